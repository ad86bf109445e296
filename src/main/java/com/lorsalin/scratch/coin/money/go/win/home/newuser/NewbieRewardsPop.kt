/*
 * Shows a full-screen reward popup as its own window through WindowManager, with a title image, an
 * amount text and close and claim buttons. Construction inflates the layout, fixes the window
 * parameters from the screen size and wires both buttons. showRewards fills in the views, then
 * adds the window on the first call or updates its layout on later ones. Button clicks pass
 * through ClickInterceptor, whose handlers call onPreDismiss and then dismiss. dismiss, reached
 * from a button or from onBack, removes the window and passes the listener a string naming how the
 * popup closed.
 */
package com.lorsalin.scratch.coin.money.go.win.home.newuser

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
import app.tracking.AppContext
import app.tracking.AppIds
import app.tracking.ClickInterceptor
import app.tracking.NewbieRewardsClickTask
import app.tracking.NewbieRewardsPopClickTask
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory
import com.lorsalin.scratch.coin.money.go.win.R

class NewbieRewardsPop @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle) {
    
    /**
     * Set once in setupWindowParams and reused by every add, update and remove, so the popup keeps
     * one set of window parameters across shows.
     */
    private var windowManager: WindowManager? = null
    private var layoutParams: WindowManager.LayoutParams? = null
    /**
     * Optional; while null, dismiss still removes the window but no callback fires.
     */
    private var listener: NewbieRewardsListener? = null
    /**
     * Read once from the display metrics at construction and copied into the window size; they are
     * not read again afterwards.
     */
    private var screenWidth = 0
    private var screenHeight = 0
    
    /**
     * Created lazily by findCachedView; maps a view id to the child found under it.
     */
    private var viewCache: HashMap<Int, View>? = null

    // Looks up a child view by id and remembers the result for later calls.
    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        
        var view = viewCache?.get(id)
        // Null covers both an uncached id and an id stored with no matching child, so an id that
        // finds nothing is searched again on each call.
        if (view == null) {
            view = findViewById(id)
            viewCache?.put(id, view)
        }
        return view
    }

    /**
     * Inflation must come before setupListeners, because the buttons it wires are found in the
     * inflated layout.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.d3, this)
        
        setupWindowParams()
        setupListeners()
    }

    fun setListener(listener: NewbieRewardsListener) {
        this.listener = listener
    }

    private fun setupWindowParams() {
        if (context == null) return
        screenWidth = context.resources.displayMetrics.widthPixels
        screenHeight = context.resources.displayMetrics.heightPixels

        windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

        // Full-screen, non-focusable window anchored at the top-left corner.
        layoutParams = WindowManager.LayoutParams().apply {
            type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG
            x = 0
            y = 0
            width = screenWidth
            height = screenHeight
            // FLAG_NOT_FOCUSABLE keeps key input away from this window, so back presses reach it
            // only through onBack.
            flags = (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
            gravity = Gravity.TOP or Gravity.START
            format = PixelFormat.TRANSPARENT
        }
    }
    
    private fun setupListeners() {
        (findCachedView(AppIds.ViewIds.iv_coins_pop_close) as ImageView?)?.setOnClickListener(CloseClickListener(this))
        (findCachedView(AppIds.ViewIds.tv_coins_claim) as TextView?)?.setOnClickListener(ClaimClickListener(this))
    }
    
    // Fills in the title and reward amount, then adds the popup to the window or refreshes it.
    fun showRewards(type: Int, rewards: Float) {
        // Type 2 is the only value that selects il; 1 and every other value, such as 3, show im.
        val resId = when(type) {
            1 -> R.drawable.im
            2 -> R.drawable.il
            else -> R.drawable.im
        }
        (findCachedView(AppIds.ViewIds.iv_title) as ImageView?)?.setImageResource(resId)
        
        // The float becomes text as is, so 5f is inserted into string m3 as "5.0".
        val rewardText = "$rewards"
        (findCachedView(AppIds.ViewIds.tv_coins_rewards) as TextView?)?.let {
            it.text = AppContext.getContext().getString(R.string.m3, rewardText)
        }

        // getWindowVisibility reports GONE while the view is detached, so the first call adds the
        // window and later calls only update its layout; window manager errors are printed and the
        // method returns normally.
        if (windowVisibility != GONE) {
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

    // Removes the popup from the window, resets its position and reports how it was closed.
    fun dismiss(clickType: String) {
        // Removes synchronously; if the view was never added the window manager throws, and the
        // catch lets the reset and callback below still run.
        try {
            windowManager?.removeViewImmediate(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // y is set to 0 and x is then copied from it, so both offsets are 0 for the next add.
        layoutParams?.y = 0
        layoutParams?.x = layoutParams?.y ?: 0
        // Runs on every route, with "close", "claim" or "back", even when removal failed.
        listener?.onDismiss(clickType)
    }

    fun clearListener() {
        listener = null
    }

    /**
     * Reports "back" and skips onPreDismiss, unlike the two buttons.
     */
    fun onBack() {
        dismiss("back")
    }

    override fun onAttachedToWindow() {
        // Each successful addView attaches the view and so loads the enter animation again.
        super.onAttachedToWindow()
        startEnterAnimation()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }
    
    // Loads the enter animation; it is not started.
    private fun startEnterAnimation() {
        AnimationUtils.loadAnimation(context, R.anim.t)
    }

    // The click runs through the ClickInterceptor advice, which calls handleCloseClick via the closure
    class CloseClickListener(private val pop: NewbieRewardsPop) : View.OnClickListener {
        /**
         * Packs the listener, the clicked view and a join point built from the shared signature
         * into a task and hands it to ClickInterceptor; nothing is dismissed here directly.
         */
        override fun onClick(view: View) {
            ClickInterceptor.getInstance().hookClick(NewbieRewardsPopClickTask(arrayOf(this, view,
                Factory.makeJP(joinPointSignature, this, this, view))).linkClosureAndJoinPoint(69648))
        }

        companion object {
            /**
             * Built once when the companion is initialized, before any onClick passes it to
             * makeJP.
             */
            private var joinPointSignature: JoinPoint.StaticPart? = null
            init {
                val factory = Factory("NewbieRewardsPop.kt", CloseClickListener::class.java)
                joinPointSignature = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick",
                    "com.lorsalin.scratch.coin.money.go.win.home.newuser.NewbieRewardsPop\$setupListeners$1", "android.view.View", "it", "", "void"), 83)
            }

            @JvmStatic
            fun handleCloseClick(listener: CloseClickListener, view: View, joinPoint: JoinPoint) {
                // onPreDismiss runs while the window is still attached, before dismiss removes it
                // and reports "close".
                listener.pop.listener?.onPreDismiss()
                listener.pop.dismiss("close")
            }
        }
    }

    // The click runs through the ClickInterceptor advice, which calls handleClaimClick via the closure
    class ClaimClickListener(private val pop: NewbieRewardsPop) : View.OnClickListener {
        override fun onClick(view: View) {
            ClickInterceptor.getInstance().hookClick(NewbieRewardsClickTask(arrayOf(this, view,
                Factory.makeJP(joinPointSignature, this, this, view))).linkClosureAndJoinPoint(69648))
        }

        companion object {
            private var joinPointSignature: JoinPoint.StaticPart? = null
            init {
                val factory = Factory("NewbieRewardsPop.kt", ClaimClickListener::class.java)
                joinPointSignature = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick",
                    "com.lorsalin.scratch.coin.money.go.win.home.newuser.NewbieRewardsPop\$setupListeners$2", "android.view.View", "it", "", "void"), 88)
            }

            @JvmStatic
            fun handleClaimClick(listener: ClaimClickListener, view: View, joinPoint: JoinPoint) {
                // Same order as the close path, but reported as "claim"; the listener tells the
                // two buttons apart only by this string.
                listener.pop.listener?.onPreDismiss()
                listener.pop.dismiss("claim")
            }
        }
    }

    /**
     * onPreDismiss fires only from the close and claim buttons; onDismiss fires on every dismiss,
     * back included.
     */
    interface NewbieRewardsListener {
        fun onDismiss(clickMode: String)
        fun onPreDismiss()
    }
}
