package app.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorsalin.scratch.coin.money.go.win.R;
import com.lorsalin.scratch.coin.money.go.win.web.view.CPWebErrorView;
import com.lorsalin.scratch.coin.money.go.win.web.view.CPWebLoadView;

import java.util.HashMap;

import app.tracking.ActivityBase;
import io.reactivex.functions.Consumer;
import app.tracking.AdDisplayHelper;
import app.tracking.AdSlots;
import app.tracking.PopupRequest;
import app.tracking.AppEvent;
import app.tracking.AppHost;
import app.tracking.Checks;
import app.tracking.ConstructorMarker;
import app.tracking.DeviceInfo3;
import app.tracking.DoubleRewardHelper;
import io.reactivex.disposables.Disposable;
import app.tracking.EventBindingKt;
import app.tracking.EventBus;
import app.tracking.Label;
import app.tracking.LazyFactory;
import app.tracking.LazyValue;
import io.reactivex.Observable;
import app.tracking.PopupStack;
import app.tracking.PreferenceFlags;
import app.tracking.PropertyRef;
import app.tracking.PropertyReference;
import app.tracking.Reflection;
import app.tracking.ResultBlock;
import app.tracking.UnaryBlock;
import kotlin.Unit;
import app.tracking.ViewIds;
import app.tracking.WebViewListener;
import app.tracking.WebViewController;
import app.activity.CPFullScreenActivity;

/**
 * Hosts one WebView whose page drives loading, error, ad and reward behaviour through the
 * WebViewListener callbacks below. The web_type from the launching intent decides whether ad slots
 * are reserved, shown and released, and types 2, 3 and 4 count as ad types.
 */
@Label(label = "CPWebActivity")
public final class CPWebActivity extends ActivityBase implements WebViewListener {
    /**
     * A single-entry property table describing webType for the lazy delegate; getWebType reads
     * entry zero before returning the lazy value.
     */
    static final PropertyRef[] delegatedProperties = {(PropertyRef) Reflection.mutableProperty(new PropertyReference(Reflection.kotlinClass(CPWebActivity.class), "webType", "getWebType()I"))};
    /**
     * Launcher and Companion are the same instance, so callers can open the activity through
     * either name.
     */
    public static final Launcher launcher = new Launcher(null);
    public static final Launcher Companion = launcher;
    /**
     * Maps a view id to the view found by findViewById and is created on first lookup. A null
     * result is stored too, but get returns null for it, so that id is looked up again each time.
     */
    private HashMap viewCache;
    /**
     * Created by whichever of showDoubleReward or showRewardDialog runs first. Its callback is set
     * only at creation, so later requests of the other kind still report through the first
     * callback.
     */
    private DoubleRewardHelper rewardHelper;
    private String fromSource;
    private String subSource;
    private String url;
    /**
     * Read only in onResume, which forwards pendingScript to notifyGotoPage and then clears both
     * fields.
     */
    private String pendingScript;
    private boolean pendingReload;
    private WebViewController webController;
    /**
     * Set by onActivityResult for request code 1003 and cleared in onResume once the pending ad
     * popup has been tried.
     */
    private boolean adsResultPending;
    /**
     * Reads web_type once, on first use, from the launching intent. It defaults to 0, and is also
     * 0 when there is no intent. A later onNewIntent with a different web_type does not change it.
     */
    private final LazyValue webTypeLazy = LazyFactory.lazy(new ResultBlock() {
        @Override
        public Object invoke() {
            return readWebType();
        }

        public final int readWebType() {
            Intent intent = CPWebActivity.this.getIntent();
            return intent != null ? intent.getIntExtra("web_type", 0) : 0;
        }
    });
    /**
     * Built with the application context from AppHost rather than this activity, then attached to
     * web_root in onCreate.
     */
    private WebView webView = new WebView((Context) AppHost.INSTANCE.getContext());
    /**
     * Each of these ints uses -1 to mean unset, and reportAdResult and closeAd skip their release
     * or launch steps while the value is -1.
     */
    private int adId = -1;
    private int adsRequestId = -1;
    private int rewardAmount = -1;
    private int cachedAdType = -1;
    private int rewardType = -1;

    public CPWebActivity() {
        // subSource starts empty, so it is non-null even when the intent carries no sub_source
        // extra.
        this.subSource = "";
    }

    /**
     * The order matters: the layout comes first so findCachedView can find web_root, and the
     * intent is parsed before initWebController so url is set when the first page loads. The bus,
     * the error-view handlers and then the ad slot follow.
     */
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.aq);
        FrameLayout frameLayout = (FrameLayout) this.findCachedView(ViewIds.id.web_root);
        if (frameLayout != null) {
            // Both -1 values are MATCH_PARENT, so the WebView fills the root frame.
            frameLayout.addView((View) this.webView, (android.view.ViewGroup.LayoutParams) new ViewGroup.LayoutParams(-1, -1));
        }
        if (this.getIntent() != null) {
            Intent intent = this.getIntent();
            Checks.checkExpressionValue(intent, (String) "intent");
            // Passing false means the URL is only stored here; initWebController performs the
            // first load.
            this.handleIntent(intent, false);
        }

        this.initWebController();
        this.observeBus();
        this.requestAdSlot();
    }

    @Override
    public void onNewIntent(Intent intent) {
        Checks.checkParameter(intent, (String) "intent");
        super.onNewIntent(intent);
        // Passing true makes a new intent carrying a non-empty URL load straight into the existing
        // WebView, without rebuilding the controller.
        this.handleIntent(intent, true);
    }

    private final void initWebController() {
        // The controller shares this WebView and the web type read at this point. The listener is
        // attached before loadPage so the first loading and error callbacks reach this activity.
        this.webController = new WebViewController((Activity) this, this.webView, this.getWebType());
        if (this.webController != null) {
            this.webController.setListener(this);
        }
        if (this.webController != null) {
            this.webController.loadPage(this.url);
        }
    }

    private final void observeBus() {
        // Listens for AppEvent values on the shared bus. Only SIGN_IN is handled: it tells the
        // page about the login success first and then about the login state.
        Observable<AppEvent> source = EventBus.instance.getSubject().ofType(AppEvent.class);
        Checks.checkExpressionValue(source, (String) "rxBus.ofType(T::class.java)");
        Disposable disposable = source.subscribe(new Consumer() {
            @Override
            public void accept(Object object) {
                handleEvent((AppEvent) object);
            }

            public final void handleEvent(AppEvent appEvent) {
                if (appEvent != null) {
                    switch (appEvent) {
                        case SIGN_IN: {
                            if (webController != null) {
                                webController.notifyLoginSuccess();
                            }
                            if (webController != null) {
                                webController.notifyLoginState();
                            }
                            return;
                        }
                    }
                }
            }
        });
        Checks.checkExpressionValue(disposable, (String) "RxBusUtils.observe<Commo\u2026          }\n            }");
        // Hands the subscription to EventBindingKt together with this activity. onDestroy
        // separately calls EventBus.instance.release(this).
        EventBindingKt.bind(disposable, this);
        ((CPWebErrorView) this.findCachedView(ViewIds.id.view_web_load_error)).setOnClose(new ResultBlock() {
            @Override
            public Object invoke() {
                close();
                return Unit.INSTANCE;
            }

            // Closing the error view ends the activity through finish, so the closing ad and the
            // destroy event from finish still happen.
            public final void close() {
                CPWebActivity.this.finish();
            }
        });
        ((CPWebErrorView) this.findCachedView(ViewIds.id.view_web_load_error)).setOnRetry(new ResultBlock() {
            @Override
            public Object invoke() {
                retry();
                return Unit.INSTANCE;
            }

            // Retry does nothing while url is null or empty. Otherwise it shows the loader and
            // asks the controller to reload, and onPageReady or showError then settles which view
            // is visible.
            public final void retry() {
                if (!TextUtils.isEmpty((CharSequence) url)) {
                    CPWebLoadView cPWebLoadView = (CPWebLoadView) CPWebActivity.this.findCachedView(ViewIds.id.view_loading);
                    if (cPWebLoadView != null) {
                        cPWebLoadView.showLoading();
                    }
                    if (webController != null) {
                        webController.reloadPage();
                    }
                }
            }
        });
    }

    /**
     * Runs only for ad web types. It maps types 2, 3 and 4 to slot keys 6, 8 and 12, keeps the key
     * in cachedAdType for later release, and keeps the looked-up id in adId, or -1 when lookup
     * returns null. For example, web_type 3 gives cachedAdType 8 and adId lookup(8).
     */
    private final void requestAdSlot() {
        if (this.isAdWebType(this.getWebType())) {
            switch (this.getWebType()) {
                case 2: {
                    this.cachedAdType = 6;
                    Integer n = AdSlots.INSTANCE.lookup(6);
                    this.adId = n != null ? n.intValue() : -1;
                    break;
                }
                case 3: {
                    this.cachedAdType = 8;
                    Integer n2 = AdSlots.INSTANCE.lookup(8);
                    this.adId = n2 != null ? n2.intValue() : -1;
                    break;
                }
                case 4: {
                    this.cachedAdType = 12;
                    Integer n3 = AdSlots.INSTANCE.lookup(12);
                    this.adId = n3 != null ? n3.intValue() : -1;
                    break;
                }
            }

            // the mask marks the arguments that fall back to their defaults
            PopupStack.pushWithDefaults(PopupStack.INSTANCE, new PopupRequest[]{PopupRequest.Companion.create(this.adId, true)}, null, null, 6, null);
        }
    }

    /**
     * Each extra overwrites its field only when present, so a later intent without it keeps the
     * earlier value. Only the URL extra can trigger loading, and only when the caller passes true.
     */
    private final void handleIntent(Intent intent, boolean bl) {
        if (intent.hasExtra("from")) {
            this.fromSource = intent.getStringExtra("from");
        }
        if (intent.hasExtra("sub_source")) {
            this.subSource = intent.getStringExtra("sub_source");
        }
        if (intent.hasExtra("EXTRA_KEY_URL")) {
            this.url = intent.getStringExtra("EXTRA_KEY_URL");
            if (bl && !TextUtils.isEmpty((CharSequence) this.url) && this.webView != null) {
                this.webView.loadUrl(this.url);
            }
        }
    }

    /**
     * Resumes the WebView first. If the controller flagged needsReload, the page's
     * userCloseLoginDialog is called and the flag is cleared.
     */
    public void onResume() {
        super.onResume();
        this.webView.onResume();
        if (this.webController != null && this.webController.getNeedsReload()) {
            this.webView.evaluateJavascript("javascript:userCloseLoginDialog()", null);
        }
        if (this.webController != null) {
            this.webController.setNeedsReload(false);
        }
        // This is an else-if, so a pending page jump wins over a pending ad result. That ad result
        // then waits for a later resume, since adsResultPending stays true.
        if (this.pendingReload) {
            this.pendingReload = false;
            if (this.webController != null) {
                this.webController.notifyGotoPage(this.pendingScript);
            }
            this.pendingScript = "";
        } else if (this.adsResultPending && this.adsRequestId != -1) {
            this.adsResultPending = false;
            // Tries to pop the popup for adsRequestId. A false result tells the page the ad
            // failed, and the later block reports that it was shown. The mask 10 marks the
            // defaulted arguments.
            AdDisplayHelper.tryPopWithDefaults(AdDisplayHelper.shared, (Integer) this.adsRequestId, null, (UnaryBlock) new UnaryBlock() {
                @Override
                public Object invoke(Object object) {
                    onResult(((Boolean) object).booleanValue());
                    return Unit.INSTANCE;
                }

                public final void onResult(boolean bl) {
                    if (!bl && webController != null) {
                        webController.notifyWebPopAd(false, adsRequestId);
                    }
                }
            }, null, new ResultBlock() {
                @Override
                public Object invoke() {
                    notifyPop();
                    return Unit.INSTANCE;
                }

                public final void notifyPop() {
                    if (webController != null) {
                        webController.notifyWebPopAd(true, adsRequestId);
                    }
                }
            }, false, 10, null);
        }
    }

    public void onPause() {
        super.onPause();
        this.webView.onPause();
    }

    /**
     * Teardown hides the loader, then releases ad slots and finishes rewards, then releases the
     * controller. After that it stops, clears and destroys the WebView, and bus registrations are
     * released last.
     */
    public void onDestroy() {
        super.onDestroy();
        CPWebLoadView cPWebLoadView = (CPWebLoadView) this.findCachedView(ViewIds.id.view_loading);
        if (cPWebLoadView != null) {
            cPWebLoadView.hideLoading();
        }
        this.reportAdResult();
        if (this.webController != null) {
            this.webController.release();
        }
        WebView webView = this.webView;
        if (webView != null) {
            webView.stopLoading();
            webView = this.webView;
            webView.clearHistory();
            webView = this.webView;
            webView.removeAllViews();
            webView = this.webView;
            webView.destroy();
        }
        EventBus.instance.release(this);
    }

    /**
     * For ad types it releases the slot for cachedAdType and finishes the reward for rewardType
     * with defaults. It then releases adsRequestId and adId when set. A reward amount stored by
     * showRewardDialog is finished with that amount.
     */
    private final void reportAdResult() {
        if (this.isAdWebType(this.getWebType())) {
            final PopupStack popupStack = PopupStack.INSTANCE;
            final AdSlots adIdMapper = AdSlots.INSTANCE;
            final int n = this.cachedAdType;
            popupStack.release(adIdMapper.lookup(n));
            CPWebActivity activity = this;
            if (activity.rewardHelper != null) {
                DoubleRewardHelper.finishRewardWithDefaults(activity.rewardHelper, activity.rewardType, 0, 2, null);
            }
        }
        if (this.adsRequestId != -1) {
            PopupStack.INSTANCE.release(this.adsRequestId);
        }
        if (this.rewardAmount != -1 && this.rewardHelper != null) {
            this.rewardHelper.finishReward(this.rewardType, this.rewardAmount);
        }
        if (this.adId != -1) {
            PopupStack.INSTANCE.release(this.adId);
        }
    }

    /**
     * With a network, the page's onBack decides first. evaluateJavascript returns the JS result as
     * a JSON string, so only the literal "false" keeps the user on the page; any other value,
     * including "null", runs normal back handling. Without a network, back is handled at once.
     */
    public void onBackPressed() {
        if (DeviceInfo3.INSTANCE.isNetworkAvailable((Context) this)) {
            if (this.webView != null) {
                this.webView.evaluateJavascript("javascript:onBack()", new ValueCallback() {
                    @Override
                    public void onReceiveValue(Object object) {
                        handleResult((String) object);
                    }

                    public final void handleResult(String s) {
                        if (!Checks.areEqual((Object) s, (Object) "false")) {
                            CPWebActivity.super.onBackPressed();
                        }
                    }
                });
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * super.finish runs first. closeAd may then launch the closing ad from this activity, and
     * NORMAL_WEB_DESTROY is published on each call.
     */
    public void finish() {
        super.finish();
        this.closeAd();
        EventBus.instance.publish(AppEvent.NORMAL_WEB_DESTROY);
    }

    /**
     * Launches the full-screen ad for adId only when the web type is an ad type and a slot id was
     * found. It passes true here, while tryShowAds passes false.
     */
    private final void closeAd() {
        if (this.isAdWebType(this.getWebType()) && this.adId != -1) {
            CPFullScreenActivity.launcher.tryStartAds((Activity) this, (Context) this, this.adId, true);
        }
    }

    /**
     * Only request code 1003 with non-null data counts. The extra replaces adsRequestId, or keeps
     * its current value when the extra is absent. The popup itself is tried on the following
     * onResume.
     */
    public void onActivityResult(int n, int n2, Intent intent) {
        super.onActivityResult(n, n2, intent);
        if (n == 1003 && intent != null) {
            this.adsRequestId = intent.getIntExtra("EXTRA_WEB_ADS_REQUEST_ID", this.adsRequestId);
            this.adsResultPending = true;
        }
    }

    /**
     * Called by the controller when a page starts loading.
     */
    @Override
    public void showLoading() {
        CPWebLoadView cPWebLoadView = (CPWebLoadView) this.findCachedView(ViewIds.id.view_loading);
        if (cPWebLoadView != null) {
            cPWebLoadView.showLoading();
        }
    }

    /**
     * Hides the loader and the error view and shows the WebView. It records a first-entry flag for
     * types 2 and 3; type 4 and other types save none.
     */
    @Override
    public void onPageReady() {
        CPWebLoadView cPWebLoadView = (CPWebLoadView) this.findCachedView(ViewIds.id.view_loading);
        if (cPWebLoadView != null) {
            cPWebLoadView.hideLoading();
        }
        CPWebErrorView cPWebErrorView = (CPWebErrorView) this.findCachedView(ViewIds.id.view_web_load_error);
        if (cPWebErrorView != null) {
            // The page and the error view are never shown together.
            cPWebErrorView.setVisibility(View.GONE);
        }
        WebView webView = this.webView;
        if (webView != null) {
            webView.setVisibility(View.VISIBLE);
        }
        switch (this.getWebType()) {
            case 2: {
                PreferenceFlags.instance.saveFlag("enter_lucky_wheel");
                break;
            }
            case 3: {
                PreferenceFlags.instance.saveFlag("enter_scratch_card");
                break;
            }
        }
    }

    /**
     * The mirror of onPageReady: it hides the loader and the WebView and shows the error view with
     * its close and retry handlers.
     */
    @Override
    public void showError() {
        CPWebLoadView cPWebLoadView = (CPWebLoadView) this.findCachedView(ViewIds.id.view_loading);
        if (cPWebLoadView != null) {
            cPWebLoadView.hideLoading();
        }
        CPWebErrorView cPWebErrorView = (CPWebErrorView) this.findCachedView(ViewIds.id.view_web_load_error);
        if (cPWebErrorView != null) {
            cPWebErrorView.setVisibility(View.VISIBLE);
        }
        WebView webView = this.webView;
        if (webView != null) {
            webView.setVisibility(View.GONE);
        }
    }

    /**
     * Switches to the UI thread before touching views, so it works from any calling thread. The
     * int checked is the argument, not this activity's web type.
     */
    @Override
    public void showDoubleReward(int n) {
        CPWebActivity.this.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                if (isAdWebType(n)) {
                    if (rewardHelper == null) {
                        rewardHelper = new DoubleRewardHelper();
                        if (rewardHelper != null) {
                            rewardHelper.setCallback(new DoubleRewardHelper.Callback2() {
                                @Override
                                public void onAdReward(int n) {
                                    // Only ad types reach the page; results for other types are
                                    // dropped.
                                    if (isAdWebType(n) && webController != null) {
                                        webController.notifyIncentiveAd(true);
                                    }
                                }

                                @Override
                                public void onAdFailed(int n) {
                                    if (isAdWebType(n) && webController != null) {
                                        webController.notifyIncentiveAd(false);
                                    }
                                }
                            });
                        }
                    }
                    ((CPWebLoadView) CPWebActivity.this.findCachedView(ViewIds.id.view_loading)).showLoading();
                    if (rewardHelper != null) {
                        Activity activity = (Activity) CPWebActivity.this;
                        CPWebLoadView cPWebLoadView = (CPWebLoadView) CPWebActivity.this.findCachedView(ViewIds.id.view_loading);
                        Checks.checkExpressionValue(cPWebLoadView, (String) "view_loading");
                        TextView textView = (TextView) CPWebActivity.this.findCachedView(ViewIds.id.tv_double_reward);
                        Checks.checkExpressionValue(textView, (String) "tv_double_reward");
                        // Passes rewardType and this activity's web type. The mask 32 leaves the
                        // last argument at its default.
                        DoubleRewardHelper.requestDoubleRewardWithDefaults(rewardHelper, activity, cPWebLoadView, textView, rewardType, CPWebActivity.this.getWebType(), 0, 32, null);
                    }
                }
            }
        });
    }

    /**
     * Pops the ad for the slot chosen in requestAdSlot when the argument is an ad type. The mask
     * 62 marks every argument after the id as defaulted.
     */
    @Override
    public void showSimpleAd(int n) {
        CPWebActivity.this.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                if (isAdWebType(n)) {
                    AdDisplayHelper.tryPopWithDefaults(AdDisplayHelper.shared, AdSlots.INSTANCE.lookup(cachedAdType), null, null, null, null, false, 62, null);
                }
            }
        });
    }

    /**
     * Shows or hides the loader on the UI thread according to the flag.
     */
    @Override
    public void showLoadingFlag(boolean show) {
        CPWebActivity.this.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                if (show) {
                    CPWebLoadView cPWebLoadView = (CPWebLoadView) CPWebActivity.this.findCachedView(ViewIds.id.view_loading);
                    if (cPWebLoadView != null) {
                        cPWebLoadView.showLoading();
                    }
                } else {
                    CPWebLoadView cPWebLoadView = (CPWebLoadView) CPWebActivity.this.findCachedView(ViewIds.id.view_loading);
                    if (cPWebLoadView != null) {
                        cPWebLoadView.hideLoading();
                    }
                }
            }
        });
    }

    /**
     * Stores the amount so its callbacks can report it back to the page and reportAdResult can
     * finish the reward in onDestroy. Unlike showDoubleReward, it does not check the type.
     */
    @Override
    public void showRewardDialog(int n, int amount) {
        CPWebActivity.this.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                rewardAmount = amount;
                if (rewardHelper == null) {
                    rewardHelper = new DoubleRewardHelper();
                    if (rewardHelper != null) {
                        rewardHelper.setCallback(new DoubleRewardHelper.Callback2() {
                            @Override
                            public void onAdReward(int n) {
                                if (webController != null) {
                                    webController.notifyWebIncentiveAd(true, rewardAmount);
                                }
                            }

                            @Override
                            public void onAdFailed(int n) {
                                if (webController != null) {
                                    webController.notifyWebIncentiveAd(false, rewardAmount);
                                }
                            }
                        });
                    }
                }
                ((CPWebLoadView) CPWebActivity.this.findCachedView(ViewIds.id.view_loading)).showLoading();
                if (rewardHelper != null) {
                    Activity activity = (Activity) CPWebActivity.this;
                    CPWebLoadView cPWebLoadView = (CPWebLoadView) CPWebActivity.this.findCachedView(ViewIds.id.view_loading);
                    Checks.checkExpressionValue(cPWebLoadView, (String) "view_loading");
                    TextView textView = (TextView) CPWebActivity.this.findCachedView(ViewIds.id.tv_double_reward);
                    Checks.checkExpressionValue(textView, (String) "tv_double_reward");
                    // Passes -1 as the reward type and the stored amount explicitly.
                    rewardHelper.requestDoubleReward(activity, cPWebLoadView, textView, -1, CPWebActivity.this.getWebType(), rewardAmount);
                }
            }
        });
    }

    /**
     * The second argument is used as the ad id for CPFullScreenActivity. If the ad fails to start,
     * the page is told at once. The id is stored either way, so onActivityResult, onResume and
     * onDestroy can use it.
     */
    @Override
    public void tryShowAds(int n, int amount) {
        CPWebActivity.this.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                CPFullScreenActivity.Launcher launcher = CPFullScreenActivity.launcher;
                CPWebActivity activity = CPWebActivity.this;
                boolean bl = launcher.tryStartAds((Activity) activity, (Context) activity, amount, false);
                if (!bl && webController != null) {
                    webController.notifyWebPopAd(false, amount);
                }
                adsRequestId = amount;
            }
        });
    }

    /**
     * Pushes a popup request for n2. The first block reports the popup as shown and the second as
     * hidden, each with n2 captured in adsTuId. This method does not switch to the UI thread.
     */
    @Override
    public void requestAd(int n, int n2) {
        PopupStack.INSTANCE.push(new PopupRequest[]{PopupRequest.Companion.create(n2, true)}, new ResultBlock() {
            final int adsTuId = n2;

            @Override
            public Object invoke() {
                show();
                return Unit.INSTANCE;
            }

            public final void show() {
                if (webController != null) {
                    webController.notifyRequestPopAd(true, adsTuId);
                }
            }
        }, new ResultBlock() {
            final int adsTuId = n2;

            @Override
            public Object invoke() {
                hide();
                return Unit.INSTANCE;
            }

            public final void hide() {
                if (webController != null) {
                    webController.notifyRequestPopAd(false, adsTuId);
                }
            }
        });
        adsRequestId = n2;
    }

    /**
     * Types 2, 3 and 4 are the ad web types; any other value, including the default 0, is not.
     */
    private final boolean isAdWebType(int n) {
        return n == 2 || n == 4 || n == 3;
    }

    /**
     * Returns the web type read lazily from the intent and cached after the first call.
     */
    private final int getWebType() {
        LazyValue webTypeLazy = this.webTypeLazy;
        PropertyRef propertyRef = delegatedProperties[0];
        return (Integer) webTypeLazy.getValue();
    }

    /**
     * Looks the view up in the cache first and falls back to findViewById on a miss. Callers that
     * cast or dereference the result assume the layout contains that id.
     */
    @Override
    public View findCachedView(int n) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(n);
        if (view == null) {
            view = this.findViewById(n);
            this.viewCache.put(n, view);
        }
        return view;
    }

    public static final class Launcher {
        private Launcher() {
        }

        public /* synthetic */ Launcher(ConstructorMarker constructorMarker) {
            this();
        }

        /**
         * Does nothing when the context is null or the URL is empty. Otherwise it starts the
         * activity with the URL, web_type and sub_source extras; no "from" extra is set here.
         */
        public final void open(Context context, String string, int n, String string2) {
            Checks.checkParameter(string, (String) "url");
            if (context != null && !TextUtils.isEmpty((CharSequence) string)) {
                Intent intent = new Intent(context, CPWebActivity.class);
                intent.putExtra("EXTRA_KEY_URL", string);
                intent.putExtra("web_type", n);
                intent.putExtra("sub_source", string2);
                context.startActivity(intent);
            }
        }

        public final void start(Context context, String url, int webType, String subSource) {
            // Delegates to open with the same arguments.
            open(context, url, webType, subSource);
        }
    }

}
