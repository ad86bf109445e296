/*
 * Shows a loading overlay with a frame animation and swallows taps on it. The constructor inflates
 * the layout, applies an optional background drawable from the CPLoadingView styleable, caches the
 * animation and starts hidden. showLoading and hideLoading then switch visibility and start or
 * stop the animation together, and detaching from the window hides the overlay. Clicks go to the
 * shared ClickListener object, which hands each one to ClickInterceptor along with a prepared join
 * point.
 */
package com.lorsalin.scratch.coin.money.go.win.web.view

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.lorsalin.scratch.coin.money.go.win.R
import app.tracking.AppIds
import app.shared.core.support.ClickClosure
import app.tracking.ClickInterceptor
import org.aspectj.lang.JoinPoint
import app.tracking.JoinPointFactory

/**
 * Loading view.
 */
class CPWebLoadView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet,
    defStyle: Int = 0
) :
		FrameLayout(context, attributeSet, defStyle) {

	private val loadingContainer: View?
	private val loadingImage: ImageView?
	private val loadingText: TextView?

	private val loadingAnimation: AnimationDrawable

	init {
		View.inflate(context, R.layout.cn, this)

		loadingContainer = findViewById(R.id.du)
		loadingImage = findViewById(R.id.v6)
		loadingText = findViewById(R.id.v7)

		// Index 0 of the styleable is read as the container background and the array is recycled
		// at once; a missing attribute leaves the layout's own background.
		val typedArray = context.obtainStyledAttributes(attributeSet, AppIds.styleable.CPLoadingView)
		val drawable = typedArray.getDrawable(0)
		typedArray.recycle()

		drawable?.let { loadingContainer?.setBackground(it) }

		// The image's background must be an AnimationDrawable; any other or a missing background
		// makes this cast throw during construction.
		loadingAnimation = loadingImage?.background as AnimationDrawable
		// Setting a listener makes the overlay clickable, so taps do not fall through to views
		// beneath it while it is shown.
		setOnClickListener(ClickListener)
		visibility = View.GONE
	}

	fun showLoading() {
		loadingContainer?.visibility = View.VISIBLE
		if (loadingAnimation != null && loadingImage != null) {
			loadingAnimation.start()
		}
		visibility = View.VISIBLE
	}

	fun hideLoading() {
		if (loadingAnimation != null && loadingImage != null) {
			loadingAnimation.stop()
		}
		loadingContainer?.visibility = View.GONE
		visibility = View.GONE
	}

	override fun onDetachedFromWindow() {
		super.onDetachedFromWindow()
		// Stops the animation when the view leaves the window, so it does not keep running while
		// detached.
		hideLoading()
	}

	/**
	 * Consumes clicks on the loading overlay; each click is passed through the click interceptor.
	 */
	object ClickListener : OnClickListener {
		@JvmStatic
        private var clickJoinPoint: JoinPoint.StaticPart? = null

        init {
            initJoinPoint()
        }

        @JvmStatic
        private fun initJoinPoint() {
            val factory = JoinPointFactory("CPWebLoadView.kt", ClickListener::class.java)
            clickJoinPoint = factory.makeStaticPart("method-execution", factory.makeSignature("11", "onClick",
                    "com.lorsalin.scratch.coin.money.go.win.web.view.CPWebLoadView\$3", "android.view.View",
                    "it", "", "void"), 43)
        }

        override fun onClick(view: View?) {
            // Each click builds a join point from the cached static part, then passes this
            // listener, the view and that join point to the interceptor as one closure.
            val joinPoint = JoinPointFactory.makeJoinPoint(clickJoinPoint, this, this, view)
            val instance = ClickInterceptor.getInstance()
            val objects = arrayOf(this, view, joinPoint)
            instance.hookClick(ClickClosure(objects).linkClosureAndJoinPoint(69648))
        }

        @JvmStatic
        fun onClickAdvice(listener: ClickListener, view: View?, joinPoint: JoinPoint?) {
        }
    }
}
