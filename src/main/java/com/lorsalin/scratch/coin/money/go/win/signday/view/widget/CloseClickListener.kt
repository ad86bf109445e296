/*
 * Handles the reward pop's close button. Each click is wrapped with its view and an AspectJ
 * JoinPoint into a CoinRewardsPopCloseTask for ClickInterceptor, and onCloseClick then dismisses
 * the pop.
 */
package com.lorsalin.scratch.coin.money.go.win.signday.view.widget

import android.view.View
import app.tracking.ClickInterceptor
import app.tracking.CoinRewardsPopCloseTask
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class CloseClickListener(private val pop: CoinRewardsPop): View.OnClickListener {
    override fun onClick(it: View) {
        // The click runs through the ClickInterceptor advice, which calls onCloseClick via the closure
        ClickInterceptor.getInstance().hookClick(CoinRewardsPopCloseTask(arrayOf(this, it,
            Factory.makeJP(joinPointSignature, this, this, it))).linkClosureAndJoinPoint(69648))
    }

    companion object {
        /**
         * Created once in the companion initializer, so every click's JoinPoint shares one static
         * signature.
         */
        private var joinPointSignature: JoinPoint.StaticPart? = null
        init {
            val factory = Factory("CoinRewardsPop.kt", CloseClickListener::class.java)
            joinPointSignature = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick",
                "com.lorsalin.scratch.coin.money.go.win.signday.view.widget.CoinRewardsPop\$initListeners\$1", "android.view.View", "it", "", "void"), 81)
        }

        @JvmStatic
        fun onCloseClick(listener: CloseClickListener, it: View, joinPoint: JoinPoint) {
            // Unlike the claim path, onClaimed is never called here; the listener hears only
            // onDismissed("close").
            listener.pop.dismiss("close")
        }
    }
}
