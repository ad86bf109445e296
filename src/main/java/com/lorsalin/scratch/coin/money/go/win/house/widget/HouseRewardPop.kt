/*
 * Shows a list of BoxInfo rewards as a full-screen translucent overlay that is added straight to
 * the WindowManager rather than to a parent view. The constructor inflates the layout, prepares
 * the window parameters and the adapter, then wires the claim and close buttons. showRewards sizes
 * the grid, loads the items, and either adds the window or updates it if it is already shown. The
 * claim button, the close button and dismissByBack all end in dismiss, which removes the window
 * and reports "ok" or "back" to the listener registered by setListener.
 */
package com.lorsalin.scratch.coin.money.go.win.house.widget

import android.content.Context
import android.graphics.PixelFormat
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorsalin.scratch.coin.money.go.win.R
import app.tracking.BoxInfo
import app.tracking.ClickInterceptor
import app.tracking.HouseRewardPopHandler
import app.tracking.HouseRewardPopTask
import app.tracking.DensityUtil2
import app.tracking.HouseListAdapter
import lib.app.core.util.Res.ViewIds
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory
import kotlin.math.max
import kotlin.math.min

class HouseRewardPop @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var rewardAdapter: HouseListAdapter? = null
    private var screenHeight = 0
    private var screenWidth = 0
    private var windowParams: WindowManager.LayoutParams? = null
    private var windowManager: WindowManager? = null
    /**
     * Only one listener is held: setListener replaces it, and after clearListener dismiss notifies
     * no one.
     */
    private var listener: RewardListener? = null

    interface RewardListener {
        fun onClicked(click: String)
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.cy, this)
        initWindow()
        initListeners()
    }

    // The click runs through the ClickInterceptor advice, which calls dismissWithOk via the closure
    class RewardOkClickListener(private val pop: HouseRewardPop) : View.OnClickListener {
        override fun onClick(v: View) {
            // The task wraps the listener, the clicked view and a fresh join point built from the
            // shared static signature, which matches the three parameters of dismissWithOk.
            ClickInterceptor.getInstance().hookClick(HouseRewardPopTask(arrayOf(this, v,
                Factory.makeJP(joinPointSignature, this, this, v))).linkClosureAndJoinPoint(69648))
        }

        companion object {
            private var joinPointSignature: JoinPoint.StaticPart? = null
            /**
             * The signature is built once when the class loads and reused for every click's join
             * point.
             */
            init {
                val factory = Factory("HouseRewardPop.kt", RewardOkClickListener::class.java)
                joinPointSignature = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick",
                    "com.lorsalin.scratch.coin.money.go.win.house.widget.HouseRewardPop\$initListeners$1", "android.view.View", "it", "", "void"), 81)
            }

            @JvmStatic
            fun dismissWithOk(listener: RewardOkClickListener, v: View, joinPoint: JoinPoint): Unit = with(listener) {
                pop.dismiss("ok")
            }
        }
    }
    // The click runs through the ClickInterceptor advice, which calls closeWithBack via the closure
    class RewardCloseClickListener(private val pop: HouseRewardPop) : View.OnClickListener {
        override fun onClick(v: View) {
            // This uses a different task class from the claim listener but the same argument
            // layout, and it ends in closeWithBack.
            ClickInterceptor.getInstance().hookClick(HouseRewardPopHandler(arrayOf(this, v,
                Factory.makeJP(joinPointSignature, this, this, v))).linkClosureAndJoinPoint(69648))
        }

        companion object {
            private var joinPointSignature: JoinPoint.StaticPart? = null
            init {
                val factory = Factory("HouseRewardPop.kt", RewardCloseClickListener::class.java)
                joinPointSignature = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick",
                    "com.lorsalin.scratch.coin.money.go.win.house.widget.HouseRewardPop\$initListeners$2", "android.view.View", "it", "", "void"), 82)
            }

            @JvmStatic
            fun closeWithBack(listener: RewardCloseClickListener, v: View, joinPoint: JoinPoint): Unit = with(listener) {
                pop.dismiss("back")
            }
        }
    }
    private fun initWindow() {
        if (context == null) return
        screenWidth = context.resources.displayMetrics.widthPixels
        screenHeight = context.resources.displayMetrics.heightPixels
        windowManager =
            context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowParams = WindowManager.LayoutParams()
        windowParams?.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG
        windowParams?.x = 0
        windowParams?.y = 0
        // The size is the screen size in pixels read at construction and is not read again later.
        windowParams?.width = screenWidth
        windowParams?.height = screenHeight
        // With FLAG_NOT_FOCUSABLE this window takes no key input, so Back reaches the window
        // behind it; the host can call dismissByBack to close the overlay with the same "back"
        // result.
        windowParams?.flags = (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
        windowParams?.gravity = Gravity.CENTER
        windowParams?.format = PixelFormat.TRANSLUCENT
        // The adapter is created once and reused; showRewards only replaces its items.
        rewardAdapter = HouseListAdapter(context)
        findViewById<RecyclerView>(ViewIds.rv_reward)?.let {
            it.adapter = rewardAdapter
        }
    }

    private fun initListeners() {
        findViewById<TextView>(ViewIds.btn_claim).setOnClickListener(RewardOkClickListener(this))
        findViewById<ImageView>(ViewIds.iv_close).setOnClickListener(RewardCloseClickListener(this))
    }

    fun showRewards(rewards: List<BoxInfo>) {
        findViewById<RecyclerView>(ViewIds.rv_reward)?.let { rv ->
            (rv.layoutParams as ConstraintLayout.LayoutParams).let {
                // With up to two rewards the list wraps its content; with three or more its height
                // is fixed at 204 dp and taller content scrolls inside it.
                it.height = if (rewards.size <= 2) {
                    ViewGroup.LayoutParams.WRAP_CONTENT
                } else {
                    DensityUtil2.instance.dpToPx(204f)
                }
                rv.layoutParams = it
            }
        }
        findViewById<RecyclerView>(ViewIds.rv_reward)?.let {
            it.layoutManager =
                GridLayoutManager(context, max(min(3, rewards.size), 1), RecyclerView.VERTICAL, false)
        }
        rewardAdapter?.setItems(rewards)
        // A view that is not attached to any window reports GONE, so the first call adds the
        // window and later calls made while it is shown only update its layout.
        if (this.windowVisibility != View.GONE) {
            try {
                windowManager?.updateViewLayout(this, windowParams)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            try {
                windowManager?.addView(this, windowParams)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun dismiss(click: String) {
        try {
            // This throws if the view is not attached, for example on a second dismiss; the
            // exception is caught and the listener is still notified.
            windowManager?.removeViewImmediate(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The position is reset to 0, 0 for the next addView.
        windowParams?.y = 0
        windowParams?.let { it.x = it.y }
        listener?.onClicked(click)
    }

    fun setListener(listener: RewardListener) {
        this.listener = listener
    }

    fun clearListener() {
        listener = null
    }

    fun dismissByBack() {
        dismiss("back")
    }
}
