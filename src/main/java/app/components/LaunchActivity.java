/*
 * Runs the launch screen: it styles the status bar, shows a consent page, starts AppsFlyer
 * attribution and, when spin is enabled, AppLovin initialization, then opens MainActivity. Either
 * consent answer sets readyToNavigate and starts a three-stage progress chain (0→50, 51→80,
 * 81→100) made of the Progress*Stage callbacks in this package, whose last stage calls
 * resolveNavigation. The ad events onAdFinished, onCountdownEnd and onSkipReady cut the chain
 * short through handleIdle. resolveNavigation sets navigated, which the attribution callback reads
 * to report a late result.
 */
package app.components;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.gyf.immersionbar.ImmersionBar;
import com.lorsalin.scratch.coin.money.go.win.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.tracking.AppHost;
import app.tracking.AppIds;
import app.tracking.CampaignPrefs;
import app.tracking.Checks;
import app.tracking.GdprPage;
import app.tracking.InterstitialManager;
import app.tracking.Label;
import app.tracking.LambdaBase;
import app.tracking.LoginManager;
import app.tracking.Logger8;
import app.tracking.Logger9;
import app.tracking.NotificationChecker;
import app.tracking.RewardedAdManager;
import app.tracking.ResultBlock;
import app.tracking.SplashActivity;
import app.tracking.SpinRewardStore;
import kotlin.Unit;

@Label(label = "CPLaunchActivity")
public final class LaunchActivity extends SplashActivity
{
    /**
     * Lazily created by findCachedView; maps layout ids to looked-up views, including null
     * results.
     */
    private HashMap<Integer, View> viewCache;
    /**
     * The one active progress animator; each stage replaces it, and handleIdle and finish pause it
     * and strip its listeners so a pending stage callback does not run.
     */
    private ValueAnimator progressAnimator;
    /**
     * Set only by the consent callbacks; resolveNavigation ignores every request until it is true.
     */
    private boolean readyToNavigate;
    /**
     * Last value shown on the bar, 0 to 100; handleIdle resumes from it.
     */
    private int progress;
    private GdprPage adHelper;
    /**
     * Set by onIntentReady; onCreate finishes at once when it is already true after
     * super.onCreate.
     */
    private boolean finished;
    /**
     * Extras of the launching or newest intent, copied into the MainActivity intent.
     */
    private Bundle launchExtras;
    /**
     * Set just before MainActivity starts; a later attribution success is then reported as
     * "timeout".
     */
    private boolean navigated;
    /**
     * Set only inside the AppLovin init callback, so handleActive skips initialization only after
     * that callback has run.
     */
    private boolean sdkInitialized;

    /**
     * Makes the status bar transparent with light icons and lets content draw under it, logs the
     * page view, shows the consent page inside launch_root and logs whether notifications are
     * enabled. Navigation readiness comes only from the consent callbacks registered here.
     */
    private final void shouldShowAd() {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        Checks.checkNotNullValue(immersionBar, "this");
        immersionBar.transparentStatusBar();
        immersionBar.fitsSystemWindows(false);
        immersionBar.statusBarDarkFont(false);
        immersionBar.init();
        Logger9.INSTANCE.putParam("launch_page","action","show");
        Context context = this;
        // Either consent outcome allows navigation; they differ only in the progress animation speed.
        this.adHelper = new GdprPage(context);
        GdprPage helper = this.adHelper;
        if (helper != null) {
            helper.setCallback(new GdprPage.GdprCallback() {
                @Override
                public void onAccepted() {
                    LaunchActivity.this.readyToNavigate = true;
                    LaunchActivity.this.startProgress(true);
                }

                @Override
                public void onDeclined() {
                    LaunchActivity.this.readyToNavigate = true;
                    LaunchActivity.this.startProgress(false);
                }
            });
        }
        GdprPage helper2 = this.adHelper;
        if (helper2 != null) {
            helper2.show((ConstraintLayout) findCachedView(AppIds.ViewIds.launch_root));
        }
        NotificationChecker notificationChecker = NotificationChecker.INSTANCE;
        Logger9.INSTANCE.putParam("noti_enable_status","record",Boolean.valueOf(notificationChecker.notificationsEnabled(context)));
    }

    /**
     * Reveals the bar and starts stage one, 0→50, over 1000 ms when fast or 2000 ms otherwise; the
     * fast chain reaches 100 after 1000+2000+1000 = 4000 ms, the slow one after 2000+2000+2000 =
     * 6000 ms.
     */
    private final void startProgress(boolean fast) {
        ProgressBar progressBar = (ProgressBar) findCachedView(AppIds.ViewIds.progress_bar);
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        if (fast) {
            animateProgress(0, 50, 1000L, new ProgressMidStage(this));
        } else {
            animateProgress(0, 50, 2000L, new ProgressMidStageSlow(this));
        }
    }

    /**
     * Replaces progressAnimator with a new integer animation from..to over durationMs; each frame
     * stores the value in progress, updates the bar and, once the value reaches to, invokes onEnd,
     * which the stage callbacks use to start the next segment. The previous animator is only
     * paused, so it delivers no further frames.
     */
    private final void animateProgress(final int from, final int to, long durationMs, final ResultBlock<Unit> onEnd) {
        ValueAnimator valueAnimator = this.progressAnimator;
        if (valueAnimator != null) {
            valueAnimator.pause();
        }
        this.progressAnimator = ValueAnimator.ofInt(from, to);
        ValueAnimator valueAnimator2 = this.progressAnimator;
        if (valueAnimator2 != null) {
            valueAnimator2.removeAllUpdateListeners();
        }
        ValueAnimator valueAnimator3 = this.progressAnimator;
        if (valueAnimator3 != null) {
            valueAnimator3.setDuration(durationMs);
        }
        ValueAnimator valueAnimator4 = this.progressAnimator;
        if (valueAnimator4 != null) {
            valueAnimator4.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public final void onAnimationUpdate(ValueAnimator animation) {
                    Checks.checkNotNullValue(animation, "animation");
                    Integer parsedValue = null;
                    Object animatedValue = animation.getAnimatedValue();
                    if (animatedValue != null) {
                        // The animated value is read through its string form and parsed to an int;
                        // a null value sets progress to 0.
                        parsedValue = Integer.valueOf(Integer.parseInt(animatedValue.toString()));
                    }
                    LaunchActivity.this.progress = parsedValue != null ? parsedValue.intValue() : 0;
                    Logger8.logDebug("CPLaunchActivity2", "mProgress:" + LaunchActivity.this.progress);
                    ProgressBar progressBar2 = (ProgressBar) LaunchActivity.this.findCachedView(AppIds.ViewIds.progress_bar);
                    if (progressBar2 != null) {
                        progressBar2.setProgress(LaunchActivity.this.progress);
                    }
                    // For stage one (0→50) this fires on the frame reporting 50, which starts the
                    // 51→80 stage.
                    if (LaunchActivity.this.progress >= to) {
                        ResultBlock callback = onEnd;
                        if (callback != null) {
                            callback.invoke();
                        }
                    }
                }
            });
        }
        ValueAnimator valueAnimator5 = this.progressAnimator;
        if (valueAnimator5 != null) {
            valueAnimator5.start();
        }
    }

    /**
     * Registers an AppsFlyer conversion listener and starts tracking on the application context;
     * success, failure and late results each send a "media_distinguish" event.
     */
    private final void startAdFlow() {
        final long startMillis = System.currentTimeMillis();
        AppsFlyerConversionListener appsFlyerConversionListener = new AppsFlyerConversionListener() {
            @Override
            public void onAttributionFailure(String str) {
                Logger8.logDebug("CampaignInit", "onAttribution_error:" + str);
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> map) {
                if (map != null) {
                    Iterator<Map.Entry<String, String>> it = map.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry<String, String> next = it.next();
                        Logger8.logDebug("CampaignInit", "onAppOpen_attribute: " + next.getKey() + " = " + next.getValue());
                    }
                }
            }

            @Override
            public void onConversionDataSuccess(Map<String, Object> map) {
                HashMap map2 = new HashMap();
                // Elapsed ms from startAdFlow to this callback, e.g. a result arriving 1500 ms
                // after the call logs time=1500.
                map2.put("time", Long.valueOf(System.currentTimeMillis() - startMillis));
                Object firstLaunch = map != null ? map.get("is_first_launch") : null;
                // A missing map or key is reported as "unknown".
                if (firstLaunch == null) {
                    firstLaunch = "unknown";
                }
                map2.put("is_first_launch", firstLaunch);
                // Once navigation has happened the result is reported as "timeout" and the method
                // returns before the campaign check and before unregistering the listener.
                if (LaunchActivity.this.navigated) {
                    map2.put("status", "timeout");
                    Logger9.INSTANCE.send("media_distinguish", map2);
                    return;
                }
                if (map != null) {
                    Iterator<Map.Entry<String, Object>> it = map.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry<String, Object> next = it.next();
                        Logger8.logDebug("CampaignInit", "onConversion_attribute: " + next.getKey() + " = " + next.getValue());
                    }
                }
                // Only an af_status exactly equal to "Non-organic" marks the campaign; any other
                // or missing value leaves CampaignPrefs untouched.
                if (map != null && Checks.areEqual("Non-organic", map.get("af_status"))) {
                    CampaignPrefs.INSTANCE.setCampaign("non-organic");
                }
                map2.put("status", "success");
                Logger9.INSTANCE.send("media_distinguish", map2);
                // Success and failure both unregister the listener after reporting.
                AppsFlyerLib.getInstance().unregisterConversionListener();
            }

            @Override
            public void onConversionDataFail(String str) {
                Logger8.logDebug("CampaignInit", "onConversion_error:" + str);
                HashMap map = new HashMap();
                map.put("time", Long.valueOf(System.currentTimeMillis() - startMillis));
                map.put("status", "fail");
                Logger9.INSTANCE.send("media_distinguish", map);
                AppsFlyerLib.getInstance().unregisterConversionListener();
            }
        };
        AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", appsFlyerConversionListener, (Context) AppHost.shared.getApplication());
        AppsFlyerLib.getInstance().startTracking((Context) AppHost.shared.getApplication());
    }

    @Override
    public boolean isOwnActivity() {
        // Returns true exactly when spin is disabled.
        boolean spinDisabled = true ^ SpinRewardStore.INSTANCE.isSpinEnabled();
        return spinDisabled;
    }

    @Override
    public boolean fetchPushToken() {
        return false;
    }

    @Override
    public long getAdTimeout() {
        // 6000 ms matches the slow progress chain's 2000+2000+2000 ms.
        return 6000L;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // If finished is already true here, the screen closes before any layout, consent or SDK
        // work.
        if (this.finished) {
            finish();
            return;
        }
        Intent intent = getIntent();
        Bundle bundleExtras = intent != null ? intent.getExtras() : null;
        setContentView(R.layout.aj);
        // Saved before the consent flow starts so resolveNavigation can forward it.
        this.launchExtras = bundleExtras;
        LoginManager.INSTANCE.saveInstallDate();
        // Consent page first, then attribution, then AppLovin init; navigation waits on consent,
        // not on either SDK.
        shouldShowAd();
        startAdFlow();
        handleActive();
    }

    @Override
    public void onNewIntent(Intent intent) {
        Checks.checkNotNullParameter(intent, "intent");
        super.onNewIntent(intent);
        // The newest intent's extras replace the saved ones, or clear them when it has none; only
        // the last set reaches MainActivity.
        this.launchExtras = intent.getExtras();
    }

    @Override
    public void onIntentReady() {
        finished = true;
    }

    @Override
    public void onAdFinished() {
        // All three base-class events end the progress early through handleIdle.
        handleIdle();
    }

    @Override
    public void onCountdownEnd() {
        handleIdle();
    }

    @Override
    public void onSkipReady() {
        handleIdle();
    }

    /**
     * Cuts the stage chain by pausing the animator and stripping its listeners, then runs from the
     * current value to 100 in 500 ms, or navigates at once when already at 100. E.g. at 63 the bar
     * runs 63→100 in 500 ms, then calls resolveNavigation. If consent is still pending, that call
     * does nothing and only a later consent answer restarts the chain from 0.
     */
    private final void handleIdle() {

        ValueAnimator valueAnimator = this.progressAnimator;
        if (valueAnimator != null) {
            valueAnimator.pause();
        }
        ValueAnimator valueAnimator2 = this.progressAnimator;
        if (valueAnimator2 != null) {
            valueAnimator2.removeAllUpdateListeners();
        }
        if (this.progress < 100) {
            final class NavigateAction extends LambdaBase implements ResultBlock {
                @Override
                public Object invoke() {
                    invokeAction();
                    return Unit.INSTANCE;
                }

                public final void invokeAction() {
                    LaunchActivity.this.resolveNavigation();
                }

                NavigateAction() {
                    super(0);
                }
            }
            animateProgress(this.progress, 100, 500L, new NavigateAction());
        } else {
            resolveNavigation();
        }
    }

    /**
     * Runs only when spin is enabled and init has not yet completed; turns off AppLovin verbose
     * logging and sets the "max" mediation provider before initializing, and the callback marks
     * sdkInitialized and preloads interstitial and rewarded ads.
     */
    private final void handleActive() {
        if (!SpinRewardStore.INSTANCE.isSpinEnabled() || this.sdkInitialized) {
            return;
        }
        Logger8.logVerbose("ApplovinSdkInit", "Init");
        AppLovinSdk instance = AppLovinSdk.getInstance(this);
        Checks.checkNotNullValue(instance, "AppLovinSdk.getInstance(this)");
        instance.getSettings().setVerboseLogging(false);
        AppLovinSdk instance2 = AppLovinSdk.getInstance(this);
        Checks.checkNotNullValue(instance2, "AppLovinSdk.getInstance(this)");
        instance2.setMediationProvider("max");
        AppLovinSdk.initializeSdk(this, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public final void onSdkInitialized(final AppLovinSdkConfiguration appLovinSdkConfiguration) {
                Checks.checkNotNullValue(appLovinSdkConfiguration, "configuration");
                Logger8.logVerbose("ApplovinSdkInit", "Init_Result:" + appLovinSdkConfiguration.getConsentDialogState().name());
                LaunchActivity.this.sdkInitialized = true;
                InterstitialManager.INSTANCE.preload(LaunchActivity.this);
                RewardedAdManager.INSTANCE.preload(LaunchActivity.this);
            }
        });
    }

    /**
     * Navigates to the main screen and finishes, once consent has been resolved.
     */
    private final void resolveNavigation() {
        // Until consent is resolved this is a no-op, so a chain or handleIdle ending early leaves
        // the screen open.
        if (this.readyToNavigate) {
            // Set before startActivity so an attribution result arriving from now on is logged as
            // timeout.
            this.navigated = true;
            Intent intent = new Intent(this, (Class<?>) MainActivity.class);
            Bundle bundle = this.launchExtras;
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            startActivity(intent);
            finish();
        }
    }

    /** Releases the consent helper and stops the progress animation. */
    @Override
    public void finish() {
        // super.finish runs before the cleanup; stripping listeners keeps the current animator
        // from invoking a stage callback that could call resolveNavigation again.
        super.finish();
        GdprPage helper = this.adHelper;
        if (helper != null) {
            helper.dismissIfNotAccepted();
        }
        ValueAnimator valueAnimator = this.progressAnimator;
        if (valueAnimator != null) {
            valueAnimator.pause();
        }
        ValueAnimator valueAnimator2 = this.progressAnimator;
        if (valueAnimator2 != null) {
            valueAnimator2.removeAllUpdateListeners();
        }
        // With the reference cleared, later handleIdle or finish calls skip the animator steps.
        this.progressAnimator = null;
    }

    @Override
    public View findCachedView(int resId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        View view = this.viewCache.get(resId);
        if (view == null) {
            view = findViewById(resId);
            this.viewCache.put(resId, view);
        }
        return view;
    }

    /**
     * Static bridges that let helper classes in this package reach private state; the progress
     * stage classes use navigateToMain and animateProgressFor.
     */
    public static final void navigateToMain(LaunchActivity launchActivity) {
        launchActivity.resolveNavigation();
    }

    public static final void setProgress(LaunchActivity launchActivity, int value) {
        launchActivity.progress = value;
    }

    public static final void animateProgressFor(LaunchActivity launchActivity, int from, int to, long durationMs, ResultBlock onEnd) {
        launchActivity.animateProgress(from, to, durationMs, onEnd);
    }

    public static final void setReady(LaunchActivity launchActivity, boolean ready) {
        launchActivity.readyToNavigate = ready;
    }

    public static final int getProgress(LaunchActivity launchActivity) {
        return launchActivity.progress;
    }

    public static final void setSdkInitialized(LaunchActivity launchActivity, boolean initialized) {
        launchActivity.sdkInitialized = initialized;
    }

    public static final void startProgressFor(LaunchActivity launchActivity, boolean fast) {
        launchActivity.startProgress(fast);
    }

    public static final boolean isNavigated(LaunchActivity launchActivity) {
        return launchActivity.navigated;
    }
}
