package com.lorsalin.scratch.coin.money.go.win.signday.view.widget

import android.view.View

class CloseClickListener(private val pop: CoinRewardsPop): View.OnClickListener {
    override fun onClick(it: View) {
        // Closing skips onClaimed. Only onDismissed("close") reaches the listener.
        pop.dismiss("close")
    }
}
