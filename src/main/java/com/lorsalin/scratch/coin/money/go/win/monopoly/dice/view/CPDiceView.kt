/*
 * CPDiceView shows a six-faced die: it starts on a random face, swaps in a frame animation while
 * rolling, and settles on a final face in stopRolling. On the board path the final face comes from
 * computePoint after a one-second delay and is reported through PointListener. The other path
 * shows a random face at once without telling the listener. Both paths end by clearing the rolling
 * flag and running the caller's callback. computePoint steers the roll toward board events using
 * EventRewardManager flags and HomeChessBoardView step counts.
 */
package com.lorsalin.scratch.coin.money.go.win.monopoly.dice.view

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.lorsalin.scratch.coin.money.go.win.R
import com.lorsalin.scratch.coin.money.go.win.home.view.widget.HomeChessBoardView
import java.util.Random
import kotlin.math.min
import app.tracking.AppHost
import app.tracking.AppIds
import app.tracking.EventRewardManager
import app.tracking.Logger8

class CPDiceView @JvmOverloads constructor(
    ctx: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(ctx, attrs, defStyleAttr) {

    /**
     * Set true by startRolling and cleared by stopRolling, or set from outside through setRolling.
     */
    private var rolling = false
    /**
     * A single AnimationDrawable is loaded once and reused for every roll.
     */
    private val diceAnimation: AnimationDrawable =
        ctx.resources.getDrawable(R.drawable.b2) as AnimationDrawable
    /**
     * Face n is at index n - 1, so valid indexes run from 0 to 5.
     */
    private val faceDrawables: Array<Int> = arrayOf(
        R.drawable.oj,
        R.drawable.ok,
        R.drawable.ol,
        R.drawable.om,
        R.drawable.on,
        R.drawable.oo
    )

    private var listener: PointListener? = null
    private var viewCache: HashMap<Int, View?>? = null

    init {
        initView(ctx)
    }

    fun isRolling(): Boolean {
        return rolling;
    }

    fun setRolling(rolling: Boolean) {
        this.rolling = rolling
    }

    fun setPointListener(listener: PointListener) {
        this.listener = listener
    }

    private fun initView(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.dd, this, true)
        // 随机一个点数
        val point = Random().nextInt(6);
        (this.findCachedView(AppIds.ViewIds.iv_dice) as? ImageView)?.background =
            context.resources.getDrawable(
                faceDrawables[point]
            )
    }

    fun startRolling() {
        (this.findCachedView(AppIds.ViewIds.iv_dice) as? ImageView)?.background = diceAnimation
        diceAnimation.start()
        rolling = true
    }

    /**
     * When useBoardPoint is true, the work is posted on the dice image; if that view lookup
     * returns null, nothing is posted and neither onPoint nor cb runs.
     */
    fun stopRolling(useBoardPoint: Boolean, board: HomeChessBoardView?, cb: () -> Unit) {
        if (useBoardPoint) {
            (this.findCachedView(AppIds.ViewIds.iv_dice) as? ImageView)?.postDelayed({
                diceAnimation.stop()
                var finalPoint = computePoint(board)
                Logger8.logDebug("cp_dice_point", "final point: $finalPoint")

                // Any non-positive point becomes a random value from 1 to 6, which keeps
                // finalPoint - 1 a valid face index.
                if (finalPoint <= 0) {
                    // 随机一个点数
                    finalPoint = Random().nextInt(6) + 1;
                }
                (this.findCachedView(AppIds.ViewIds.iv_dice) as? ImageView)?.background =
                    AppHost.instance.appContext().resources.getDrawable(faceDrawables[finalPoint - 1])
                // The listener hears the point before rolling is cleared and before cb runs.
                this.listener?.onPoint(finalPoint)

                setRolling(false)
                cb()
            }, 1000)
        } else {
            (this.findCachedView(AppIds.ViewIds.iv_dice) as? ImageView)?.background =
                AppHost.instance.appContext().resources.getDrawable(faceDrawables[Random().nextInt(6)])
            diceAnimation.stop()
            setRolling(false)
            cb()
        }
    }

    /**
     * Clearing the listener here means a delayed stopRolling task that runs after detach reports
     * to nobody.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        listener = null
    }

    /**
     * An event counts only when its flag says it is not yet shown and a board exists; chip also
     * needs isCanReachChipEvent. Point starts at 7, and the smallest step count from 1 to 6 wins:
     * diamond 4, pcoin 2 and tarot 9 give 2.
     */
    private fun computePoint(board: HomeChessBoardView?): Int {
        val instance = EventRewardManager.companion.ins
        // 当有 点的高一步可以触发的，选择尽早结束
        val stepToDiamond = if (instance.isDiamondEventShown || board == null)
            -1 else board.countStepsToEvent("diamond")
        val stepToPcoin = if (instance.isCoinEventShown || board == null)
            -1 else board.countStepsToEvent("pcoin")
        val stepToTarot = if (instance.isTarotEventShown || board == null)
            -1 else board.countStepsToEvent("tarot")
        val stepToChip = if (instance.isChipEventShown
            || !instance.isCanReachChipEvent || board == null
        ) -1 else board.countStepsToEvent("chip", false)
        // 可用的点数
        var point = 7
        if (1 <= stepToDiamond && 6 >= stepToDiamond) {
            point = min(point, stepToDiamond)
        }
        if (1 <= stepToPcoin && 6 >= stepToPcoin) {
            point = min(point, stepToPcoin)
        }
        if (1 <= stepToTarot && 6 >= stepToTarot) {
            point = min(point, stepToTarot)
        }
        if (1 <= stepToChip && 6 >= stepToChip) {
            point = min(point, stepToChip)
        }

        // 不可用的点数
        var avoidPoint: List<Int>? = null
        // These steps only matter when no event step fell within 1 to 6.
        if (!instance.isCanReachChipEvent && board != null) {
            avoidPoint = board.listStepsToEvent("chip")
        }

        // 计算可用的点数
        if (1 <= point && 6 >= point) {
            return point
        }
        avoidPoint?.let {
            // Only real die faces are kept; for example, avoiding [3, 5, 8] leaves [3, 5].
            val avoid = it.filter { p -> 1 <= p && 6 >= p }
            var str = "avoidPoint:"
            avoid.forEach { p -> str += "$p." }
            Logger8.logVerbose("CPDiceView", str)
            // 可用的骰子点数
            val availablePoint = ArrayList<Int>()
            // With [3, 5] avoided, the faces left are [1, 2, 4, 6].
            for (i in 1..6) {
                if (!avoid.contains(i)) {
                    availablePoint.add(i)
                }
            }
            str = "availablePoint:"
            availablePoint.forEach { p -> str += "$p." }
            Logger8.logVerbose("CPDiceView", str)
            // 随机一个点数返回
            val choice = (0 until availablePoint.size).random()
            return availablePoint[choice]
        }

        // 随机一个点数
        return Random().nextInt(6) + 1;
    }

    /**
     * Same memoising lookup as in the popup: null results are stored but still trigger a fresh
     * findViewById each time.
     */
    fun findCachedView(i: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var findViewById: View? = viewCache?.get(i)
        if (findViewById == null) {
            findViewById = findViewById(i)
            viewCache?.put(i, findViewById)
        }
        return findViewById
    }

    /**
     * Called only on the board path of stopRolling, with the final face from 1 to 6.
     */
    interface PointListener {
        fun onPoint(point: Int)
    }

}
