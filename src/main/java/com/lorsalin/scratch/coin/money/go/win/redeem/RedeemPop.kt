/*
 * Shows a full-screen, non-focusable overlay with a coin balance panel and one action button,
 * attached through the WindowManager. The constructor inflates the layout, sizes the window
 * parameters to the display and wires the button, so show can add the window on first use and
 * update it afterwards. updateCoins positions the panel and fills it from shared prize and redeem
 * state. The routed button click and onBack both end in dismiss, which removes the window and
 * reports a click type to the callback.
 */
package com.lorsalin.scratch.coin.money.go.win.redeem

import android.content.Context
import android.graphics.PixelFormat
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.tracking.AppIds
import app.tracking.ClickInterceptor
import app.tracking.RedeemPopTask
import app.tracking.PrizeDisplay
import app.tracking.RedeemPrefs
import app.tracking.ViewAnimUtils
import com.lorsalin.scratch.coin.money.go.win.R
import java.util.Locale
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class RedeemPop @JvmOverloads constructor(
    context: Context, 
    attrs: AttributeSet?, 
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Told the click type on each dismiss; once clearListener sets it to null, dismissals report
     * to no one.
     */
    private var listener: ClickCallback? = null
    private var windowManager: WindowManager? = null
    private var layoutParams: WindowManager.LayoutParams? = null
    private var screenWidth = 0
    private var screenHeight = 0
    
    // 缓存View
    private var viewCache: MutableMap<Int, View?>? = null

    interface ClickCallback {
        fun onDismissed(clickType: String?)
    }

    /**
     * Inflation must come first, because initListeners looks up the button in the inflated layout
     * and would find nothing to wire otherwise.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.d5, this)
        initWindowParams()
        initListeners()
    }

    fun setListener(listener: ClickCallback) {
        this.listener = listener
    }

    private fun initWindowParams() {
        if (context == null) return
        screenWidth = context.resources.displayMetrics.widthPixels
        screenHeight = context.resources.displayMetrics.heightPixels
        windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        layoutParams = WindowManager.LayoutParams()
        layoutParams?.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG
        layoutParams?.x = 0
        layoutParams?.y = 0
        layoutParams?.width = screenWidth
        layoutParams?.height = screenHeight
        // Not focusable, so key input, including back, goes to the window beneath and never
        // reaches the pop; onBack lets a caller dismiss it instead.
        layoutParams?.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
        layoutParams?.gravity = Gravity.START or Gravity.TOP
        layoutParams?.format = PixelFormat.TRANSPARENT
    }

    private fun initListeners() {
        val tvRedeemAction = findCachedView(AppIds.ViewIds.tv_redeem_action) as? TextView
        tvRedeemAction?.setOnClickListener(ActionClickListener(this))
    }

    /**
     * A detached view reports GONE window visibility, so the first call adds the window and later
     * calls only reapply layoutParams. Window manager errors are printed and swallowed, which
     * leaves the pop unshown instead of crashing.
     */
    fun show() {
        if (windowVisibility != View.GONE) {
            try {
                windowManager?.updateViewLayout(this, layoutParams)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            try {
                windowManager?.addView(this, layoutParams)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Shows the coin panel with the given margins, e.g. (24, 100) gives marginStart 24 and
     * topMargin 100, then refreshes the balance text and arrow; nothing happens if the panel is
     * absent.
     */
    fun updateCoins(marginStart: Int, marginTop: Int) {
        val rlCoins = findCachedView(AppIds.ViewIds.rl_coins) as? RelativeLayout
        if (rlCoins != null) {
            rlCoins.visibility = View.VISIBLE

            ViewAnimUtils.updateConstraintParams(rlCoins) { params ->
                params.marginStart = marginStart
                params.topMargin = marginTop
            }
            val mainHomeCoins = rlCoins.findViewById<TextView?>(AppIds.ViewIds.main_home_coins)
            if (mainHomeCoins != null) {
                // Locale.ENGLISH keeps a dot as decimal separator on any device; a balance of 12.5
                // shows as "12.50".
                mainHomeCoins.text = String.format(Locale.ENGLISH, "%.2f", PrizeDisplay.state.balance())
            }

            if (mainHomeCoins != null) {
                val shouldShowRedeem = RedeemPrefs.INSTANCE.shouldShowRedeem()
                // Resource id 0 clears the right-hand drawable, removing the arrow when redeem
                // should not be shown.
                val arrowResId = if (shouldShowRedeem) R.drawable.k2 else 0
                mainHomeCoins.setCompoundDrawablesWithIntrinsicBounds(0, 0, arrowResId, 0)
            }
        }
    }

    /**
     * If the pop was never added, the removal exception is printed and the listener is still told
     * "action" from the button or "back" from onBack.
     */
    fun dismiss(clickType: String) {
        try {
            windowManager?.removeViewImmediate(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        layoutParams?.y = 0
        layoutParams?.x = layoutParams?.y ?: 0
        listener?.onDismissed(clickType)
    }

    fun clearListener() {
        listener = null
    }

    // The click runs through the ClickInterceptor advice, which calls onActionClick via the closure
    class ActionClickListener(private val pop: RedeemPop) : View.OnClickListener {
        /**
         * Wraps this listener, the clicked view and a JoinPoint built from the shared static
         * signature into a RedeemPopTask for ClickInterceptor.
         */
        override fun onClick(view: View) {
            ClickInterceptor.getInstance().hookClick(RedeemPopTask(arrayOf(this, view,
                Factory.makeJP(joinPointSignature, this, this, view))).linkClosureAndJoinPoint(69648))
        }

        companion object {
            private var joinPointSignature: JoinPoint.StaticPart? = null
            init {
                val factory = Factory("RedeemPop.kt", ActionClickListener::class.java)
                joinPointSignature = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick",
                    "com.lorsalin.scratch.coin.money.go.win.redeem.RedeemPop\$initListeners$1", "android.view.View", "it", "", "void"), 77)
            }

            @JvmStatic
            fun onActionClick(listener: ActionClickListener, view: View, joinPoint: JoinPoint) {
                listener.pop.dismiss("action")
            }
        }
    }

    fun onBack() {
        dismiss("back")
    }

    /**
     * A null lookup is cached as null too, so a missing id falls through to findViewById again on
     * each call.
     */
    private fun findCachedView(resId: Int): View? {
        if (viewCache == null) {
            viewCache = mutableMapOf()
        }
        var view = viewCache?.get(resId)
        if (view == null) {
            view = findViewById(resId)
            viewCache?.put(resId, view)
        }
        return view
    }
}
