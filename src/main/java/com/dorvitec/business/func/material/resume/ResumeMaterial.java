/*
 * A single shared object that, once enabled, watches activities entering foreground and background
 * through a ForegroundTracker registered on the Application. When a matching, non-excluded
 * activity returns to the foreground and isInFlight() is true, it remembers that activity's hash
 * and starts CountdownActivity. When that same activity is started again, onStarted calls fetchAd
 * and submit and clears the hash. Going to background submits, cancels for target-class activities
 * and clears the hash. The ad unit comes from setRequest or else from the remote config's material
 * resume entry, and the reported host depends on whether the session enables that unit and on
 * network state.
 */
package com.dorvitec.business.func.material.resume;

import app.components.CountdownActivity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.lifecycle.LifecycleObserver;

import java.util.ArrayList;

import app.tracking.AdFactory;
import app.tracking.AdLoader3;
import app.tracking.AppHost;
import app.tracking.Checks;
import app.tracking.ConstructorMarker;
import app.tracking.DeviceInfo3;
import app.tracking.ForegroundTracker;
import app.tracking.HostActions;
import app.tracking.RemoteConfig;
import app.tracking.Reporter;
import app.tracking.StringDecoder;
import app.tracking.TimeListener;
import app.tracking.TrackedActivity2;

public final class ResumeMaterial extends AdLoader3 implements LifecycleObserver, ForegroundTracker.ForegroundListener {
    /**
     * Declared before the static block on purpose: static fields initialize in textual order, and
     * the block synchronizes on COMPANION, so it must already be non-null there.
     */
    public static final Companion COMPANION = new Companion(null);
    private TimeListener pageInfo;
    private boolean enabled;
    /**
     * Only activities whose class is this class or a subclass of it (isAssignableFrom) trigger the
     * resume flow; any other class is only logged.
     */
    private Class<?> targetActivityClass = TrackedActivity2.class;
    /**
     * Countdown length in milliseconds, also exposed as getDurationMillis; 3000 means the pre-page
     * shows for three seconds unless changed.
     */
    private long delayMillis = 3000;
    private final ArrayList<String> excludedActivities = new ArrayList<>();
    /**
     * Hash of the activity for which the countdown was launched; 0 means nothing is pending, and
     * onStarted compares against it.
     */
    private int lastActivityHash;
    /**
     * Wired to this object and registered on the Application in the constructor, so its callbacks
     * reach onForegrounded, onBackgrounded and onStarted.
     */
    private final ForegroundTracker lifecycleCallbacks = new ForegroundTracker();
    private RemoteConfig.AdUnit config;

    private static final ResumeMaterial instance;
    private static volatile ResumeMaterial cachedInstance;
    static {
        // Built exactly once during class initialization; the volatile cachedInstance and the lock
        // on COMPANION make any later read see the finished object.
        ResumeMaterial temp = cachedInstance;
        if (temp == null) {
            synchronized (ResumeMaterial.COMPANION) {
                temp = cachedInstance;
                if (temp == null) {
                    temp = new ResumeMaterial();
                    cachedInstance = temp;
                }
            }
        }
        instance = temp;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(ConstructorMarker constructorMarker) {
            this();
        }

        public final ResumeMaterial getInstance() {
            return ResumeMaterial.getInstance();
        }
    }


    /**
     * Runs from the static initializer, so AppHost.instance must already hold an Application the
     * first time this class is touched, or registration fails.
     */
    private ResumeMaterial() {
        lifecycleCallbacks.setListener(this);
        Application application = AppHost.instance.getApplication();
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }


    public static final ResumeMaterial getInstance() {
        return instance;
    }

    public final long getDelayMillis() {
        return delayMillis;
    }

    public final TimeListener getPageInfo() {
        return pageInfo;
    }

    // The resume pre-page's (CountdownActivity's) names: how long it shows and who hears its ticks.
    public final long getDurationMillis() {
        return getDelayMillis();
    }

    public final TimeListener getTimeListener() {
        return getPageInfo();
    }

    @Override
    public void setRequest(RemoteConfig.AdUnit adUnit) {
        config = adUnit;
    }

    @Override
    public RemoteConfig.AdUnit getRequest() {
        // Resolution order: an ad unit set through setRequest wins; otherwise the remote config's
        // material resume unit; if neither exists a RuntimeException is thrown, so callers never
        // get null from here.
        RemoteConfig.AdUnit config = this.config;
        if (config != null) {
            return config;
        }
        RemoteConfig.PlacementConfig materialSetting = AppHost.instance.getRemoteConfig().getMaterial();
        if (materialSetting != null) {
            RemoteConfig.AdUnit resumeAd = materialSetting.getResume();
            if (resumeAd != null) {
                return resumeAd;
            }
        }
        throw new RuntimeException(StringDecoder.decode(""));
    }

    private final boolean hasValidConfig() {
        // True only when the current session reports the ad unit's davinci id as enabled;
        // getRequest can throw before that check.
        AdFactory adConfig = Reporter.instance.getSession();
        RemoteConfig.AdUnit request = getRequest();
        if (request == null) {
            Checks.throwNullState();
        }
        return adConfig.isEnabled(request.getDavinciId());
    }

    /**
     * Picks the primary host when the network is reachable and the offline host when it is not,
     * but a null or NONE network type overrides both with the default host. Example: network
     * reachable yet type NONE gives the default host.
     */
    private final String resolveHost() {
        String mainHost = HostActions.constants.getPrimaryHost();
        DeviceInfo3 network = DeviceInfo3.INSTANCE;
        Context cxt = AppHost.instance.getApplication().getApplicationContext();
        Checks.checkNotNull(cxt, StringDecoder.decode(""));
        String selectHost = !network.isNetworkAvailable(cxt) ? HostActions.constants.getOfflineHost() : mainHost;
        if (AppHost.instance.getNetworkType() == null || AppHost.instance.getNetworkType() == AppHost.NetworkType.NONE) {
            selectHost = HostActions.constants.getDefaultHost();
        }
        return selectHost;
    }

    /**
     * Returns a host string: the app config's default host when the ad unit is disabled for this
     * session, otherwise the network-based choice from resolveHost.
     */
    @Override
    public String getConnectionType() {
        String host;
        if (!hasValidConfig()) {
            host = AppHost.instance.getAppConfig().getDefaultHost();
        } else {
            host = resolveHost();
        }
        return host;
    }

    @Override
    public void onForegrounded(Activity activity) {
        Checks.checkNotNullParameter(activity, StringDecoder.decode(""));
        if (!enabled) {
            return;
        }
        // Excluded activities are matched by canonical class name or by the app-wide activity
        // filter; either match logs and skips the countdown.
        if (targetActivityClass.isAssignableFrom(activity.getClass())) {
            // 在过滤列表内
            if (excludedActivities.contains(activity.getClass().getCanonicalName())
                    || AppHost.instance.getActivityFilter().isExcluded(activity)) {
                AppHost.instance.logEvent(this.getName(), StringDecoder.decode("") + activity.getClass().getSimpleName() + StringDecoder.decode(""));
                return;
            }
            // The launch uses the application context because it happens from a lifecycle callback
            // rather than from inside an activity; the remembered hash lets onStarted recognise
            // the activity once it is started again.
            if (isInFlight()) {
                lastActivityHash = activity.hashCode();
                Context applicationContext = AppHost.instance.getApplication().getApplicationContext();
                Checks.checkNotNull(applicationContext, StringDecoder.decode(""));
                CountdownActivity.launcher.start(applicationContext);
            } else {
                AppHost.instance.logEvent(this.getName(), StringDecoder.decode(""));
            }
        } else {
            AppHost.instance.logEvent(this.getName(), StringDecoder.decode("") + targetActivityClass.getSimpleName());
        }
    }


    @Override
    public void onBackgrounded(Activity activity) {
        Checks.checkNotNullParameter(activity, StringDecoder.decode(""));
        // Every backgrounding while enabled submits; cancelAll runs only for target-class
        // activities, and clearing the hash stops a later onStarted from firing fetchAd for a
        // stale activity.
        if (!enabled) return;
        submit();
        if (targetActivityClass.isAssignableFrom(activity.getClass())) {
            cancelAll();
        }
        lastActivityHash = 0;
    }

    @Override
    public void onStarted(Activity activity) {
        // Not gated by enabled: it reacts whenever the activity remembered in onForegrounded is
        // started again, and resetting the hash to 0 makes that reaction happen once.
        Checks.checkNotNullParameter(activity, StringDecoder.decode(""));
        if (lastActivityHash == activity.hashCode()) {
            fetchAd();
            submit();
            lastActivityHash = 0;
        }
    }
}
