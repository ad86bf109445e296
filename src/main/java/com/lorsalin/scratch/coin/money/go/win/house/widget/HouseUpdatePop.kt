/*
 * Shows a full-screen overlay window announcing a house upgrade, with an icon and subtitle picked
 * by a status code. Construction inflates the layout, builds the window parameters and wires the
 * close and OK buttons. setStatus, or show, then adds the view to the WindowManager or refreshes
 * it if it is already attached, and fills in the content. Each button click is wrapped in an
 * AspectJ join point and handed to ClickInterceptor rather than acting directly. The static
 * handlers call dismiss with a tag, and dismiss removes the window and passes that tag to the
 * UpdateListener.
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
import app.tracking.AppIds
import app.tracking.ClickInterceptor
import app.tracking.HouseUpdatePopAction
import app.tracking.HouseUpdatePopHandler
import com.lorsalin.scratch.coin.money.go.win.R
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class HouseUpdatePop @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * These stay null if setupWindowParams returns early; every use goes through ?., so showing
     * and dismissing then do nothing to the window.
     */
    private var windowManager: WindowManager? = null
    private var layoutParams: WindowManager.LayoutParams? = null
    /**
     * Read once at construction from displayMetrics and used only to size the overlay.
     */
    private var screenWidth: Int = 0
    private var screenHeight: Int = 0

    /**
     * Created lazily by findCachedView and maps a view id to the view found for it.
     */
    private var viewCache: HashMap<Int, View>? = null

    /**
     * Null until setListener is called; after clearListener, dismiss notifies no one.
     */
    private var listener: UpdateListener? = null

    /**
     * The inflate must run first, because initListeners looks the buttons up in the inflated tree.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.d0,this)
        setupWindowParams()
        initListeners()
    }

    private fun setupWindowParams(){
        if(this.context == null) {
            return
        }

        screenWidth = context.resources.displayMetrics.widthPixels
        screenHeight = context.resources.displayMetrics.heightPixels
        windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        layoutParams = WindowManager.LayoutParams()
        // An application sub-window type, so the view is placed through the Activity's
        // WindowManager rather than as a system overlay.
        layoutParams?.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG
        layoutParams?.x = 0
        layoutParams?.y = 0
        // The overlay covers the whole screen
        layoutParams?.width = screenWidth
        layoutParams?.height = screenHeight
        // With FLAG_NOT_FOCUSABLE the window takes no key focus, so a back press reaches the pop
        // only if a caller invokes onBack.
        layoutParams?.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE

        // With top-start gravity, x and y are offsets from the top-left corner, so 0,0 lines the
        // full-screen overlay up with the screen.
        layoutParams?.gravity = Gravity.START or Gravity.TOP
        layoutParams?.format = PixelFormat.TRANSPARENT
    }

    fun setStatus(status: Int){
        // windowVisibility is GONE while the view is attached to no window, so the first call adds
        // it and later calls only update its layout; a failure is printed and swallowed, and the
        // content below is still set.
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

        // Status 1 uses icon mv and string h8, while 2 and 3 share string h1 with different icons;
        // any other value leaves the previous icon and text unchanged. The non-null casts require
        // both ids to exist in the layout.
        when(status) {
            1 -> {
                (findCachedView(AppIds.ViewIds.imgv_house_update_icon) as ImageView).setImageResource(R.drawable.mv)
                (findCachedView(AppIds.ViewIds.tv_house_update_subtitle) as TextView).text = context.getString(R.string.h8)
            }
            2 -> {
                (findCachedView(AppIds.ViewIds.imgv_house_update_icon) as ImageView).setImageResource(R.drawable.my)
                (findCachedView(AppIds.ViewIds.tv_house_update_subtitle) as TextView).text = context.getString(R.string.h1)
            }
            3 -> {
                (findCachedView(AppIds.ViewIds.imgv_house_update_icon) as ImageView).setImageResource(R.drawable.mx)
                (findCachedView(AppIds.ViewIds.tv_house_update_subtitle) as TextView).text = context.getString(R.string.h1)
            }
        }
    }

    /**
     * If the view is not attached, the removal throws, the exception is printed, and the listener
     * is still notified, so a second dismiss reports again.
     */
    fun dismiss(click_type: String){
        try {
            windowManager?.removeViewImmediate(this)
        } catch (e: Exception){
            e.printStackTrace()
        }
        // Resets the position to 0,0; x copies y, which was just set to 0.
        layoutParams?.y = 0
        layoutParams?.x = layoutParams?.y ?: 0

        listener?.onDismissed(click_type)
    }

    /**
     * Both click objects keep a reference to this pop; the casts throw if either button is missing
     * from the layout.
     */
    private fun initListeners(){
        (findCachedView(AppIds.ViewIds.imgv_house_update_close) as ImageView).setOnClickListener(
            HouseUpdateCloseListener(
                this
            )
        )
        (findCachedView(AppIds.ViewIds.tv_house_ok) as TextView).setOnClickListener(HouseUpdatePopAspect(this))
    }

    fun setListener(listener: UpdateListener) {
        this.listener = listener
    }

    fun clearListener(){
        this.listener = null
    }

    /** Shows the pop for the house level just bought (1..3). */
    fun show(status: Int) = setStatus(status)

    /**
     * Tags the dismissal "back" for the listener.
     */
    fun onBack(){
        dismiss("back")
    }

    /**
     * In this file it receives "close", "ok" or "back", or whatever string a caller passes to
     * dismiss.
     */
    interface UpdateListener {
        fun onDismissed(click_type: String)

    }

    // The click runs through the ClickInterceptor advice, which calls handleCloseClick via the closure
    class HouseUpdateCloseListener(pop: HouseUpdatePop): View.OnClickListener{

        private val pop = pop
        override fun onClick(view: View) {
            // Packs the listener, view and a new join point into an array for HouseUpdatePopAction
            // and passes it to ClickInterceptor; nothing here calls dismiss directly.
            ClickInterceptor.getInstance().hookClick(HouseUpdatePopAction(arrayOf(this,view,Factory.makeJP(
                joinPointSignature,
                this,
                this,
                view
            ))).linkClosureAndJoinPoint(69648))
        }

        /**
         * The companion's init builds the static join-point part when the class loads, before any
         * onClick calls makeJP with it.
         */
        companion object {
            private var joinPointSignature: JoinPoint.StaticPart? = null
            init {
                initJoinPoint()
            }
            private fun initJoinPoint(){
                val factory = Factory("HouseUpdatePop.kt", HouseUpdateCloseListener::class.java)
                // Describes a method-execution join point for an onClick(View) that returns void.
                joinPointSignature = factory.makeSJP(
                    "method-execution",
                    factory.makeMethodSig(
                        "11",
                        "onClick",
                        "com.lorsalin.scratch.coin.money.go.win.house.widget.HouseUpdatePop\$initListeners\$1",
                        "android.view.View",
                        "it",
                        "",
                        "void"
                    ),
                    97
                )
            }
            @JvmStatic
            fun handleCloseClick(
                closeListener: HouseUpdateCloseListener,
                view: View,
                houseUpdatePopAspect: JoinPoint
            ) {
                closeListener.pop.dismiss("close")
            }
        }
    }

    // The click runs through the ClickInterceptor advice, which calls handleOkClick via the closure
    class HouseUpdatePopAspect(pop: HouseUpdatePop): View.OnClickListener {

        private val pop = pop
        /**
         * Same path as the close button, but wrapped in HouseUpdatePopHandler.
         */
        override fun onClick(view: View) {
            ClickInterceptor.getInstance().hookClick(HouseUpdatePopHandler(arrayOf(this,view,Factory.makeJP(
                joinPointSignature,
                this,
                this,
                view
            ))).linkClosureAndJoinPoint(69648))
        }

        companion object {
            private var joinPointSignature: JoinPoint.StaticPart? = null
            init {
                initJoinPoint()
            }
            private fun initJoinPoint(){
                val factory = Factory("HouseUpdatePop.kt", HouseUpdatePopAspect::class.java)
                joinPointSignature = factory.makeSJP(
                    "method-execution",
                    factory.makeMethodSig(
                        "11",
                        "onClick",
                        "com.lorsalin.scratch.coin.money.go.win.house.widget.HouseUpdatePop\$initListeners\$2",
                        "android.view.View",
                        "it",
                        "",
                        "void"
                    ),
                    100
                )
            }
            @JvmStatic
            fun handleOkClick(
                houseUpdatePopAspect: HouseUpdatePopAspect,
                view: View,
                houseUpdatePopAspect2: JoinPoint
            ) {
                // Tags the dismissal "ok".
                houseUpdatePopAspect.pop.dismiss("ok")
            }
        }
    }

    /**
     * On a miss it calls findViewById and stores the result, so a second lookup of the same id
     * skips the tree search; a null result is looked up again each time.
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
