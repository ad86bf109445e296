/*
 * Loads Flurry native ads for AdLoader6. loadAd opens a Flurry session and builds a FlurryAdNative
 * with a listener from createListener, then calls fetchAd. On fetch, the ad is wrapped in
 * FlurryNativeAd and reported as loaded; on error, the failure is reported, the ad is destroyed
 * and the session ends. getExtra checks screen and keyguard state before falling back to the
 * parent's value. The static notify and accessor methods give the anonymous listener access to
 * private members and protected reporters.
 */
package app.tracking;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;
import android.os.PowerManager;

import com.flurry.android.FlurryAgent;
import com.flurry.android.ads.FlurryAdErrorType;
import com.flurry.android.ads.FlurryAdNative;
import com.flurry.android.ads.FlurryAdNativeListener;
import com.flurry.android.ads.FlurryAdTargeting;

/**
 * FlurryNativeAd2.java
 * Flurry SDK native ad loader implementation.
 *
 * Ad Type: Flurry Native Ad
 * Loading: timeout = 0, retries = 3
 */
public final class FlurryNativeAd2 extends AdLoader6 {

    /**
     * Set by loadAd; onError uses it to end the Flurry session and wrapNativeAd uses it to build
     * the wrapper.
     */
    private Context context;
    /**
     * Set inside loadAd so both the catch block and onError can destroy a partly built ad.
     */
    private FlurryAdNative nativeAd;

    public FlurryNativeAd2(int i, String str) {
        super(i, str);
        Checks.checkNotNullParameter(str, StringDecoder.decode(""));
    }

    @Override
    public AdType2 getCallbackType() {
        return AdTypes.flr;
    }

    @Override
    public int getRetryCount() {
        // A retry count of 3 and a load timeout of 0 are fixed values handed to AdLoader6.
        return 3;
    }

    @Override
    public long getLoadTimeout() {
        return 0L;
    }

    @Override
    public boolean isExpired() {
        return false;
    }

    /**
     * Handles fetch and error only; later display callbacks are handled by the NativeAdForwarder
     * that wrapNativeAd installs.
     */
    private final FlurryAdNativeListener createListener() {
        return new FlurryAdNativeListener() {
            @Override
            public void onAppExit(FlurryAdNative flurryAdNative) {
            }

            @Override
            public void onClicked(FlurryAdNative flurryAdNative) {
            }

            @Override
            public void onCloseFullscreen(FlurryAdNative flurryAdNative) {
            }

            @Override
            public void onCollapsed(FlurryAdNative flurryAdNative) {
            }

            @Override
            public void onExpanded(FlurryAdNative flurryAdNative) {
            }

            @Override
            public void onImpressionLogged(FlurryAdNative flurryAdNative) {
            }

            @Override
            public void onShowFullscreen(FlurryAdNative flurryAdNative) {
            }

            @Override
            public void onError(FlurryAdNative flurryAdNative, FlurryAdErrorType flurryAdErrorType, int i) {
                // Error code i is reported twice: first with a message, then alone. The ad is then
                // destroyed and the session opened in loadAd is ended.
                notifyErrorWithCode(FlurryNativeAd2.this, StringDecoder.decode(""), i);
                notifyError(FlurryNativeAd2.this, i);
                FlurryAdNative nativeAd = getNativeAd(FlurryNativeAd2.this);
                if (nativeAd != null) {
                    nativeAd.destroy();
                }
                FlurryAgent.onEndSession(getAppContext(FlurryNativeAd2.this));
            }

            @Override
            public void onFetched(FlurryAdNative flurryAdNative) {
                // wrapAd returns null only for a null ad, which is then reported as a failure
                // instead of a load.
                FlurryNativeAd wrapAd = wrapAd(FlurryNativeAd2.this, flurryAdNative);
                if (wrapAd != null) {
                    notifyLoaded(FlurryNativeAd2.this, (BaseAd) wrapAd);
                } else {
                    notifyFailure(FlurryNativeAd2.this, StringDecoder.decode(""));
                }
            }
        };
    }

    /**
     * A missing app context or an exception from PowerManager both count as screen on. A null
     * system service throws NullPointerError.
     */
    private final boolean isScreenOn() {
        Context appContext = AdSdk.INSTANCE.getAppContext();
        if (appContext != null) {
            Object systemService = appContext.getSystemService(StringDecoder.decode(""));
            if (systemService != null) {
                PowerManager powerManager = (PowerManager) systemService;
                try {
                    return powerManager.isScreenOn();
                } catch (Exception e) {
                    return true;
                }
            }
            throw new NullPointerError(StringDecoder.decode(""));
        }
        return true;
    }

    /**
     * Below API 16 the device is treated as secure. This has no effect on getExtra because
     * isKeyguardLocked returns false there.
     */
    private final boolean isDeviceSecure() {
        Context appContext = AdSdk.INSTANCE.getAppContext();
        if (appContext != null) {
            Object systemService = appContext.getSystemService(StringDecoder.decode(""));
            if (systemService != null) {
                KeyguardManager keyguardManager = (KeyguardManager) systemService;
                if (Build.VERSION.SDK_INT >= 16) {
                    return keyguardManager.isKeyguardSecure();
                }
                return true;
            }
            throw new NullPointerError(StringDecoder.decode(""));
        }
        return true;
    }

    /**
     * Below API 16 this returns false, so the secure-and-locked branch of getExtra can only match
     * on API 16 and above.
     */
    private final boolean isKeyguardLocked() {
        Context appContext = AdSdk.INSTANCE.getAppContext();
        if (appContext != null) {
            Object systemService = appContext.getSystemService(StringDecoder.decode(""));
            if (systemService != null) {
                KeyguardManager keyguardManager = (KeyguardManager) systemService;
                if (Build.VERSION.SDK_INT >= 16) {
                    return keyguardManager.isKeyguardLocked();
                }
                return false;
            }
            throw new NullPointerError(StringDecoder.decode(""));
        }
        return false;
    }

    /**
     * Checked in order: a screen that is off returns one decoded value; a secure and locked
     * keyguard returns another; otherwise the parent's value is used.
     */
    @Override // app.tracking.AdLoader6
    public String getExtra() {
        if (!isScreenOn()) {
            return StringDecoder.decode("");
        }
        if (isDeviceSecure() && isKeyguardLocked()) {
            return StringDecoder.decode("");
        }
        return super.getExtra();
    }

    @Override // app.tracking.AdLoader6
    public void loadAd(Context context, int i) {
        Checks.checkNotNullParameter(context, StringDecoder.decode(""));
        // Stored before the try block so the context is there for onError and wrapNativeAd even if
        // setup fails.
        this.context = context;
        try {
            FlurryAgent.onStartSession(context);
            FlurryAdNative flurryAdNative = new FlurryAdNative(context, getPlacementId());
            this.nativeAd = flurryAdNative;
            FlurryAdTargeting flurryAdTargeting = new FlurryAdTargeting();
            flurryAdTargeting.setEnableTestAds(AdSdk.INSTANCE.isTestMode());
            // The listener and targeting are set before fetchAd so the first callback is not
            // missed. Test ads follow AdSdk's test mode.
            flurryAdNative.setListener(createListener());
            flurryAdNative.setTargeting(flurryAdTargeting);
            flurryAdNative.fetchAd();
        } catch (IllegalStateException e) {
            // On IllegalStateException the exception is reported and any ad created so far is
            // destroyed. No load or error callback is sent for this case.
            reportException((Throwable) e);
            FlurryAdNative flurryAdNative2 = this.nativeAd;
            if (flurryAdNative2 != null) {
                flurryAdNative2.destroy();
            }
        }
    }
/**
 * Replacing the listener hands later display, click and impression callbacks to the wrapper
 * through NativeAdForwarder.
 */
private final FlurryNativeAd wrapNativeAd(FlurryAdNative flurryAdNative) {
    if (flurryAdNative == null) {
        return null;
    }
    FlurryNativeAd flurryNativeAd = new FlurryNativeAd(this.context, flurryAdNative);
    flurryAdNative.setListener(new NativeAdForwarder(flurryNativeAd));
    return flurryNativeAd;
}

@Override
public void release() {
}

/**
 * The static helpers below let the anonymous listener reach private fields and the protected
 * reporting methods of AdLoader6.
 */
public static final Context getAppContext(FlurryNativeAd2 loader) {
    return loader.context;
}

public static final FlurryAdNative getNativeAd(FlurryNativeAd2 loader) {
    return loader.nativeAd;
}

public static final FlurryNativeAd wrapAd(FlurryNativeAd2 loader, FlurryAdNative flurryAdNative) {
    return loader.wrapNativeAd(flurryAdNative);
}

public static final void notifyError(FlurryNativeAd2 loader, int i) {
    loader.reportErrorCode(i);
}

public static final void notifyFailure(FlurryNativeAd2 loader, String str) {
    loader.reportFailure(str);
}

public static final void notifyErrorWithCode(FlurryNativeAd2 loader, String str, int i) {
    loader.reportError(str, i);
}

public static final void notifyLoaded(FlurryNativeAd2 loader, BaseAd baseAd) {
    loader.reportLoaded(baseAd);
}

}
