package com.lorsalin.scratch.coin.money.go.win.signday.view.widget

import android.view.View

class ClaimClickListener(private val pop: CoinRewardsPop): View.OnClickListener {
    override fun onClick(it: View) {
        // Claim is reported before dismissal, so onClaimed precedes onDismissed("claim").
        CoinRewardsPop.getListener(pop)?.onClaimed()
        pop.dismiss("claim")
    }
}
