/*
 * Shows a full-screen overlay window with a diamond reward amount, a claim button and an animated
 * light background. Construction inflates the layout, prepares the window parameters and wires the
 * close and claim buttons. showReward, or updateRewards, writes the amount and then adds the view
 * to the WindowManager or updates it if it is already attached. Attaching starts the light
 * animation. Clicks are wrapped in AspectJ join points and handed to ClickInterceptor, and the
 * static handlers end in dismiss, which removes the window and reports a tag to the
 * RewardsListener. The claim handler calls onClaimed before that.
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
import app.tracking.AppHost
import app.tracking.AppIds
import app.tracking.ClickInterceptor
import app.tracking.DiamondRewardClickTask
import app.tracking.DiamondRewardsPopAction
import com.lorsalin.scratch.coin.money.go.win.R
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * attrs has no default, so only (context, attrs) and the three-argument form exist.
 */
class DiamondRewardsPop @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * These stay null if the context guard returns early, and then the ?. calls leave the window
     * alone.
     */
    private var windowManager: WindowManager? = null
    private var layoutParams: WindowManager.LayoutParams? = null
    private var screenWidth: Int = 0
    private var screenHeight: Int = 0

    /**
     * Filled lazily by findCachedView.
     */
    private var viewCache: HashMap<Int, View>? = null

    /**
     * Receives both onClaimed and onDismissed; null after clearListener.
     */
    private var listener: RewardsListener? = null

    /**
     * Inflating first lets initListeners find the buttons.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.cs,this)
        setupWindowParams()
        initListeners()
    }

    fun setListener(listener: RewardsListener) {
        this.listener = listener
    }

    private fun setupWindowParams(){
        if(this.context == null) {
            return
        }

        screenWidth = context.resources.displayMetrics.widthPixels
        screenHeight = context.resources.displayMetrics.heightPixels
        windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        layoutParams = WindowManager.LayoutParams()
        // An application sub-window type, added through the Activity's WindowManager.
        layoutParams?.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG
        layoutParams?.x = 0
        layoutParams?.y = 0
        // The overlay covers the whole screen
        layoutParams?.width = screenWidth
        layoutParams?.height = screenHeight
        // Not focusable, so back presses arrive only through onBack.
        layoutParams?.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE

        // Top-start gravity makes x and y offsets from the top-left corner.
        layoutParams?.gravity = Gravity.START or Gravity.TOP
        layoutParams?.format = PixelFormat.TRANSPARENT
    }

    /**
     * The safe casts mean a missing view just leaves that button without a listener instead of
     * throwing.
     */
    private fun initListeners(){
        (findCachedView(AppIds.ViewIds.iv_pop_close) as ImageView?)?.setOnClickListener(DiamondRewardsCloseListener(this))
        (findCachedView(AppIds.ViewIds.tv_claim)as TextView?)?.setOnClickListener(DiamondRewardsPopClick(this))
    }

    // The click runs through the ClickInterceptor advice, which calls handleCloseClick via the closure
    class DiamondRewardsCloseListener(rewardsPop: DiamondRewardsPop): OnClickListener{

        /**
         * Kept so the static handler can reach the pop.
         */
        private val pop = rewardsPop
        override fun onClick(view: View) {

            // Hands the listener, view and join point to ClickInterceptor through
            // DiamondRewardClickTask; dismiss is not called here.
            ClickInterceptor.getInstance().hookClick(DiamondRewardClickTask(
                arrayOf(this,view,
                    Factory.makeJP(
                    joinPointSignature,
                    this,
                    this,
                    view
                )
            )
        ).linkClosureAndJoinPoint(69648))
        }

        companion object {
            private var joinPointSignature: JoinPoint.StaticPart? = null
            /**
             * Builds the static part once, when the companion class loads.
             */
            init {
                initJoinPoint()
            }
            private fun initJoinPoint(){
                val factory = Factory("DiamondRewardsPop.kt", DiamondRewardsCloseListener::class.java)
                // Names a method-execution of onClick(View) returning void.
                joinPointSignature = factory.makeSJP(
                    "method-execution",
                    factory.makeMethodSig(
                        "11",
                        "onClick",
                        "com.lorsalin.scratch.coin.money.go.win.lottery.view.widget.DiamondRewardsPop\$initListeners\$1",
                        "android.view.View",
                        "it",
                        "",
                        "void"
                    ),
                    62
                )
            }
            @JvmStatic
            fun handleCloseClick(
                closeListener: DiamondRewardsCloseListener,
                view: View,
                houseUpdatePopAspect: JoinPoint
            ) {
                // Tags the dismissal "close"; the view and join point are ignored.
                closeListener.pop.dismiss("close")
            }
        }
    }

    // The click runs through the ClickInterceptor advice, which calls handleClaimClick via the closure
    class DiamondRewardsPopClick(rewardsPop: DiamondRewardsPop): OnClickListener {

        private val pop = rewardsPop
        override fun onClick(view: View) {
            // Same path as close, but wrapped in DiamondRewardsPopAction.
            ClickInterceptor.getInstance().hookClick(DiamondRewardsPopAction(arrayOf(this,view,
                Factory.makeJP(
                    joinPointSignature,
                    this,
                    this,
                    view
                )
            )).linkClosureAndJoinPoint(69648))
        }

        companion object {
            private var joinPointSignature: JoinPoint.StaticPart? = null
            init {
                initJoinPoint()
            }
            private fun initJoinPoint(){
                val factory = Factory("DiamondRewardsPop.kt", DiamondRewardsPopClick::class.java)
                joinPointSignature = factory.makeSJP(
                    "method-execution",
                    factory.makeMethodSig(
                        "11",
                        "onClick",
                        "com.lorsalin.scratch.coin.money.go.win.lottery.view.widget.DiamondRewardsPop\$initListeners\$2",
                        "android.view.View",
                        "it",
                        "",
                        "void"
                    ),
                    65
                )
            }
            @JvmStatic
            fun handleClaimClick(
                click: DiamondRewardsPopClick,
                view: View,
                houseUpdatePopAspect: JoinPoint
            ) {
                // onClaimed runs first, then dismiss also fires onDismissed("claim"), so a
                // listener gets both callbacks in that order.
                click.pop.listener?.onClaimed()
                click.pop.dismiss("claim")
            }
        }
    }

    /**
     * Same as showReward.
     */
    fun updateRewards(reward: Float) = showReward(reward)

    fun showReward(reward: Float){
        // toInt truncates toward zero, so 12.9 shows as "12" and -0.5 as "0"; the string is
        // formatted with the app context from AppHost.
        var rewardStr = reward.toInt().toString()
        (findCachedView(AppIds.ViewIds.tv_content) as TextView?)?.setText(AppHost.INSTANCE.getAppContext().getString(R.string.ho,rewardStr))

        // GONE means the view is not attached yet, so the first call adds it and later calls
        // update it; exceptions are printed and swallowed.
        if(windowVisibility != View.GONE) {

            try {
                windowManager?.updateViewLayout(this,layoutParams)
            } catch (e: Exception){
                e.printStackTrace()
            }
        } else {
            try {
                windowManager?.addView(this,layoutParams)
            } catch (e: Exception){
                e.printStackTrace()
            }

        }
    }

    /**
     * A removal failure is swallowed, and the listener is still told.
     */
    fun dismiss(click_type: String){
        try {
            windowManager?.removeViewImmediate(this)
        } catch (e: Exception){
            e.printStackTrace()
        }
        // Resets the position to 0,0; x copies the y just set.
        layoutParams?.y = 0
        layoutParams?.x = layoutParams?.y ?: 0
        listener?.onDismissed(click_type)
    }

    fun clearListener(){
        this.listener = null
    }

    /**
     * Reports "back" through dismiss.
     */
    fun onBack(){
        dismiss("back")
    }

    interface RewardsListener {
        fun onDismissed(click_type: String)
        fun onClaimed()
    }

    /**
     * addView attaches the view again after each dismiss, so the animation restarts on every fresh
     * show; updateViewLayout does not reattach it.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startLightAnimation()
    }

    private fun startLightAnimation(){
        // Assigning the animation and then calling startAnimation both act on the same cached
        // ImageView; if it is missing, both are skipped.
        val animation = AnimationUtils.loadAnimation(context,R.anim.t)
        (findCachedView(AppIds.ViewIds.iv_light_bg) as ImageView?)?.animation=animation
        (findCachedView(AppIds.ViewIds.iv_light_bg) as ImageView?)?.startAnimation(animation)
    }

    /**
     * On a miss it calls findViewById and caches the result; null results are searched again on
     * the next call.
     */
    fun findCachedView(id: Int): View? {
        if (viewCache == null){
            viewCache = HashMap<Int, View>()
        }
        var cacheView = viewCache?.get(id)
        if (null == cacheView){
            cacheView = findViewById<View>(id)
            viewCache?.put(id, cacheView)

        }
        return cacheView
    }

}
