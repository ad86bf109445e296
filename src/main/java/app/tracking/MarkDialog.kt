/*
 * Shows a rating dialog that cannot be cancelled, with a row of starCount tappable star images, a
 * close button and a hand-guide view. A tap on a star goes through ClickInterceptor to
 * handleClick. handleClick sets images up to and including the tapped star, then reports the
 * 1-based rating to the OnStarSelectedListener 200 ms later. clickEnabled blocks further taps
 * until that delayed callback has run. show logs a "show" event under rating_popup and starts the
 * guide. The close button logs a "close" click, stops the guide and dismisses. A listener set
 * through setStarListener before a tap receives the rating; with none set, the tap only updates
 * the images.
 */
package app.tracking

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.lorsalin.scratch.coin.money.go.win.R
import com.lorsalin.scratch.coin.money.go.win.monopoly.event.view.widget.CusGuideByHandView
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * Both constructors end in the themed one, which must call setContentView before addStars and
 * initListener, because both look up views in that layout.
 */
class MarkDialog : Dialog {

    private var starListener: OnStarSelectedListener? = null
    /**
     * Cleared on a star tap and set again only inside the delayed runnable, so rapid taps within
     * delayTime are ignored.
     */
    private var clickEnabled = true
    private val delayTime = 200L

    companion object {
        /**
         * Stored in the companion, so every dialog instance shares it; stars are tagged 0 to
         * starCount - 1.
         */
        var starCount = 5
            private set

        /**
         * The lowest rating that opens the store page (RatingDialogHelper): a full five stars;
         * lower ratings open feedback.
         */
        val minStoreRating = 5
    }

    private val handler = LockedHandler()
    /**
     * One listener instance serves all stars; it tells them apart by each view's tag.
     */
    private val starClickListener = MarkStarClickListener(this)

    // The click runs through the ClickInterceptor advice, which calls handleClick via the closure
    class MarkStarClickListener(private val pop: MarkDialog) : View.OnClickListener {
        override fun onClick(v: View) {
            ClickInterceptor.getInstance().hookClick(ViewClickTask2(arrayOf(this, v,
                Factory.makeJP(joinPointSignature, this, this, v))).linkClosureAndJoinPoint(69648))
        }

        companion object {
            private var joinPointSignature: JoinPoint.StaticPart? = null
            init {
                val factory = Factory("MarkDialog.kt", MarkStarClickListener::class.java)
                joinPointSignature = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick",
                    "app.tracking.MarkDialog\$starClickListener$1", "android.view.View", "v", "", "void"), 43)
            }

            @JvmStatic
            fun handleClick(listener: MarkStarClickListener, v: View, joinPoint: JoinPoint): Unit = with(listener.pop) {
                if (clickEnabled) {
                    clickEnabled = false
                    findViewById<CusGuideByHandView>(R.id.mark_hand_guide).stopGuide()
                    // The tag is the index set in addStars; for example, tapping the third star
                    // gives tag 2, indices 0 to 2 get the n3 image, 3 and 4 keep n2, and the
                    // listener later receives 3.
                    val oid = (v as ImageView).tag as Int
                    for (i in 0 until findViewById<LinearLayout>(R.id.mark_star_layout).childCount) {
                        val view = findViewById<LinearLayout>(R.id.mark_star_layout).getChildAt(i) as ImageView?
                        if (i <= oid) {
                            view?.setImageResource(R.drawable.n3)
                        } else {
                            view?.setImageResource(R.drawable.n2)
                        }
                    }
                    // The callback runs delayTime (200 ms) after the star images change.
                    handler.postDelayed(object : Runnable {
                        override fun run() {
                            if (starListener != null) {
                                starListener!!.onStarSelected(oid + 1)
                            }
                            // Re-enabled even when no listener is set, so taps keep working.
                            clickEnabled = true
                        }
                    }, delayTime)
                }
            }
        }
    }

    constructor(context: Context) : this(context, R.style.f_)
    constructor(context: Context, themeResId: Int) : super(context, themeResId) {
        setContentView(R.layout.fq)
        addStars()
        initListener()
    }

    private fun addStars() {
        for (i in 0 until starCount) {
            val newImageView = ImageView(context)
            val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            if (i != 0) {
                // Every star after the first gets a 10 dp left margin, so there is no gap before
                // the first star.
                layoutParams.leftMargin = ScreenUtil2.instance.dpToPx(context, 10f)
            }
            newImageView.tag = i
            newImageView.setOnClickListener(starClickListener)
            newImageView.setImageResource(R.drawable.n2)
            newImageView.layoutParams = layoutParams
            findViewById<LinearLayout>(R.id.mark_star_layout).addView(newImageView)
        }
        // Back presses and outside taps do not close the dialog; it closes through the close
        // button or a caller's dismiss.
        setCancelable(false)
        // The empty listener replaces any dismiss listener set earlier.
        setOnDismissListener(DialogInterface.OnDismissListener {})
    }

    private fun initListener() {
        findViewById<ImageView>(R.id.imgv_mark_close).setOnClickListener(MarkCloseClickListener(this))
        // Set up here while the dialog is being built; startGuide is called later, from show.
        findViewById<CusGuideByHandView>(R.id.mark_hand_guide).setGuideEnabled(false)
    }

    // The click runs through the ClickInterceptor advice, which calls handleClick via the closure
    class MarkCloseClickListener(private val pop: MarkDialog) : View.OnClickListener {
        override fun onClick(v: View) {
            ClickInterceptor.getInstance().hookClick(HousePopAction(arrayOf(this, v,
                Factory.makeJP(joinPointSignature, this, this, v))).linkClosureAndJoinPoint(69648))
        }

        companion object {
            private var joinPointSignature: JoinPoint.StaticPart? = null
            init {
                val factory = Factory("MarkDialog.kt", MarkCloseClickListener::class.java)
                joinPointSignature = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick",
                    "app.tracking.MarkDialog\$initListener$1", "android.view.View", "it", "", "void"), 98)
            }

            @JvmStatic
            fun handleClick(listener: MarkCloseClickListener, v: View, joinPoint: JoinPoint): Unit = with(listener.pop) {
                val params = HashMap<String, Any>()
                params["action"] = "click"
                params["click_record"] = "close"
                // Sent before the dialog is dismissed, under the same event name that show uses.
                Logger9.INSTANCE.send("rating_popup", params)
                findViewById<CusGuideByHandView>(R.id.mark_hand_guide).stopGuide()
                dismiss()
            }
        }
    }

    override fun show() {
        // The "show" event is logged only after the dialog is actually shown.
        super.show()
        val params = HashMap<String, Any>()
        params["action"] = "show"
        Logger9.INSTANCE.send("rating_popup", params)
        startGuideAnimation()
    }

    private fun startGuideAnimation() {
        findViewById<CusGuideByHandView>(R.id.mark_hand_guide).startGuide()
    }

    fun setStarListener(listener: OnStarSelectedListener?) {
        starListener = listener
    }

    interface OnStarSelectedListener {
        /**
         * starCount ranges from 1 to the companion's starCount, which is the tapped index plus 1.
         */
        fun onStarSelected(starCount: Int)
    }
}
