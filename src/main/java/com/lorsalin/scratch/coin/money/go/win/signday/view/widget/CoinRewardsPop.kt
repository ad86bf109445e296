/*
 * Shows a full-screen, non-focusable reward overlay with an amount, a close button and a claim
 * button, attached through the WindowManager. The constructor inflates the layout, sizes the
 * window parameters to the display and attaches CloseClickListener and ClaimClickListener, whose
 * handlers both end in dismiss. updateRewards sets the amount and is the one method here that adds
 * the window; when the window is already attached, it updates it instead. dismiss removes the
 * window and reports the click type to RewardsListener.
 */
package com.lorsalin.scratch.coin.money.go.win.signday.view.widget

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
import com.lorsalin.scratch.coin.money.go.win.R

/**
 * 金币奖励Pop弹窗
 */
class CoinRewardsPop @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    interface RewardsListener {
        fun onClaimed()
        fun onDismissed(clickType: String?)
    }

    /**
     * Read by ClaimClickListener through getListener; once clearListener nulls it, claims and
     * dismissals report to no one.
     */
    private var listener: RewardsListener? = null
    private var windowManager: WindowManager? = null
    private var layoutParams: WindowManager.LayoutParams? = null
    private var screenWidth = 0
    private var screenHeight = 0

    // 缓存View
    private var viewCache: MutableMap<Int, View?>? = null

    /**
     * Inflation must come before initListeners, which looks up both buttons in the inflated
     * layout.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.cm, this)
        initWindowParams()
        initListeners()
    }

    fun setListener(listener: RewardsListener) {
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
        // Not focusable, so the back key reaches the window beneath instead of this pop; onBack
        // lets a caller dismiss it.
        layoutParams?.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
        layoutParams?.gravity = Gravity.START or Gravity.TOP
        layoutParams?.format = PixelFormat.TRANSPARENT
    }

    private fun initListeners() {
        // 关闭按钮
        val ivClose = findCachedView(AppIds.ViewIds.iv_coins_pop_close) as? ImageView
        ivClose?.setOnClickListener(CloseClickListener(this))

        // 领取按钮
        val tvClaim = findCachedView(AppIds.ViewIds.tv_coins_claim) as? TextView
        tvClaim?.setOnClickListener(ClaimClickListener(this))
    }

    /**
     * 更新奖励金额
     */
    fun updateRewards(rewards: Float) {
        // Float.toString gives e.g. "1.5" for 1.5f and "10.0" for 10f, and this text fills the
        // format argument of the m3 string resource.
        val rewardsStr = rewards.toString()
        // 更新TextView显示
        val tvRewards = findCachedView(AppIds.ViewIds.tv_coins_rewards) as? TextView
        tvRewards?.text = AppContext.getContext().getString(R.string.m3, rewardsStr)

        // A detached view reports GONE window visibility, so the first call adds the window and
        // later calls reapply layoutParams; errors are printed and swallowed.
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
     * 消失
     */
    fun dismiss(clickType: String) {
        // If the pop is not attached, the exception is printed and the listener is still told the
        // click type.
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

    fun onBack() {
        dismiss("back")
    }

    /**
     * 加载动画
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // 显示动画
        val showAnimation = AnimationUtils.loadAnimation(context, R.anim.t)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    /**
     * 获取缓存的View
     */
    private fun findCachedView(resId: Int): View? {
        if (viewCache == null) {
            viewCache = mutableMapOf()
        }

        // getOrPut treats a cached null as absent, so a missing id is looked up again on every
        // call.
        return viewCache?.getOrPut(resId) {
            findViewById(resId)
        }
    }

    companion object {
        fun getListener(pop: CoinRewardsPop): RewardsListener? {
            return pop.listener
        }
    }
}
