/*
 * Handles the reward pop's claim button. Each click is wrapped with its view and an AspectJ
 * JoinPoint into a CoinRewardsPopOpenTask for ClickInterceptor, and onClaimClick then reports the
 * claim and closes the pop.
 */
package com.lorsalin.scratch.coin.money.go.win.signday.view.widget

import android.view.View
import app.tracking.ClickInterceptor
import app.tracking.CoinRewardsPopOpenTask
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class ClaimClickListener(private val pop: CoinRewardsPop): View.OnClickListener {
    override fun onClick(it: View) {
        // The click runs through the ClickInterceptor advice, which calls onClaimClick via the closure
        ClickInterceptor.getInstance().hookClick(CoinRewardsPopOpenTask(arrayOf(this, it,
            Factory.makeJP(joinPointSignature, this, this, it))).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private var joinPointSignature: JoinPoint.StaticPart? = null
        init {
            val factory = Factory("CoinRewardsPop.kt", ClaimClickListener::class.java)
            joinPointSignature = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick",
                "com.lorsalin.scratch.coin.money.go.win.signday.view.widget.CoinRewardsPop\$initListeners\$2", "android.view.View", "it", "", "void"), 85)
        }

        @JvmStatic
        fun onClaimClick(listener: ClaimClickListener, it: View, joinPoint: JoinPoint) {
            // onClaimed fires before dismiss, whose onDismissed("claim") follows; getListener is
            // needed because the pop's listener field is private.
            CoinRewardsPop.getListener(listener.pop)?.onClaimed()
            listener.pop.dismiss("claim")
        }
    }
}
