/*
 * Draws a countdown badge made of a progress bar whose width tracks how much of maxCountDown has
 * elapsed, a text label, and an image that spins until the countdown finishes. Only assigning
 * curCountDown triggers a redraw, so state and maxCountDown should be set before it. The spinner
 * is a Runnable that reposts itself, guarded by the spinning flag, and it stops on finish or on
 * detach.
 */
package com.lorsalin.scratch.coin.money.go.win.house.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lorsalin.scratch.coin.money.go.win.R
import app.tracking.DensityUtil2
import lib.app.core.util.Res.ViewIds

class HouseClockView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {


    companion object {
        private const val STATE_NORMAL = 0
        private const val STATE_FINISH = 2
    }

    /**
     * Full bar width in pixels; the bar height is capped at maxHeight.
     */
    private val maxWidth = DensityUtil2.instance.dpToPx(62f)
    private val maxHeight = DensityUtil2.instance.dpToPx(12f)
    private var spinAngle = 0f
    private var spinning = false
    var maxCountDown: Long = 0
    var curCountDown: Long = 0
        set(value) {
            field = value
            refreshProgress()
        }
    /**
     * Changing state alone redraws nothing; it takes effect on the next curCountDown assignment.
     * Any value other than STATE_NORMAL or STATE_FINISH selects the running countdown display.
     */
    var state: Int = STATE_NORMAL

    // Rotates the spinner by 2 degrees and schedules the next frame
    private val spinTask = object : Runnable {
        override fun run() {
            // At 2 degrees per 100 ms frame a full turn takes 18 seconds, and the modulo keeps the
            // angle within [0, 360).
            spinAngle = (spinAngle + 2f) % 360f
            findViewById<ImageView>(ViewIds.iv_spin).rotation = spinAngle
            postSpinFrame()
        }
    }

    init {
        inflate(context, R.layout.cf, this)
    }

    private fun getCurCountDownStr(): String {
        return when (state) {
            STATE_NORMAL -> {
                ""
            }

            STATE_FINISH -> context.getString(R.string.gt)
            else -> {
                // curCountDown is read as whole seconds; for example 3725 gives hh 1, mm 62 % 60 =
                // 2 and ss 5, shown as 01:02:05.
                val s = curCountDown.toInt()
                val ss = s % 60
                val mm = s / 60 % 60
                val hh = s / 3600
                "%02d:%02d:%02d".format(hh, mm, ss)
            }
        }
    }

    private fun refreshProgress() {
        val max = maxCountDown
        val value = curCountDown.toFloat()
        // t is the elapsed fraction: max 100 and cur 25 gives 0.75. A zero or negative max counts
        // as fully elapsed, and the clamp covers cur above max or below zero.
        val t = if (max > 0) {
            1 - value / max
        } else {
            1f
        }.coerceIn(0f, 1f)
        val v: View? = findViewById(ViewIds.v_progress)
        if (v != null) {
            (v.layoutParams as ConstraintLayout.LayoutParams).let {
                // The normal state shows a fixed three-quarter bar and the finish state a full
                // bar; any other state shows the elapsed fraction, kept at least one pixel wide.
                it.width = when (state) {
                    STATE_NORMAL -> (maxWidth * 0.75f).toInt()
                    STATE_FINISH -> maxWidth
                    else -> (maxWidth * t).toInt().coerceAtLeast(1)
                }
                // Height is min(width, maxHeight), so a bar narrower than maxHeight is drawn
                // square.
                it.height = if (it.width < maxHeight) {
                    it.width
                } else {
                    maxHeight
                }
                v.layoutParams = it
            }
        }
        val tv = findViewById<TextView>(ViewIds.tv)
        tv.text = getCurCountDownStr()
        if (state == STATE_FINISH) {
            stopSpin()
        } else {
            startSpin()
        }
    }

    private fun startSpin() {
        // The flag keeps a single spinTask chain queued; without it each refresh would add another
        // chain and speed up the rotation.
        if (spinning) return
        spinning = true
        postSpinFrame()
    }

    private fun stopSpin() {
        if (!spinning) return
        spinning = false
        removeCallbacks(spinTask)
    }

    private fun postSpinFrame() {
        if (!spinning) return
        postDelayed(spinTask, 100L)
    }

    /**
     * Removing the pending frame ends the chain once the view leaves its window; spinning resumes
     * only on the next curCountDown assignment in a non-finished state.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopSpin()
    }
}
