/*
 * A five-slot reward wheel: a highlight rectangle steps across five multiplier labels while a
 * double-reward request runs, then stops on the slot matching the returned rate and reports
 * through SpinCallback. A spin click reaches handleSpinClick through ClickInterceptor, and
 * resetSpin then either shows an incentive ad first or goes straight to requestSpin and
 * startSpinAnimator. The request's subscriber sets reward, rewardIndex and rewardType, and each
 * timer tick reads rewardType to decide when to count down to a stop. attachHost must run before a
 * spin, since showIncentiveAd and requestSpin return early without its values. Detaching drops the
 * callback, disposes subscriptions, cancels the ad and stops the timer.
 */
package com.lorsalin.scratch.coin.money.go.win.bonus.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.tracking.AppContext
import app.tracking.AppIds
import app.tracking.BaseStorage
import app.tracking.BonusRepository
import app.tracking.ClickInterceptor
import app.tracking.DoubleRewardViewClickAction
import app.tracking.DoubleRewardViewTapAction
import io.reactivex.disposables.CompositeDisposable
import app.tracking.CPDoubleRewardResponse
import io.reactivex.disposables.Disposable
import app.tracking.DoubleRewardAdController
import app.tracking.DoubleRewardRate
import app.tracking.CPDoubleRewardRequest as DoubleRewardRequest
import app.tracking.JsonCodec
import app.tracking.Logger8
import app.tracking.MainScheduler
import app.tracking.RxSchedulers
import app.tracking.ScreenUtil2
import app.tracking.SpinRewardStore
import app.tracking.TimerController
import com.lorsalin.scratch.coin.money.go.win.R
import com.lorsalin.scratch.coin.money.go.win.common.base.views.CBebasRegularTextView
import com.lorsalin.scratch.coin.money.go.win.web.view.CPWebLoadView
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class CPDoubleRewardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Counts ticks only after a result has arrived (rewardType 0 or 1); once it passes
     * maxSpinCount the wheel stops.
     */
    private var spinCount = 0
    private var incentiveAds: DoubleRewardAdController? = null
    private var loadingView: CPWebLoadView? = null
    private var spinRequest: DoubleRewardRequest? = null
    private var spinDisposable: CompositeDisposable? = null
    private var activity: Activity? = null
    /**
     * Pixel width of one of the five slots, computed in setupRewardTexts and used for both width
     * and offset of the highlight.
     */
    private var itemWidth = 0

    private var reward: CPDoubleRewardResponse? = null
    private var callBack: SpinCallback? = null
    private var spinAnimator: TimerController? = null
    //获取奖励失败为0，获取奖励成功为1，重置或广告请求失败为-1
    private var rewardType = -1
    private val ADS_REQUEST_CODE = 13
    /**
     * Slot currently highlighted, 1..5 on screen; each round starts on the middle slot 3.
     */
    private var spinIndex = 3
    /**
     * The wheel keeps turning for 21 ticks after a result arrives, redrawing less often from tick
     * 14 on.
     */
    private var maxSpinCount = 20
    /**
     * Slot the wheel lands on, set by applyRewardRate; stays 1 if no rate was applied.
     */
    private var rewardIndex = 1
    private var rewardErrorMsg: String? = ""

    /**
     * Kept in BaseStorage under "SPIN_DOUBLE_REWARD", so the count persists beyond this view;
     * resetSpin adds one per spin and adsNeeded reads it.
     */
    private var spinRewardTimes: Int
        get() { return BaseStorage.getDefault().getInt("SPIN_DOUBLE_REWARD", 0) }
        set(times) { BaseStorage.getDefault().putInt("SPIN_DOUBLE_REWARD", times) }

    /**
     * onSpin fires on each spin click, onReward or onError once the wheel stops, onClose from the
     * close button.
     */
    interface SpinCallback {
        fun onSpin()
        fun onReward(reward: CPDoubleRewardResponse)
        fun onError(message: String?)
        fun onClose()
    }

    fun setCallBack(callBack: SpinCallback) {
        this.callBack = callBack
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.fr, this)

        val imgvSpin = findViewById<ImageView>(AppIds.ViewIds.imgv_double_reward_spin)
        // The button image is picked only here, from the count at construction time.
        imgvSpin?.setImageResource(if (adsNeeded()) R.drawable.jk else R.drawable.jl)
        findViewById<ImageView>(AppIds.ViewIds.imgv_double_reward_bg)
            .setImageResource(R.drawable.jh)

        setupRewardTexts()
        initListeners()
    }

    /**
     * Labels follow screen order 1x, 1.5x, ?, 10x, 2x, which matches the slot numbers in
     * applyRewardRate; the 1.5 rate uses toString to keep its fraction, the others toInt.
     */
    private fun setupRewardTexts() {
        findViewById<CBebasRegularTextView>(AppIds.ViewIds.tv_reward_spec_one)?.text =
            AppContext.getContext().getString(R.string.di, DoubleRewardRate.DOUBLE_REWARD_1.rate.toInt().toString())

        findViewById<CBebasRegularTextView>(AppIds.ViewIds.tv_reward_spec_two)?.text =
            AppContext.getContext().getString(R.string.di, DoubleRewardRate.DOUBLE_REWARD_1_HALF.rate.toString())

        findViewById<CBebasRegularTextView>(AppIds.ViewIds.tv_reward_spec_three)?.text =
            AppContext.getContext().getString(R.string.di, "?")

        findViewById<CBebasRegularTextView>(AppIds.ViewIds.tv_reward_spec_four)?.text =
            AppContext.getContext().getString(R.string.di, DoubleRewardRate.DOUBLE_REWARD_10.rate.toInt().toString())

        findViewById<CBebasRegularTextView>(AppIds.ViewIds.tv_reward_spec_five)?.text =
            AppContext.getContext().getString(R.string.di, DoubleRewardRate.DOUBLE_REWARD_2.rate.toInt().toString())

        // Screen width minus 90dp, split five ways: if dpToPx gives 270 px for 90dp on a 1080 px
        // screen, each slot is (1080 - 270) / 5 = 162 px.
        itemWidth = (ScreenUtil2.instance.screenWidth(AppContext.getContext()) - ScreenUtil2.instance.dpToPx(AppContext.getContext(), 90f)) / 5
        setSpinAnimViewByIndex(spinIndex)
    }

    private fun initListeners() {
        findViewById<ImageView>(AppIds.ViewIds.btn_reward_close)?.setOnClickListener(CloseClickListener(this))

        findViewById<ImageView>(AppIds.ViewIds.imgv_double_reward_spin)?.setOnClickListener(SpinClickListener(this))
    }

    /**
     * Supplies the host activity, loading view and request; without them a spin shows no ad and
     * sends no request.
     */
    fun attachHost(activity: Activity, loadingView: CPWebLoadView, spinRequest: DoubleRewardRequest?) {
        this.activity = activity
        this.loadingView = loadingView
        this.spinRequest = spinRequest
    }

    private fun showIncentiveAd() {
        val host = activity ?: return
        val loading = loadingView ?: return

        // The controller is reused, but its listener is replaced on each call.
        if (incentiveAds == null) incentiveAds = DoubleRewardAdController()

        incentiveAds?.setListener(object : DoubleRewardAdController.DoubleRewardListener {
            // Only after the ad's reward does the request go out and the wheel start.
            override fun onRewarded() { requestSpin(); startSpinAnimator() }
            // A timed-out ad calls no callback; it only records the message, re-enables the spin
            // button and leaves rewardType at -1.
            override fun onTimedOut() {
                rewardErrorMsg = "IncentiveAds request failed"
                findViewById<ImageView>(AppIds.ViewIds.imgv_double_reward_spin)?.isEnabled = true
                rewardType = -1
            }
        })
        // The same request code is used to cancel the ad in releaseResources.
        incentiveAds?.requestAd(host, loading, findViewById(AppIds.ViewIds.imgv_double_reward_spin), ADS_REQUEST_CODE)
    }

    private fun startSpinAnimator() {
        if (spinAnimator == null) spinAnimator = TimerController()
        // Stopping a running timer before reuse keeps two tick streams from moving the highlight
        // at once.
        if (spinAnimator?.isRunning() == true) spinAnimator?.stop()

        spinAnimator?.setListener(object : TimerController.TickListener {
            override fun onTick() {
                // The index advances on every tick; the wrap from 6 back to 1 is applied only
                // where a redraw happens.
                spinIndex++
                if (rewardType == 1 || rewardType == 0) {
                    spinCount++
                    if (spinCount > maxSpinCount) {
                        stopSpinAnimator()
                        spinIndex = 3
                        spinCount = 0
                        // Copied because rewardType is reset to -1 before the callback is chosen.
                        val finishedType = rewardType
                        rewardType = -1
                        setSpinAnimViewByIndex(rewardIndex)

                        // A stored reward with type 1 goes to onReward; type 0 or a null reward
                        // goes to onError with rewardErrorMsg.
                        reward?.let {
                            if (finishedType != 0) callBack?.onReward(it)
                            else callBack?.onError(rewardErrorMsg)
                        } ?: callBack?.onError(rewardErrorMsg)

                    } else {
                        // 接近结束时每两次tick移动一格，放慢转动
                        if (spinCount >= 14) {
                            // From count 14 on, only even counts redraw (14, 16, 18, 20), while
                            // spinIndex still advances every tick.
                            if (spinCount % 2 == 0) {
                                if (spinIndex > 5) spinIndex = 1
                                setSpinAnimViewByIndex(spinIndex)
                            }
                        } else {
                            if (spinIndex > 5) spinIndex = 1
                            setSpinAnimViewByIndex(spinIndex)
                        }
                    }
                } else {
                    // With no result yet (rewardType -1) the wheel turns freely and spinCount
                    // never grows.
                    if (spinIndex > 5) spinIndex = 1
                    setSpinAnimViewByIndex(spinIndex)
                }
            }
        })
        spinAnimator?.start(100, 100)
    }

    private fun stopSpinAnimator() {
        spinAnimator?.clearListener()
        spinAnimator?.stop()
    }

    /**
     * Out-of-range indices are ignored. For index 3, with 162 px slots and 18dp as 54 px,
     * marginStart is 54 + 2 * 162 = 378 px; the cast expects a RelativeLayout parent.
     */
    private fun setSpinAnimViewByIndex(index: Int) {
        if (index in 1..5) {
            val lp = findViewById<View>(AppIds.ViewIds.view_reward_spin_rec)
                ?.layoutParams as RelativeLayout.LayoutParams
            lp.width = itemWidth
            lp.marginStart = ScreenUtil2.instance.dpToPx(AppContext.getContext(), 18f) + (index - 1) * itemWidth
            findViewById<View>(AppIds.ViewIds.view_reward_spin_rec)?.setLayoutParams(lp)
        }
    }

    /**
     * Clears all per-round state; spinRewardTimes is increased only after adsNeeded has been
     * checked, so the check sees the count before this spin.
     */
    private fun resetSpin() {
        spinIndex = 3; spinCount = 0
        rewardType = -1; spinCount = 0; rewardIndex = 1; reward = null

        if (adsNeeded()) showIncentiveAd()
        else { requestSpin(); startSpinAnimator() }

        spinRewardTimes += 1
    }

    /**
     * Mode "0" always needs an ad, "1" only from the third spin on (count 2 or more), "2" from the
     * fourth, and any other value never does.
     */
    private fun adsNeeded(): Boolean =
        "0" == SpinRewardStore.INSTANCE.getSpinReward() ||
                ("1" == SpinRewardStore.INSTANCE.getSpinReward() && spinRewardTimes >= 2) ||
                ("2" == SpinRewardStore.INSTANCE.getSpinReward() && spinRewardTimes >= 3)

    /**
     * Null subscriptions are ignored.
     */
    private fun addDisposable(d: Disposable?) {
        if (d == null) return
        if (spinDisposable == null || spinDisposable?.isDisposed() == true) spinDisposable = CompositeDisposable()
        // A disposed composite is replaced, so new subscriptions are still tracked.
        if (spinDisposable?.isDisposed() == false) spinDisposable?.add(d)
    }

    /**
     * CompositeDisposable.remove also disposes the removed subscription.
     */
    private fun removeDisposable(d: Disposable?) {
        d ?: return
        if (spinDisposable?.isDisposed() == false) spinDisposable?.remove(d)
    }

    /**
     * Returns without a request; results are delivered on the main scheduler, so view fields and
     * labels change on the UI thread.
     */
    private fun requestSpin() {
        val req = spinRequest ?: return
        Logger8.logDebug("CPDoubleRewardView2", "start spin request,requestJson:" + JsonCodec().toJson(req))

        // Declared before subscribe so both lambdas can refer to it when removing it.
        var d: Disposable? = null
        d = BonusRepository.INSTANCE.querySpinDouble(req)
            .subscribeOn(RxSchedulers.io())
            .observeOn(MainScheduler.get())
            .subscribe({ reward: CPDoubleRewardResponse ->
                removeDisposable(d)
                this.reward = reward
                Logger8.logDebug("CPDoubleRewardView2", "spin success, rewardJson:" + JsonCodec().toJson(reward))
                // rewardType is set last; a tick only begins counting toward a stop once it is 0
                // or 1.
                applyRewardRate(reward.prizeRate); rewardType = 1
            }, { e: Throwable ->
                e.printStackTrace()
                rewardErrorMsg = e.message
                Logger8.logDebug("CPDoubleRewardView2", "spin failed, mRewardErrorMsg:$rewardErrorMsg")
                // rewardType 0 makes the stopped wheel call onError with this message.
                removeDisposable(d); rewardType = 0
            })

        addDisposable(d)
    }

    /**
     * Rates are compared exactly; any other value lands on slot 3, whose label then shows it, e.g.
     * a rate of 3.0 shows "3.0".
     */
    private fun applyRewardRate(rate: Float) {
        when {
            rate == DoubleRewardRate.DOUBLE_REWARD_1.rate -> rewardIndex = 1
            rate == DoubleRewardRate.DOUBLE_REWARD_1_HALF.rate -> rewardIndex = 2
            rate == DoubleRewardRate.DOUBLE_REWARD_2.rate -> rewardIndex = 5
            rate == DoubleRewardRate.DOUBLE_REWARD_10.rate -> rewardIndex = 4
            else -> {
                rewardIndex = 3
                findViewById<CBebasRegularTextView>(AppIds.ViewIds.tv_reward_spec_three)?.text =
                    AppContext.getContext().getString(R.string.di, rate.toString())
            }
        }
    }

    // The click runs through the ClickInterceptor advice, which calls handleCloseClick via the closure
    class CloseClickListener(private val pop: CPDoubleRewardView) : View.OnClickListener {
        /**
         * Passes this listener, the view and a join point built from the shared static part to the
         * interceptor.
         */
        override fun onClick(view: View) {
            ClickInterceptor.getInstance().hookClick(DoubleRewardViewClickAction(arrayOf(this, view,
                Factory.makeJP(joinPointSignature, this, this, view))).linkClosureAndJoinPoint(69648))
        }

        companion object {
            /**
             * Built once per class in the companion's init and reused for every click.
             */
            private var joinPointSignature: JoinPoint.StaticPart? = null
            init {
                val factory = Factory("CPDoubleRewardView.kt", CloseClickListener::class.java)
                joinPointSignature = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick",
                    "com.lorsalin.scratch.coin.money.go.win.bonus.view.CPDoubleRewardView\$initListeners$1", "android.view.View", "it", "", "void"), 110)
            }

            @JvmStatic
            fun handleCloseClick(listener: CloseClickListener, view: View, joinPoint: JoinPoint) {
                // Only notifies the host; hiding or removing the view is left to the callback.
                listener.pop.callBack?.onClose()
            }
        }
    }

    // The click runs through the ClickInterceptor advice, which calls handleSpinClick via the closure
    class SpinClickListener(private val pop: CPDoubleRewardView) : View.OnClickListener {
        override fun onClick(view: View) {
            ClickInterceptor.getInstance().hookClick(DoubleRewardViewTapAction(arrayOf(this, view,
                Factory.makeJP(joinPointSignature, this, this, view))).linkClosureAndJoinPoint(69648))
        }

        companion object {
            private var joinPointSignature: JoinPoint.StaticPart? = null
            init {
                val factory = Factory("CPDoubleRewardView.kt", SpinClickListener::class.java)
                joinPointSignature = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick",
                    "com.lorsalin.scratch.coin.money.go.win.bonus.view.CPDoubleRewardView\$initListeners$2", "android.view.View", "it", "", "void"), 114)
            }

            @JvmStatic
            fun handleSpinClick(listener: SpinClickListener, view: View, joinPoint: JoinPoint) {
                // The host hears onSpin before the new round is reset and started.
                listener.pop.callBack?.onSpin()
                listener.pop.resetSpin()
            }
        }
    }

    override fun onDetachedFromWindow() { super.onDetachedFromWindow(); releaseResources() }

    /**
     * The callback is cleared first, so no result is reported after detach even if a tick or
     * subscriber was pending.
     */
    private fun releaseResources() {
        callBack = null
        spinDisposable?.dispose()
        incentiveAds?.cancelAd(ADS_REQUEST_CODE)
        spinAnimator?.clearListener(); spinAnimator?.stop()
    }

    companion object
}
