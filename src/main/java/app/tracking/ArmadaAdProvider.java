/*
 * Implements AdProvider by delegating to AdManager3's singleton and static fields, plus a set of
 * imported view classes. The initialize overloads forward to AdManager3, one with a key-value
 * store and one without. The consent, logging and listener methods read or write AdManager3's
 * static fields. The view factories need AdManager3.context and return null without it. renderAd
 * lets a self-rendering material fill an emptied root container. Otherwise it binds a native
 * material to the listener's views through NativeViewBinder and keeps the media view at a fixed
 * aspect ratio.
 */
package app.tracking;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.gardavio.android.armada.core.ArmadaMdView;
import com.gardavio.android.armada.core.ArmadaView;
import com.gardavio.android.armada.sdk.ArmadaImgView;

import java.util.HashMap;
import java.util.List;

public final class ArmadaAdProvider implements AdProvider {
    /**
     * Forwards the store as well, unlike the five-argument overload below.
     */
    @Override
    public void initialize(Context context, Context hostContext, List<AdPlatform> list, KeyValueStore2 keyValueStore2, EventSink4 eventSink4, AdProviderInfo adProviderInfo) {
        Checks.checkParameterIsNotNull(context, StringDecoder.decode(""));
        Checks.checkParameterIsNotNull(hostContext, StringDecoder.decode(""));
        Checks.checkParameterIsNotNull(list, StringDecoder.decode(""));
        Checks.checkParameterIsNotNull(keyValueStore2, StringDecoder.decode(""));
        Checks.checkParameterIsNotNull(eventSink4, StringDecoder.decode(""));
        Checks.checkParameterIsNotNull(adProviderInfo, StringDecoder.decode(""));
        AdManager3.Companion.getInstance().initializeWithSettings(context, hostContext, list, keyValueStore2, eventSink4, adProviderInfo);
    }

    @Override
    public void initialize(Context context, Context hostContext, List<AdPlatform> list, EventSink4 eventSink4, AdProviderInfo adProviderInfo) {
        Checks.checkParameterIsNotNull(context, StringDecoder.decode(""));
        Checks.checkParameterIsNotNull(hostContext, StringDecoder.decode(""));
        Checks.checkParameterIsNotNull(list, StringDecoder.decode(""));
        Checks.checkParameterIsNotNull(eventSink4, StringDecoder.decode(""));
        Checks.checkParameterIsNotNull(adProviderInfo, StringDecoder.decode(""));
        AdManager3.Companion.getInstance().initialize(context, hostContext, list, eventSink4, adProviderInfo);
    }

    /**
     * Returns the AdManager3 singleton, the same object that the initialize overloads configure.
     */
    @Override
    public AdFactory getAdFactory() {
        return AdManager3.Companion.getInstance();
    }

    @Override
    public void setDebugLogging(boolean enabled) {
        AdManager3.debugLogging = enabled;
    }

    /**
     * Does nothing unless config, settings and the event tracker are all set. The consent event is
     * logged before the stored status changes, and the store receives 1 for granted and 0 for
     * refused.
     */
    @Override
    public void setUserConsent(boolean granted) {
        AdProviderInfo adProviderInfo = AdManager3.config;
        if (adProviderInfo != null) {
            KeyValueStore2 keyValueStore2 = AdManager3.settings;
            if (keyValueStore2 != null) {
                EventSink4 eventSink4 = AdManager3.eventTracker;
                if (eventSink4 != null) {
                    String providerName = adProviderInfo.getProviderName();
                    HashMap hashMap = new HashMap();
                    hashMap.put(StringDecoder.decode(""), Boolean.valueOf(granted));
                    hashMap.put(StringDecoder.decode(""), providerName);
                    eventSink4.logPriorityEvent(StringDecoder.decode(""), hashMap);
                    if (granted) {
                        keyValueStore2.setConsentStatus(1);
                    } else {
                        keyValueStore2.setConsentStatus(0);
                    }
                }
            }
        }
    }

    /**
     * Resolution order: 1 when config reports consent for the application context, otherwise the
     * stored status, otherwise -1 when no store is set. A stored 0 therefore applies only when
     * config does not report consent.
     */
    @Override
    public int getConsentState() {
        Context appContext = AdManager3.applicationContext;
        AdProviderInfo adProviderInfo = AdManager3.config;
        KeyValueStore2 keyValueStore2 = AdManager3.settings;
        if (appContext != null && adProviderInfo != null && adProviderInfo.hasConsent(appContext)) {
            return 1;
        }
        if (keyValueStore2 != null) {
            return keyValueStore2.getConsentStatus();
        }
        return -1;
    }

    @Override
    public void setLogListener(LogListener logListener) {
        Checks.checkParameterIsNotNull(logListener, StringDecoder.decode(""));
        AdManager3.Companion.setLogListener(logListener);
    }

    @Override
    public void setAdErrorListener(AdErrorListener adErrorListener) {
        Checks.checkParameterIsNotNull(adErrorListener, StringDecoder.decode(""));
        // The error listener is kept in AdManager3's adSource field.
        AdManager3.adSource = adErrorListener;
    }

    @Override
    public CornerImageView createImageView() {
        Context context = AdManager3.context;
        if (context != null) {
            return new ArmadaImgView(context);
        }
        return null;
    }

    @Override
    public NativeAdView createNativeAdView() {
        Context context = AdManager3.context;
        if (context != null) {
            return new ArmadaMdView(context);
        }
        return null;
    }

    @Override
    public NativeAdRenderer createNativeAdRenderer(AdTheme adTheme) {
        Context context = AdManager3.context;
        if (context != null) {
            ArmadaView armadaView = new ArmadaView(context);
            // A null theme falls back to AdThemeResources built from the same context.
            if (adTheme == null) {
                armadaView.setMaterialViewStyle(new AdThemeResources(context));
            } else {
                armadaView.setMaterialViewStyle(adTheme);
            }
            return armadaView;
        }
        return null;
    }

    /**
     * Example with the default ratio: a media view 1910 px wide gets a height of 1000 px.
     */
    @Override
    public View renderAd(AdListener2 adListener2, AdMaterial adMaterial) {
        Checks.checkParameterIsNotNull(adListener2, StringDecoder.decode(""));
        Checks.checkParameterIsNotNull(adMaterial, StringDecoder.decode(""));
        return renderAd(adListener2, adMaterial, 1.91f);
    }

    @Override
    public View renderAd(AdListener2 adListener2, AdMaterial adMaterial, float aspectRatio) {
        Checks.checkParameterIsNotNull(adListener2, StringDecoder.decode(""));
        Checks.checkParameterIsNotNull(adMaterial, StringDecoder.decode(""));
        View rootView = adListener2.getRootView();
        // Materials that draw themselves only need an emptied container.
        if (adMaterial instanceof SelfRenderingMaterial) {
            // A self-rendering material needs a ViewGroup root. Any other root returns null and
            // renders nothing.
            if (rootView instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) rootView;
                group.removeAllViews();
                ((SelfRenderingMaterial) adMaterial).renderInto(group);
                return rootView;
            }
            return null;
        }
        // A NativeMaterial is used directly, and a MaterialWrapper is unwrapped. Any other type
        // leaves this null, so the method ends with null after the checks below.
        NativeMaterial nativeMaterial = null;
        if (adMaterial instanceof NativeMaterial) {
            nativeMaterial = (NativeMaterial) adMaterial;
        } else if (adMaterial instanceof MaterialWrapper) {
            nativeMaterial = ((MaterialWrapper) adMaterial).getNativeMaterial();
        }
        View mediaView = adListener2.getMediaView();
        if (mediaView != null) {
            // The listener is attached before binding, so the first layout pass already resizes
            // the media view.
            mediaView.addOnLayoutChangeListener(new AspectRatioListener(mediaView, aspectRatio, rootView));
        }
        NativeViewBinder binder = new NativeViewBinder(adListener2);
        // This check runs before the material is tested, so a missing main view throws even when
        // no native material was found.
        if (binder.getMainView(rootView) == null) {
            throw new IllegalStateException(StringDecoder.decode(""));
        }
        if (nativeMaterial != null) {
            Context context = rootView.getContext();
            Checks.checkExpressionValueIsNotNull(context, StringDecoder.decode(""));
            // prepareView runs before bindView on the same root and binder. Only a view returned
            // by bindView is laid out again and registered; a null result is returned as it is.
            nativeMaterial.prepareView(context, rootView, binder);
            View adView = nativeMaterial.bindView(rootView, binder);
            if (adView != null) {
                adView.forceLayout();
                nativeMaterial.registerView(adView);
            }
            return adView;
        }
        return null;
    }
}
