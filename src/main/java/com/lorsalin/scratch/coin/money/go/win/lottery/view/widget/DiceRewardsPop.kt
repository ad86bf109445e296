/*
 * DiceRewardsPop is a full-screen reward overlay that inflates its layout and prepares
 * WindowManager parameters at construction, then adds itself as a window view when updateContent
 * is called. The close and claim buttons do not act in onClick itself: each packs its listener,
 * the view and an AspectJ join point into a task handed to ClickInterceptor, while the real action
 * sits in the companion's onClickBody. That action ends in dismiss, which removes the window view
 * and reports the click type to the Listener. setListener must be called before a click for
 * onClaim and onDismiss to reach anyone.
 */
package com.lorsalin.scratch.coin.money.go.win.lottery.view.widget

import android.content.Context
import android.graphics.PixelFormat
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.lorsalin.scratch.coin.money.go.win.R
import app.tracking.AppHost
import app.tracking.AppIds
import app.tracking.ClickInterceptor
import app.tracking.DiceRewardsPopAction
import app.tracking.DiceRewardsTask
import org.aspectj.runtime.reflect.Factory as yub
import org.aspectj.lang.JoinPoint as yui

class DiceRewardsPop @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private var windowManager: WindowManager? = null
    private var layoutParams: WindowManager.LayoutParams? = null
    private var screenWidth = 0
    private var screenHeight = 0
    /**
     * Created lazily by findCachedView, keyed by view id.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * On the claim path onClaim runs before the popup is removed; onDismiss runs after removal
     * with "close" or "claim".
     */
    interface Listener {
        /**
         * 点击claim
         */
        fun onClaim()

        /**
         * 弹窗消失
         */
        fun onDismiss(click_type: String)
    }

    private var listener: Listener? = null

    /**
     * The layout is inflated first so that initListeners can find the button views; the window
     * parameters must exist before updateContent uses them.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.ct, this)
        initWindowParams()
        initListeners()
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    /**
     * Size comes from the display metrics read once here, so the overlay covers the full screen in
     * pixels at construction time; FLAG_NOT_FOCUSABLE keeps key input going to the window behind.
     */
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
        layoutParams?.flags =
            WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        layoutParams?.gravity = Gravity.START or Gravity.TOP
        layoutParams?.format = PixelFormat.TRANSLUCENT
    }

    private fun initListeners() {
        findCachedView(AppIds.ViewIds.iv_pop_close)
            ?.setOnClickListener(CloseClickListener(this))
        findCachedView(AppIds.ViewIds.tv_claim)
            ?.setOnClickListener(ClaimClickListener(this))
    }

    /**
     * onClick only builds the join point and hands the packed arguments to ClickInterceptor; the
     * dismiss("close") call lives in onClickBody, which onClick does not call directly.
     */
    class CloseClickListener(private val pop: DiceRewardsPop) : View.OnClickListener {
        companion object {
            private var clickJoinPoint: yui.StaticPart? = null

            /**
             * The static join point part is built once, when the companion is first loaded, and
             * reused for every click.
             */
            init {
                initJoinPoints()
            }

            @JvmStatic
            private fun initJoinPoints() {
                val factory = yub(
                    "DiceRewardsPop.kt", CloseClickListener::class.java
                )
                clickJoinPoint = factory.makeSJP(
                    "method-execution", factory.makeMethodSig(
                        "11", "onClick",
                        "com.lorsalin.scratch.coin.money.go.win.lottery.view.widget.DiceRewardsPop\$initListeners\$1",
                        "android.view.View", "it", "", "void"
                    ), 66
                )
            }

            @JvmStatic
            fun onClickBody(
                close: CloseClickListener, view: View?, joinPoint: yui?
            ) {
                close.pop.dismiss("close")
            }
        }

        override fun onClick(view: View?) {
            val joinPoint =
                yub.makeJP(clickJoinPoint, this, this, view)
            // Slot order is listener, view, join point, matching the parameter order of
            // onClickBody.
            val args = arrayOfNulls<Any>(3)
            args[0] = this
            args[1] = view
            args[2] = joinPoint
            ClickInterceptor.getInstance().hookClick(
                DiceRewardsTask(args).linkClosureAndJoinPoint(69648)
            )
        }
    }

    /**
     * Same shape as CloseClickListener, but it wraps the arguments in DiceRewardsPopAction and its
     * body notifies onClaim before dismissing.
     */
    class ClaimClickListener(private val pop: DiceRewardsPop) : View.OnClickListener {
        companion object {
            private var clickJoinPoint: yui.StaticPart? = null

            init {
                initJoinPoints()
            }

            @JvmStatic
            private fun initJoinPoints() {
                val factory = yub(
                    "DiceRewardsPop.kt", ClaimClickListener::class.java
                )
                clickJoinPoint = factory.makeSJP(
                    "method-execution", factory.makeMethodSig(
                        "11", "onClick",
                        "com.lorsalin.scratch.coin.money.go.win.lottery.view.widget.DiceRewardsPop\$initListeners\$2",
                        "android.view.View", "it", "", "void"
                    ), 69
                )
            }

            @JvmStatic
            fun onClickBody(
                claim: ClaimClickListener, view: View?, joinPoint: yui?
            ) {
                claim.pop.listener?.onClaim()
                claim.pop.dismiss("claim")
            }
        }

        override fun onClick(view: View?) {
            val joinPoint =
                yub.makeJP(clickJoinPoint, this, this, view)
            val args = arrayOfNulls<Any>(3)
            args[0] = this
            args[1] = view
            args[2] = joinPoint
            ClickInterceptor.getInstance().hookClick(
                DiceRewardsPopAction(args).linkClosureAndJoinPoint(69648)
            )
        }
    }

    /**
     * Shows the number through the R.string.ka format string, then adds or refreshes the window
     * view; for example, the first call with 5 adds the view and a later call with 8 only updates
     * it.
     */
    fun updateContent(i: Int) {
        val str = i.toString()
        (findCachedView(AppIds.ViewIds.tv_content) as? TextView)?.text =
            AppHost.instance.appContext().getString(R.string.ka, str)
        // getWindowVisibility reports GONE while the view is not attached, so an attached popup is
        // only relaid out instead of being added twice.
        if (windowVisibility != View.GONE) {
            try {
                windowManager?.updateViewLayout(this, layoutParams)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return
        }
        try {
            windowManager?.addView(this, layoutParams)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Failures from removeViewImmediate, such as a view that was never added, are printed and
     * ignored, so the listener is still told about the dismissal.
     */
    fun dismiss(click_type: String) {
        try {
            windowManager?.removeViewImmediate(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        layoutParams?.y = 0
        // x takes y's value, which was just set to 0, so both offsets return to 0.
        layoutParams?.x = layoutParams?.y ?: 0
        listener?.onDismiss(click_type)
    }

    /**
     * The animation restarts on every attach, so it runs each time updateContent adds the popup.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startLightAnimation()
    }

    private fun startLightAnimation() {
        val animation = AnimationUtils.loadAnimation(context, R.anim.t)
        (this.findCachedView(AppIds.ViewIds.iv_light_bg) as? ImageView)?.animation = animation
        (this.findCachedView(AppIds.ViewIds.iv_light_bg) as? ImageView)?.startAnimation(animation)
    }

    /**
     * Memoises findViewById per id; a null result is stored too, but since get then returns null,
     * a missing id is looked up again on every call.
     */
    fun findCachedView(i: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var findViewById: View? = viewCache?.get(i)
        if (findViewById == null) {
            findViewById = findViewById(i)
            viewCache?.put(i, findViewById)
        }
        return findViewById
    }
}
