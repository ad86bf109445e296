/*
 * Shows a full-screen, transparent, non-focusable success overlay in its own window, with three
 * bitmaps loaded by Glide at construction and a light animation started on each show. show either
 * attaches the view or updates its layout, then schedules dismissRunnable 3000 ms later on the
 * root frame. dismiss cancels that callback, removes the window, resets the offset and notifies
 * FightSuccessListener. hide and the timed callback both go through dismiss, so the listener
 * receives the same onDismissed either way.
 */
package com.lorsalin.scratch.coin.money.go.win.fight.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.lorsalin.scratch.coin.money.go.win.R

class FightSuccessPop @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    private var screenHeight: Int = 0
    private var screenWidth: Int = 0
    private var windowManager: WindowManager? = null
    private var layoutParams: WindowManager.LayoutParams? = null
    /**
     * Stops the light animation before closing. The !! makes this throw if the layout has no
     * imgv_fight_light.
     */
    private val dismissRunnable = Runnable {
        findViewById<ImageView>(R.id.imgv_fight_light)!!.clearAnimation()
        dismiss()
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.`cw`, this)
        initWindowAndImages()
    }

    private fun initWindowAndImages() {
        if (context == null) return
        screenWidth = context.resources.displayMetrics.widthPixels
        screenHeight = context.resources.displayMetrics.heightPixels
        windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        layoutParams = WindowManager.LayoutParams().apply {
            type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG
            x = 0; y = 0; width = screenWidth; height = screenHeight
            this.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                        WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
            gravity = Gravity.START or Gravity.TOP
            format = android.graphics.PixelFormat.TRANSPARENT
        }
        // Each image skips Glide's memory cache and uses its own drawable as the placeholder, so
        // that drawable is shown while the bitmap loads.
        Glide.with(context).asBitmap().load(R.drawable.`lr`).fitCenter().skipMemoryCache(true).placeholder(R.drawable.`lr`).into(findViewById<ImageView?>(R.id.imgv_fight_success_bg))
        Glide.with(context).asBitmap().load(R.drawable.`ls`).fitCenter().skipMemoryCache(true).placeholder(R.drawable.`ls`).into(findViewById<ImageView?>(R.id.imgv_fight_light))
        Glide.with(context).asBitmap().load(R.drawable.`lt`).fitCenter().skipMemoryCache(true).placeholder(R.drawable.`lt`).into(findViewById<ImageView?>(R.id.imgv_fight_success))
    }

    fun show(duration: Int) {
        // Reuse the existing window when already attached, otherwise add it
        if (windowVisibility != View.GONE) {
            // getWindowVisibility reports GONE while this view has no window, so a detached popup
            // takes the addView branch. An already attached popup only has its layout refreshed,
            // which avoids adding the same view twice.
            try { windowManager?.updateViewLayout(this, layoutParams) } catch (e: java.lang.Exception) { e.printStackTrace() }
        } else {
            try { windowManager?.addView(this, layoutParams) } catch (e: java.lang.Exception) { e.printStackTrace() }
        }
        // A fresh animation is loaded on every show, restarting the light even if it was already
        // running.
        val lightAnimation = AnimationUtils.loadAnimation(context, R.anim.`t`)
        findViewById<ImageView>(R.id.imgv_fight_light)?.setAnimation(lightAnimation)
        findViewById<ImageView>(R.id.imgv_fight_light)?.startAnimation(lightAnimation)
        // Posted on the root view, so it runs on the UI thread 3000 ms after each show call. Each
        // call replaces any pending callback.
        findViewById<FrameLayout>(R.id.view_fight_root)!!.removeCallbacks(dismissRunnable)
        findViewById<FrameLayout>(R.id.view_fight_root)!!.postDelayed(dismissRunnable, 3000)
    }

    fun dismiss() {
        // Cancelling first stops a manual dismiss from being followed by the timed one, which
        // would otherwise call onDismissed a second time.
        findViewById<FrameLayout>(R.id.view_fight_root)?.removeCallbacks(dismissRunnable)
        // A failure such as the view not being attached is printed and ignored, so the offset
        // reset and the callback still run.
        try { windowManager?.removeViewImmediate(this) } catch (e: Exception) { e.printStackTrace() }
        layoutParams?.let { it.x = 0; it.y = 0 }
        listener?.onDismissed()
    }

    interface FightSuccessListener { fun onDismissed() }

    /**
     * Optional; onDismissed is skipped while this is null, and clearListener returns it to that
     * state.
     */
    private var listener: FightSuccessListener? = null

    fun setListener(listener: FightSuccessListener) { this.listener = listener }

    fun clearListener() { listener = null }
    fun hide() { dismiss() }
}
