/*
 * Shows ads in three forms and reports each outcome to the caller's callbacks: a card inside a
 * given view, a pop-up and a rewarded video. tryPop and showRewardAd first check SpinRewardStore;
 * when spin mode is on they go straight to InterstitialManager or RewardedAdManager. Otherwise
 * every path needs a slot id, runs register, reports the slot code and asks the host ad manager to
 * request, then shows the ad from display(). onShow gets true when an ad shows and false on each
 * failure branch, and LoginFlag(false)/LoginFlag(true) go out on EventBus around a pop or reward.
 * The @JvmStatic overloads at the end adapt Java calls that carry a default mask.
 */
package app.tracking

import android.content.Context
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.core.view.isVisible
import com.applovin.mediation.MaxAd
import com.lorsalin.scratch.coin.money.go.win.R
import com.dorvitec.business.func.fluyt.WKBaseMaterialViewCompat

object AdDisplayHelper {
    /** 简单卡片（布局模板） */
    fun showSimpleCardAtLayout(
        slotResId: Int?,
        adView: WKBaseMaterialViewCompat?,
        @LayoutRes templateLayoutId: Int = R.layout.cr,
        register: (() -> Unit)? = null,
        onShow: ((Boolean) -> Unit)? = null,
        allowDirect: (() -> Unit)? = null
    ) {
        // Wraps the layout id in a factory so each showing, including the reruns after an action,
        // builds a fresh TemplateConfig.
        showSimpleCard(
            slotResId,
            adView,
            { TemplateConfig(templateLayoutId) },
            register,
            onShow,
            allowDirect
        )
    }

    /** 简单卡片（自定义模板） */
    fun showSimpleCard(
        slotResId: Int?,
        adView: WKBaseMaterialViewCompat?,
        createTemplate: () -> AdListener2,
        register: (() -> Unit)?,
        onShow: ((Boolean) -> Unit)?,
        allowDirect: (() -> Unit)?
    ) {
        // With no slot or no view the call does nothing at all: nothing is registered or reported,
        // and onShow is not called.
        if (slotResId == null || adView == null) return

        // Every later callback reads the view through this delegate and null-checks each read.
        val view: WKBaseMaterialViewCompat? by LazyWeakRef { adView }

        // register runs before the slot is reported and before the request, so it always comes
        // before any callback.
        register?.invoke()
        EventReporter4.instance.reportCode(slotResId)

        AppHost.instance.adManager().request(object : HostActions.ActionListener {
            override fun display() {
                // When the view is null at display time, the elvis branch below passes false to
                // onShow.
                view?.let { compat ->
                    AppHost.instance.adManager().showAd(slotResId, compat, createTemplate(), object : AdActionCallback {
                        // On an ad action the slot is reported with a new tag and allowDirect
                        // runs. 1000 ms later the whole flow reruns with the same slot and
                        // callbacks, so register, reportCode and onShow run again for the new ad.
                        override fun onAction() {
                            EventReporter4.instance.reportCodeWarn(slotResId, createTag("showCustomSimpleCard"))
                            allowDirect?.invoke()
                            view?.postDelayed({ showSimpleCard(slotResId, view, createTemplate, register, onShow, allowDirect) }, 1000)
                        }
                    }, object : HostActions.DetailListener {
                        override fun onAdLoaded(material: AdMaterial) {
                            // The view becomes visible only after an ad has loaded.
                            view?.isVisible = true

                            // Ads whose type equals getTypeId43() get a fixed height of 50 dp,
                            // converted by ScreenUtil2 for the app context. All other types wrap
                            // their content.
                            if (material.typeId() == AdNetworkIds.getTypeId43()) {
                                view?.let {
                                    // Assigning layoutParams back is what makes the changed height
                                    // take effect.
                                    val params = it.layoutParams as ViewGroup.LayoutParams
                                    params.height = ScreenUtil2.instance.dpToPx(AppHost.instance.context(), 50f)
                                    it.layoutParams = params
                                }
                            } else {
                                view?.let {
                                    val params = it.layoutParams as ViewGroup.LayoutParams
                                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                                    it.layoutParams = params
                                }
                            }

                            Logger10.log("showCustomSimpleCard[$slotResId], type=${material.typeId()}")
                            onShow?.invoke(true)
                        }

                        override fun onAdFailed() {
                            onShow?.invoke(false)
                        }
                    })
                } ?: onShow?.invoke(false)
            }

            override fun onFail() {
                onShow?.invoke(false)
            }
        })
    }

    /** 弹窗广告（插屏 / 缓存广告） */
    fun tryPop(
        slotResId: Int?,
        register: (() -> Unit)? = null,
        onShow: ((Boolean) -> Unit)? = null,
        allowDirect: (() -> Unit)? = null,
        disallowDirect: (() -> Unit)? = null,
        allowRetry: Boolean = true
    ) {
        // In spin mode the slot id is ignored, even a null one. register runs and the interstitial
        // goes through InterstitialManager, with no slot report and no PopupStack check.
        if (SpinRewardStore.INSTANCE.isSpinEnabled()) {
            register?.invoke()
            // When show returns false, onShow gets false at once. Both branches return before the
            // host ad manager path.
            if (!InterstitialManager.show(object : InterstitialCallback {
                    override fun onAdDisplayed(ad: MaxAd?) {
                        Logger8.logVerbose("MaxAdCb", "onAdDisplayed")
                        onShow?.invoke(true)
                        EventBus.instance.publish(LoginFlag(false))
                    }

                    override fun onAdHidden(ad: MaxAd?) {
                        Logger8.logVerbose("MaxAdCb", "onAdHidden")
                        disallowDirect?.invoke()
                        EventBus.instance.publish(LoginFlag(true))
                    }

                    override fun onAdDisplayFailed(ad: MaxAd?, code: Int) {
                        Logger8.logVerbose("MaxAdCb", "onAdDisplayFailed")
                        onShow?.invoke(false)
                    }

                    override fun onAdClicked(ad: MaxAd?) {
                        Logger8.logVerbose("MaxAdCb", "onAdClicked")
                        allowDirect?.invoke()
                    }
                }))
            {
                onShow?.invoke(false)
                return
            }
            return
        }

        // Outside spin mode a null slot ends the call before register, and no callback fires.
        if (slotResId == null) return

        register?.invoke()
        EventReporter4.instance.reportCode(slotResId)

        AppHost.instance.adManager().request(object : HostActions.ActionListener {
            override fun display() {
                // allowRetry false only skips this message report; the rest of the flow is
                // unchanged.
                if (allowRetry) EventReporter4.instance.reportCodeMessage(slotResId, createTag("tryPop"))

                // Only slots held in PopupStack are shown. For any other slot, onShow gets false
                // and no ad is fetched.
                if (!PopupStack.contains(slotResId)) {
                    onShow?.invoke(false)
                    return
                }

                val ad = AppHost.instance.adManager().getAd(slotResId)
                if (ad != null) {
                    ad.setCallback(object : AdActionCallback {
                        override fun onAction() {
                            EventReporter4.instance.reportCodeWarn(slotResId, createTag("tryPop"))
                            allowDirect?.invoke()
                        }
                    })
                    // Removing the slot from PopupStack sends later tryPop calls for it to the
                    // onShow(false) branch unless it is added again.
                    ad.setAction(object : Action2 {
                        override fun perform() {
                            EventReporter4.instance.reportCodeError(slotResId, createTag("tryPop"))
                            PopupStack.remove(slotResId)
                            disallowDirect?.invoke()
                            EventBus.instance.publish(LoginFlag(true))
                        }
                    })

                    // The callback and action are set before release(). onShow(true) follows
                    // release() directly and does not wait for a display event.
                    ad.release()
                    EventReporter4.instance.reportCodeInfo(slotResId, createTag("tryPop"))
                    EventBus.instance.publish(LoginFlag(false))
                    onShow?.invoke(true)
                } else {
                    onShow?.invoke(false)
                }
            }

            override fun onFail() {
                onShow?.invoke(false)
            }
        })
    }

    /** 激励视频 */
    fun showRewardAd(
        ctx: Context,
        slotResId: Int?,
        register: (() -> Unit)? = null,
        onShow: ((Boolean) -> Unit)? = null,
        allowDirect: (() -> Unit)? = null,
        disallowDirect: (() -> Unit)? = null,
        disallowSpecial: (() -> Unit)? = null
    ) {
        if (SpinRewardStore.INSTANCE.isSpinEnabled()) {
            register?.invoke()
            // Set by markRewarded. Every close runs allowDirect, but disallowDirect runs only when
            // a reward was marked first.
            var rewardGranted = false

            RewardedAdManager.register(object : RewardedAdManager.RewardedListener {
                override fun onAdShown() {
                    onShow?.invoke(true)
                    EventBus.instance.publish(LoginFlag(false))
                }

                override fun onAdFailed() {
                    onShow?.invoke(false)
                }

                override fun onAdClosed() {
                    allowDirect?.invoke()
                    if (rewardGranted) disallowDirect?.invoke()
                    EventBus.instance.publish(LoginFlag(true))
                }

                override fun markRewarded() {
                    rewardGranted = true
                }
            })

            // If the rewarded ad isn't ready, onShow gets false right away. Otherwise onShow is
            // left to the listener's onAdShown or onAdFailed.
            if (!RewardedAdManager.isReady()) {
                onShow?.invoke(false)
            }
            return
        }

        if (slotResId == null) return
        val context: Context? by LazyWeakRef { ctx }
        // A separate flag for this path. It is shared by onProgress and the action below.
        var rewardGranted = false

        register?.invoke()
        EventReporter4.instance.reportCode(slotResId)

        AppHost.instance.adManager().request(object : HostActions.ActionListener {
            override fun display() {
                context?.let { realCtx ->
                    AppHost.instance.adManager().showRewardVideo(realCtx, slotResId, object : AdProgressListener {
                        // The first progress call only sets the flag; each later call runs
                        // disallowDirect. For example, two onProgress calls run disallowDirect
                        // once.
                        override fun onProgress(amount: Float, currency: String) {
                            if (rewardGranted) disallowDirect?.invoke()
                            rewardGranted = true
                        }

                        override fun onFinish() {
                            disallowSpecial?.invoke()
                        }
                    }, null, object : Action2 {
                        // allowDirect always runs. disallowDirect runs only if onProgress, or an
                        // earlier perform, already set the flag. For example, perform after one
                        // onProgress runs allowDirect, disallowDirect and then LoginFlag(true).
                        override fun perform() {
                            EventReporter4.instance.reportCodeError(slotResId, createTag("showRewardVideo"))
                            allowDirect?.invoke()
                            if (rewardGranted) disallowDirect?.invoke()
                            EventBus.instance.publish(LoginFlag(true))
                            rewardGranted = true
                        }
                    }, object : HostActions.StateListener {
                        // onShow follows the state listener, true on ready and false on error.
                        override fun onReady(material: AdCallback) {
                            onShow?.invoke(true)
                        }

                        override fun onError() {
                            onShow?.invoke(false)
                        }
                    })

                    // Published as soon as showRewardVideo returns, whatever it reports
                    // afterwards.
                    EventBus.instance.publish(LoginFlag(false))
                } ?: onShow?.invoke(false)
            }

            override fun onFail() {
                onShow?.invoke(false)
            }
        })
    }

    /**
     * Hashes the app id, the tag and the current millis with DeviceInfo3's md5. Two calls in the
     * same millisecond with the same tag give the same result.
     */
    fun createTag(tag: String): String {
        return DeviceInfo3.INSTANCE.md5(AppHost.instance.appId() + tag + System.currentTimeMillis())
    }

    // Java entry points. Java callers pass the Kotlin default mask: a set bit i means argument i
    // keeps its default (all callbacks default to null, templateLayoutId to R.layout.cr and
    // allowRetry to true). Callbacks may come as Kotlin functions or as the app's ResultBlock /
    // UnaryBlock, so they are taken as Any? and adapted.
    @JvmField
    val shared: AdDisplayHelper = this

    /**
     * Bit index set means that argument keeps its default. For example, mask 36 (4 + 32) marks
     * indexes 2 and 5.
     */
    private fun isDefault(mask: Int, index: Int) = mask and (1 shl index) != 0

    /**
     * A null or defaulted argument becomes null. A ResultBlock or Function0 is wrapped so its
     * result is dropped, and ResultBlock is checked first. Anything else throws
     * IllegalArgumentException.
     */
    private fun block0(mask: Int, index: Int, f: Any?): (() -> Unit)? = when {
        f == null || isDefault(mask, index) -> null
        f is ResultBlock<*> -> { { f.invoke(); Unit } }
        f is Function0<*> -> { { f.invoke(); Unit } }
        else -> throw IllegalArgumentException("not a callback: ${f.javaClass.name}")
    }

    /**
     * Same rules as block0, but the wrapped callback receives the Boolean shown flag.
     */
    @Suppress("UNCHECKED_CAST")
    private fun block1(mask: Int, index: Int, f: Any?): ((Boolean) -> Unit)? = when {
        f == null || isDefault(mask, index) -> null
        f is UnaryBlock<*, *> -> { shown -> (f as UnaryBlock<Any?, Any?>).invoke(shown); Unit }
        f is Function1<*, *> -> { shown -> (f as Function1<Any?, Any?>).invoke(shown); Unit }
        else -> throw IllegalArgumentException("not a callback: ${f.javaClass.name}")
    }

    /**
     * Mask indexes follow the Kotlin parameters, with helper not counted: slotResId 0, adView 1,
     * templateLayoutId 2, register 3, onShow 4, allowDirect 5.
     */
    @JvmStatic
    fun showSimpleCardAtLayout(
        helper: AdDisplayHelper, slotResId: Int?, adView: WKBaseMaterialViewCompat?, templateLayoutId: Int,
        register: Any?, onShow: Any?, allowDirect: Any?, mask: Int, marker: Any?
    ) = helper.showSimpleCardAtLayout(
        slotResId, adView, if (isDefault(mask, 2)) R.layout.cr else templateLayoutId,
        block0(mask, 3, register), block1(mask, 4, onShow), block0(mask, 5, allowDirect)
    )

    /**
     * Indexes: slotResId 0, register 1, onShow 2, allowDirect 3, disallowDirect 4, allowRetry 5. A
     * defaulted allowRetry is true.
     */
    @JvmStatic
    fun tryPop(
        helper: AdDisplayHelper, slotResId: Int?, register: Any?, onShow: Any?,
        allowDirect: Any?, disallowDirect: Any?, allowRetry: Boolean, mask: Int, marker: Any?
    ) = helper.tryPop(
        slotResId, block0(mask, 1, register), block1(mask, 2, onShow), block0(mask, 3, allowDirect),
        block0(mask, 4, disallowDirect), if (isDefault(mask, 5)) true else allowRetry
    )

    /**
     * Forwards every argument unchanged to the tryPop overload above.
     */
    @JvmStatic
    fun tryPopWithDefaults(
        helper: AdDisplayHelper, slotResId: Int?, register: Any?, onShow: Any?,
        allowDirect: Any?, disallowDirect: Any?, allowRetry: Boolean, mask: Int, marker: Any?
    ) = tryPop(helper, slotResId, register, onShow, allowDirect, disallowDirect, allowRetry, mask, marker)

    /** The exit / welcome pop of MainActivity: the same flow as tryPop. */
    @JvmStatic
    fun showAd(
        helper: AdDisplayHelper, slotResId: Int?, register: Any?, onShow: Any?,
        allowDirect: Any?, disallowDirect: Any?, allowRetry: Boolean, mask: Int, marker: Any?
    ) = tryPop(helper, slotResId, register, onShow, allowDirect, disallowDirect, allowRetry, mask, marker)

    /**
     * Indexes: ctx 0, slotResId 1, register 2, onShow 3, allowDirect 4, disallowDirect 5,
     * disallowSpecial 6.
     */
    @JvmStatic
    fun showRewardAd(
        helper: AdDisplayHelper, ctx: Context, slotResId: Int?, register: Any?, onShow: Any?,
        allowDirect: Any?, disallowDirect: Any?, disallowSpecial: Any?, mask: Int, marker: Any?
    ) = helper.showRewardAd(
        ctx, slotResId, block0(mask, 2, register), block1(mask, 3, onShow), block0(mask, 4, allowDirect),
        block0(mask, 5, disallowDirect), block0(mask, 6, disallowSpecial)
    )
}
