/*
 * Shows a full-screen popup as its own window through WindowManager, with a formatted count text,
 * a close button and an action button. Construction inflates the layout, fixes the window
 * parameters from the screen size and wires both buttons. updateRollText adds or refreshes the
 * window and then writes the count. Both button handlers and onBack end in dismiss, which removes
 * the window and reports a mode string to the listener. This popup has no pre-dismiss callback.
 */
package com.lorsalin.scratch.coin.money.go.win.home.newuser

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
import app.tracking.AppIds
import app.tracking.ClickInterceptor
import app.tracking.RollMoreDiceClickTask
import app.tracking.RollMoreDiceTask
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory
import com.lorsalin.scratch.coin.money.go.win.R

class RollMoreDicePop @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {
    
    /**
     * Set once in setupWindowParams and shared by every add, update and remove call.
     */
    private var windowManager: WindowManager? = null
    private var layoutParams: WindowManager.LayoutParams? = null
    private var listener: RollMoreDiceListener? = null
    /**
     * Captured once at construction and used as the window's width and height.
     */
    private var screenWidth = 0
    private var screenHeight = 0
    
    private var viewCache: HashMap<Int, View>? = null

    // Looks up a child view by id and remembers the result for later calls.
    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        
        var view = viewCache?.get(id)
        if (view == null) {
            view = findViewById(id)
            // A missing id is stored as null and is therefore looked up again on later calls.
            viewCache?.put(id, view)
        }
        return view
    }

    /**
     * Inflation has to come before setupListeners, which finds the buttons in the inflated layout.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.d6, this)
        
        setupWindowParams()
        setupListeners()
    }

    fun setListener(listener: RollMoreDiceListener) {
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
            // Not focusable, so key events, back included, go to the window behind; onBack is how
            // a back press becomes a "back" dismiss.
            flags = (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
            gravity = Gravity.TOP or Gravity.START
            format = PixelFormat.TRANSPARENT
        }
    }
    
    private fun setupListeners() {
        (findCachedView(AppIds.ViewIds.iv_close) as ImageView?)?.setOnClickListener(RollMoreDiceCloseClickListener(this))
        (findCachedView(AppIds.ViewIds.tv_ok) as TextView?)?.setOnClickListener(ActionClickListener(this))
    }

    // Adds the popup to the window or refreshes it, then shows the dice count.
    fun updateRollText(freeCount: Int) {
        // GONE is reported while the view is detached, so the first call adds the window and later
        // calls update it; window manager errors are printed and the text below is still set.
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
        (findCachedView(AppIds.ViewIds.tv_roll_dice) as TextView?)?.text = String.format(context.getString(R.string.lg), freeCount)
    }

    // Removes the popup from the window, resets its position and reports how it was closed.
    fun dismiss(clickType: String) {
        try {
            // Throws if the view is not attached; the catch lets the offset reset and onDismiss
            // still run.
            windowManager?.removeViewImmediate(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        layoutParams?.y = 0
        // x is copied from y, which was just set to 0, so both offsets end at 0.
        layoutParams?.x = layoutParams?.y ?: 0
        // Receives "close", "action" or "back"; it is skipped once clearListener has run.
        listener?.onDismiss(clickType)
    }

    fun clearListener() {
        listener = null
    }

    /**
     * Dismisses with "back" for a host that forwards the back key.
     */
    fun onBack() {
        dismiss("back")
    }

    // The click runs through the ClickInterceptor advice, which calls handleCloseClick via the closure
    class RollMoreDiceCloseClickListener(private val pop: RollMoreDicePop) : View.OnClickListener {
        override fun onClick(view: View) {
            // Builds a task from this listener, the view and a join point made from the shared
            // signature, and passes it to ClickInterceptor instead of dismissing here.
            ClickInterceptor.getInstance().hookClick(RollMoreDiceClickTask(arrayOf(this, view,
                Factory.makeJP(joinPointSignature, this, this, view))).linkClosureAndJoinPoint(69648))
        }

        companion object {
            /**
             * Filled in once by the companion init, before any onClick reads it.
             */
            private var joinPointSignature: JoinPoint.StaticPart? = null
            init {
                val factory = Factory("RollMoreDicePop.kt", RollMoreDiceCloseClickListener::class.java)
                joinPointSignature = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick",
                    "com.lorsalin.scratch.coin.money.go.win.home.newuser.RollMoreDicePop\$setupListeners$1", "android.view.View", "it", "", "void"), 83)
            }

            @JvmStatic
            fun handleCloseClick(listener: RollMoreDiceCloseClickListener, view: View, joinPoint: JoinPoint) {
                // This path has no pre-dismiss callback; the listener only sees onDismiss with
                // "close".
                listener.pop.dismiss("close")
            }
        }
    }

    // The click runs through the ClickInterceptor advice, which calls handleActionClick via the closure
    class ActionClickListener(private val pop: RollMoreDicePop) : View.OnClickListener {
        override fun onClick(view: View) {
            ClickInterceptor.getInstance().hookClick(RollMoreDiceTask(arrayOf(this, view,
                Factory.makeJP(joinPointSignature, this, this, view))).linkClosureAndJoinPoint(69648))
        }

        companion object {
            private var joinPointSignature: JoinPoint.StaticPart? = null
            init {
                val factory = Factory("RollMoreDicePop.kt", ActionClickListener::class.java)
                joinPointSignature = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick",
                    "com.lorsalin.scratch.coin.money.go.win.home.newuser.RollMoreDicePop\$setupListeners$2", "android.view.View", "it", "", "void"), 86)
            }

            @JvmStatic
            fun handleActionClick(listener: ActionClickListener, view: View, joinPoint: JoinPoint) {
                // Ends in the same dismiss as the close button and is told apart only by the
                // "action" mode.
                listener.pop.dismiss("action")
            }
        }
    }

    /**
     * The only callback; it fires for every dismiss route.
     */
    interface RollMoreDiceListener {
        fun onDismiss(clickMode: String)
    }
}
