/*
 * Shows a how-to-play rules panel as a full-screen translucent overlay added directly to the
 * WindowManager, anchored at the top-left corner. show records a source string, logs a show event,
 * and either adds the window or updates it if it is already attached. The OK button logs a click
 * event and dismisses with the stored source, the close button dismisses with "close", and
 * dismissByBack dismisses with "back". dismiss removes the window and passes that string to the
 * single RuleListener.
 */
package com.lorsalin.scratch.coin.money.go.win.house.widget

import android.content.Context
import android.graphics.PixelFormat
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.lorsalin.scratch.coin.money.go.win.R
import app.tracking.Logger9
import app.tracking.ClickInterceptor
import app.tracking.HouseRulePopAction
import app.tracking.HouseRulePopHandler
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory
import lib.app.core.util.Res.ViewIds

class HouseRulePop @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var screenHeight = 0
    private var screenWidth = 0
    private var windowParams: WindowManager.LayoutParams? = null
    private var windowManager: WindowManager? = null
    /**
     * Set by every show and kept after dismiss; an OK click reports this value, so the OK result
     * echoes the string passed to show.
     */
    private var source: String? = null
    private var listener: RuleListener? = null

    interface RuleListener {
        fun onClicked(click: String)
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.cz, this)
        initWindow()
        initListeners()
    }

    // The click runs through the ClickInterceptor advice, which calls trackAndConfirm via the closure
    class RuleOkClickListener(private val pop: HouseRulePop) : View.OnClickListener {
        override fun onClick(v: View) {
            // The task wraps the listener, the view and a join point from the shared static
            // signature; the OK path uses HouseRulePopHandler and the close path uses
            // HouseRulePopAction.
            ClickInterceptor.getInstance().hookClick(HouseRulePopHandler(arrayOf(this, v,
                Factory.makeJP(joinPointSignature, this, this, v))).linkClosureAndJoinPoint(69648))
        }

        companion object {
            private var joinPointSignature: JoinPoint.StaticPart? = null
            init {
                // The signature is created once at class load and reused for every click.
                val factory = Factory("HouseRulePop.kt", RuleOkClickListener::class.java)
                joinPointSignature = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick",
                    "com.lorsalin.scratch.coin.money.go.win.house.widget.HouseRulePop\$initListeners$2", "android.view.View", "it", "", "void"), 77)
            }

            @JvmStatic
            fun trackAndConfirm(listener: RuleOkClickListener, v: View, joinPoint: JoinPoint): Unit = with(listener) {
                Logger9.instance.log("coin_house_howtoplay_ok_click")
                // The fallback to "ok" applies only if OK is clicked before any show, because show
                // always sets source.
                pop.dismiss(pop.source ?: "ok")
            }
        }
    }
    // The click runs through the ClickInterceptor advice, which calls dismissWithClose via the closure
    class RuleCloseClickListener(private val pop: HouseRulePop) : View.OnClickListener {
        override fun onClick(v: View) {
            ClickInterceptor.getInstance().hookClick(HouseRulePopAction(arrayOf(this, v,
                Factory.makeJP(joinPointSignature, this, this, v))).linkClosureAndJoinPoint(69648))
        }

        companion object {
            private var joinPointSignature: JoinPoint.StaticPart? = null
            init {
                val factory = Factory("HouseRulePop.kt", RuleCloseClickListener::class.java)
                joinPointSignature = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick",
                    "com.lorsalin.scratch.coin.money.go.win.house.widget.HouseRulePop\$initListeners$1", "android.view.View", "it", "", "void"), 71)
            }

            @JvmStatic
            fun dismissWithClose(listener: RuleCloseClickListener, v: View, joinPoint: JoinPoint): Unit = with(listener) {
                pop.dismiss("close")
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
        windowParams?.width = screenWidth
        windowParams?.height = screenHeight
        // Because the window is not focusable, Back goes to the window behind it; dismissByBack
        // lets the host close the panel with "back".
        windowParams?.flags = (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
        // With x and y at 0 this anchors the full-screen window at the top-left, unlike the
        // centered reward overlay.
        windowParams?.gravity = Gravity.START or Gravity.TOP
        windowParams?.format = PixelFormat.TRANSLUCENT
    }

    private fun initListeners() {
        findViewById<ImageView>(ViewIds.imgv_house_rule_close).setOnClickListener(
            RuleCloseClickListener(
                this
            )
        )
        findViewById<TextView>(ViewIds.tv_house_rule__ok).setOnClickListener(RuleOkClickListener(this))
    }

    fun show(source: String) {
        this.source = source
        // This event is logged on every call, including repeat calls that only update a window
        // that is already attached.
        Logger9.instance.log("coin_house_howtoplay_show")
        // windowVisibility is GONE while the view is detached, so the first call adds the window
        // and later calls only update it.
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
            // A second dismiss, or a dismiss before show, makes this throw; the exception is
            // printed and the listener still receives the click string.
            windowManager?.removeViewImmediate(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The position is reset to 0, 0 for the next addView.
        windowParams?.y = 0
        windowParams?.let { it.x = it.y }
        listener?.onClicked(click)
    }

    fun setListener(listener: RuleListener) {
        this.listener = listener
    }

    fun clearListener() {
        listener = null
    }

    fun dismissByBack() {
        dismiss("back")
    }
}
