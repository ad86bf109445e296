/*
 * Shows a treasure-box bonus panel that registers itself with PopupStack under the id from ad slot
 * 2 when constructed, and removes that entry once it is detached from its window. Construction
 * inflates the layout, prepares full-screen, non-focusable window parameters, requests a card ad
 * for slot 3 and wires the close and claim buttons. Button taps pass through ClickInterceptor
 * before reaching the static handlers, which end in dismiss. The owner learns the outcome through
 * TreasureBoxListener, and onBackPressed takes the same path with a "back" reason.
 */
package com.lorsalin.scratch.coin.money.go.win.box

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.isVisible
import app.tracking.AdDisplayHelper
import app.tracking.PopupRequest
import app.tracking.PopupStack
import app.tracking.AdSlots
import app.tracking.ClickInterceptor
import app.tracking.TreasureBoxBonusPopClickAction
import app.tracking.TreasureBoxBonusPopTapAction
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory
import com.lorsalin.scratch.coin.money.go.win.R
import com.dorvitec.business.func.fluyt.WKBaseMaterialViewCompat

class TreasureBoxBonusPop @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) :
    RelativeLayout(context, attrs, defStyleAttr) {

    private var screenHeight: Int = 0
    private var screenWidth: Int = 0
    /**
     * Both are set in initWindow and stay null if its context check returns early. dismiss uses
     * windowManager to detach this view and resets the offset held in layoutParams.
     */
    private var windowManager: WindowManager? = null
    private var layoutParams: WindowManager.LayoutParams? = null

    // Falls back to -1 when no slot is configured
    private val boxId = AdSlots.instance[2] ?: -1

    init {
        // The entry is registered before inflation, so it exists for the popup's whole lifetime.
        // onDetachedFromWindow removes it by the same boxId, and dismiss also calls tryPop with
        // it.
        PopupStack.push(PopupRequest.create(boxId))
        LayoutInflater.from(context).inflate(R.layout.`d_`, this)
        initWindow()
        initListeners()
    }

    private fun initWindow() {
        if (context == null) return
        screenWidth = context.resources.displayMetrics.widthPixels
        screenHeight = context.resources.displayMetrics.heightPixels
        windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // The window covers the full display size from origin 0,0. FLAG_NOT_FOCUSABLE sends key
        // events, including back, to the window behind, and onBackPressed gives the owner a way to
        // close the popup with the reason "back".
        layoutParams = WindowManager.LayoutParams().apply {
            type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG
            x = 0
            y = 0
            width = screenWidth
            height = screenHeight
            this.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
            gravity = Gravity.START or Gravity.TOP
            format = android.graphics.PixelFormat.TRANSPARENT
        }
        // adRoot is made visible only when the helper reports that the card was shown; a false
        // result leaves the container as the layout defines it.
        AdDisplayHelper.shared.showSimpleCardAtLayout(
            AdSlots.instance[3],
            findViewById<WKBaseMaterialViewCompat>(R.id.adView),
            onShow = { shown: Boolean ->
                if (shown) {
                    findViewById<FrameLayout?>(R.id.adRoot)?.isVisible = shown
                }

            }
        )
    }


    private fun initListeners() {
        // Both lookups are null-safe, so a layout without one of these ids leaves that button
        // without a listener instead of throwing.
        findViewById<ImageView>(R.id.iv_pop_close)?.setOnClickListener(CloseClickListener(this))
        findViewById<TextView>(R.id.tv_claim)?.setOnClickListener(ClaimClickListener(this))
    }

    /**
     * Every closing path ends here with a reason string, which in this code is "close", "claim" or
     * "back". A removal failure, such as the view not being attached, is printed and ignored, so
     * tryPop and the listener callback still run.
     */
    fun dismiss(clickType: String) {
        try { windowManager?.removeViewImmediate(this) } catch (e: Exception) { e.printStackTrace() }
        // Resets the window offset so a later use of layoutParams starts from the top-left corner.
        layoutParams?.let { it.x = 0; it.y = 0 }
        AdDisplayHelper.shared.tryPop(boxId)
        listener?.onDismiss(clickType)
    }

    // The click runs through the ClickInterceptor advice, which calls handleCloseClick via the closure
    class CloseClickListener(private val pop: TreasureBoxBonusPop) : View.OnClickListener {
        /**
         * Builds a join point with this listener as both this and target and the clicked view as
         * its argument, then hands the packed closure to ClickInterceptor instead of dismissing
         * directly.
         */
        override fun onClick(view: View) {
            ClickInterceptor.getInstance().hookClick(TreasureBoxBonusPopTapAction(arrayOf(this, view,
                Factory.makeJP(joinPointSignature, this, this, view))).linkClosureAndJoinPoint(69648))
        }

        companion object {
            /**
             * Created once when the companion loads and shared by every CloseClickListener
             * instance. It describes a void onClick(View) method execution, which onClick uses for
             * each join point it builds.
             */
            private var joinPointSignature: JoinPoint.StaticPart? = null
            init {
                val factory = Factory("TreasureBoxBonusPop.kt", CloseClickListener::class.java)
                joinPointSignature = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick",
                    "com.lorsalin.scratch.coin.money.go.win.box.TreasureBoxBonusPop\$initListeners$1", "android.view.View", "it", "", "void"), 77)
            }

            @JvmStatic
            fun handleCloseClick(listener: CloseClickListener, view: View, joinPoint: JoinPoint) {
                listener.pop.dismiss("close")
            }
        }
    }

    // The click runs through the ClickInterceptor advice, which calls handleClaimClick via the closure
    class ClaimClickListener(private val pop: TreasureBoxBonusPop) : View.OnClickListener {
        /**
         * Uses the same interception as the close button but with TreasureBoxBonusPopClickAction,
         * so the claim path ends in handleClaimClick.
         */
        override fun onClick(view: View) {
            ClickInterceptor.getInstance().hookClick(TreasureBoxBonusPopClickAction(arrayOf(this, view,
                Factory.makeJP(joinPointSignature, this, this, view))).linkClosureAndJoinPoint(69648))
        }

        companion object {
            private var joinPointSignature: JoinPoint.StaticPart? = null
            init {
                val factory = Factory("TreasureBoxBonusPop.kt", ClaimClickListener::class.java)
                joinPointSignature = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick",
                    "com.lorsalin.scratch.coin.money.go.win.box.TreasureBoxBonusPop\$initListeners$2", "android.view.View", "it", "", "void"), 78)
            }

            @JvmStatic
            fun handleClaimClick(listener: ClaimClickListener, view: View, joinPoint: JoinPoint) {
                // onClaim runs before dismiss, so the listener receives onClaim first and then
                // onDismiss("claim"). With no listener set, both callbacks are skipped but the
                // popup still closes.
                listener.pop.listener?.onClaim()
                listener.pop.dismiss("claim")
            }
        }
    }

    interface TreasureBoxListener {
        fun onClaim()
        fun onDismiss(clickType: String)
    }

    /**
     * Held until clearListener is called, and setListener replaces any earlier listener.
     */
    private var listener: TreasureBoxListener? = null

    fun setListener(listener: TreasureBoxListener) { this.listener = listener }

    fun clearListener() { listener = null }
    fun onBackPressed() { dismiss("back") }

    override fun onAttachedToWindow() { super.onAttachedToWindow(); startLightAnimation() }
    /**
     * The PopupStack entry is removed on detach rather than in dismiss, which ties its removal to
     * the window actually going away.
     */
    override fun onDetachedFromWindow() { super.onDetachedFromWindow(); PopupStack.remove(boxId) }

    private fun startLightAnimation() {
        // The same animation object is attached and then started on the light background each time
        // the view attaches.
        val lightAnimation = AnimationUtils.loadAnimation(context, R.anim.`t`)
        findViewById<ImageView>(R.id.iv_light_bg)?.setAnimation(lightAnimation)
        findViewById<ImageView>(R.id.iv_light_bg)?.startAnimation(lightAnimation)
    }
}
