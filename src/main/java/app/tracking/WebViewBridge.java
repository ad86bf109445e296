/*
 * Exposes methods to a WebView page through @JavascriptInterface. Slot ids sent from the page go
 * to the AdManager3 singleton to load, enable, query, pause and show ads. Reporting calls go to
 * AppHost's event sink and TrackingApi. The two show methods post their work to a shared
 * main-looper Handler. They give each show an id for event reporting and push scripts back into
 * the page through evaluateScript. setActivity stores a weak activity reference, which
 * showIncentive prefers as the context for showing.
 */
package app.tracking;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.webkit.JavascriptInterface;

import com.dorvitec.business.webview.WKBaseJsInterface;

import java.lang.ref.WeakReference;

public final class WebViewBridge {
    public static final Companion companion = new Companion(null);
    /**
     * This handler is shared by every bridge instance and bound to the main looper, so posted work
     * runs on the UI thread.
     */
    private static final android.os.Handler mainHandler = new android.os.Handler(android.os.Looper.getMainLooper());
    private final android.webkit.WebView webView;
    /**
     * Held weakly so the bridge does not keep the activity alive. It stays null until setActivity
     * is called.
     */
    private WeakReference<android.app.Activity> activityRef;

    public static final class Companion {
        private Companion() {}
        public Companion(ConstructorMarker marker) {
            this();
        }
    }

    public WebViewBridge(android.webkit.WebView webView) {
        Checks.checkParameter(webView, StringDecoder.decode(""));
        this.webView = webView;
    }

    public static final Handler getMainHandler() {
        return mainHandler;
    }

    /**
     * Static accessor that showIncentive's runnable uses to read activityRef.
     */
    public static final WeakReference getActivityRef(WebViewBridge bridge) {
        return bridge.activityRef;
    }

    /**
     * Static route into the private evaluateScript.
     */
    public static final void dispatchScript(WebViewBridge bridge, String script) {
        bridge.evaluateScript(script);
    }

    /**
     * These forwarding methods run on the thread WebView uses for interface calls; they do not
     * post to the main handler.
     */
    @JavascriptInterface
    public final void createPopupSource(final int i) {
        AdManager3.Companion.getInstance().loadInterstitial(i);
    }

    @JavascriptInterface
    public final void createIncentiveSource(final int i) {
        AdManager3.Companion.getInstance().loadNative(i);
    }

    @JavascriptInterface
    public final void setInternalSpace(final int i, final boolean enable) {
        AdManager3.Companion.getInstance().setPlacementEnabled(i, enable);
    }

    @JavascriptInterface
    public final void requestMaterial(final int i) {
        AdManager3.Companion.getInstance().showAd(i, null);
    }

    /**
     * The readiness flag is returned synchronously to the calling script.
     */
    @JavascriptInterface
    public final boolean hasCache(final int i) {
        return AdManager3.Companion.getInstance().isAdReady(i);
    }

    @JavascriptInterface
    public final void finishRequest(final int i) {
        AdManager3.Companion.getInstance().pauseSlot(i);
    }

    @JavascriptInterface
    public final boolean isFunctionEnabled(final int slotId, final boolean isConfigured) {
        return AdManager3.Companion.getInstance().resolveConsent(slotId, isConfigured);
    }

    /**
     * If no interstitial exists for the slot, nothing is shown and nothing is reported.
     */
    @JavascriptInterface
    public final void showPopup(final int i) {
        mainHandler.post(new Runnable() {
            @Override
            public final void run() {
                AdShowable interstitialAd = AdManager3.Companion.getInstance().getInterstitialAd(i);
                // Per-show id: md5 of the app key, a decoded separator and the current
                // milliseconds. The show, click and close reports all carry it, so their events
                // can be tied together. It is computed even when no ad is returned.
                String _uuid = DeviceInfo3.INSTANCE.md5(AppHost.companion.getAppKey() + StringDecoder.decode("") + System.currentTimeMillis());

                if (interstitialAd != null) {
                    // On click, the event is reported through reportLater, then a script carrying
                    // the slot id is run in the page.
                    AdActionCallback actionCallback = new AdActionCallback() {
                        @Override
                        public void onAction() {
                            AdEventTracker.INSTANCE.reportLater(AppHost.companion.getEventSink(), i, _uuid, null, 4, null);

                            WebViewBridge webViewBridge = WebViewBridge.this;
                            StringBuilder sb = new StringBuilder();
                            sb.append(StringDecoder.decode(""));
                            sb.append(i);
                            sb.append(StringDecoder.decode(""));
                            webViewBridge.evaluateScript(sb.toString());
                        }
                    };
                    // On close, the event is reported through reportOnce, then a script with the
                    // slot id notifies the page.
                    interstitialAd.setCloseAction(new Action2() {
                        @Override
                        public void perform() {
                            AdEventTracker.INSTANCE.reportOnce(AppHost.companion.getEventSink(), i, _uuid, null, 4, null);

                            WebViewBridge webViewBridge = WebViewBridge.this;
                            StringBuilder sb = new StringBuilder();
                            sb.append(StringDecoder.decode(""));
                            sb.append(i);
                            sb.append(StringDecoder.decode(""));
                            webViewBridge.evaluateScript(sb.toString());
                        }
                    });
                    interstitialAd.setActionListener(actionCallback);
                    // Both listeners are attached before release is called, and the show report
                    // with the same id follows.
                    interstitialAd.release();
                    AdEventTracker.INSTANCE.report(AppHost.companion.getEventSink(), i, _uuid, null, 4, null);
                }
            }
        });
    }

    @JavascriptInterface
    public final void showIncentive(final int i) {
        mainHandler.post(new Runnable() {
            @Override
            public final void run() {
                AdCallback nativeAd = AdManager3.Companion.getInstance().getNativeAd(i);
                String _uuid = DeviceInfo3.INSTANCE.md5(AppHost.companion.getAppKey() + StringDecoder.decode("") + System.currentTimeMillis());

                if (nativeAd != null) {
                    // Both callbacks run a script with only the slot id; the progress value f and
                    // the message are not passed to the page.
                    nativeAd.setProgressListener(new AdProgressListener() {
                        @Override
                        public void onFinish() {
                            WebViewBridge webViewBridge = WebViewBridge.this;
                            StringBuilder sb = new StringBuilder();
                            sb.append(StringDecoder.decode(""));
                            sb.append(i);
                            sb.append(StringDecoder.decode(""));
                            webViewBridge.evaluateScript(sb.toString());
                        }

                        @Override
                        public void onProgress(float f, String message) {
                            Checks.checkParameter(message, StringDecoder.decode(""));
                            WebViewBridge webViewBridge = WebViewBridge.this;
                            StringBuilder sb = new StringBuilder();
                            sb.append(StringDecoder.decode(""));
                            sb.append(i);
                            sb.append(StringDecoder.decode(""));
                            webViewBridge.evaluateScript(sb.toString());
                        }
                    });
                    AdActionCallback actionCallback = new AdActionCallback() {
                        @Override
                        public void onAction() {
                            AdEventTracker.INSTANCE.reportLater(AppHost.companion.getEventSink(), i, _uuid, null, 4, null);

                            WebViewBridge webViewBridge = WebViewBridge.this;
                            StringBuilder sb = new StringBuilder();
                            sb.append(StringDecoder.decode(""));
                            sb.append(i);
                            sb.append(StringDecoder.decode(""));
                            webViewBridge.evaluateScript(sb.toString());
                        }
                    };
                    nativeAd.setCloseAction(new Action2() {
                        @Override
                        public void perform() {
                            AdEventTracker.INSTANCE.reportOnce(AppHost.companion.getEventSink(), i, _uuid, null, 4, null);
                            // The close script is posted to the main handler instead of being run
                            // inline, so it runs on the main looper whatever thread the close
                            // callback arrives on.
                            Handler mainHandler = WebViewBridge.getMainHandler();

                            final int i2 = i;
                            mainHandler.post(new Runnable() {
                                @Override
                                public final void run() {
                                    WebViewBridge webViewBridge = WebViewBridge.this;
                                    StringBuilder sb = new StringBuilder();
                                    sb.append(StringDecoder.decode(""));
                                    sb.append(i2);
                                    sb.append(StringDecoder.decode(""));
                                    webViewBridge.evaluateScript(sb.toString());
                                }
                            });
                        }
                    });
                    nativeAd.setActionListener(actionCallback);

                    // Prefer the attached activity, fall back to the host's current one
                    WeakReference weakReference = WebViewBridge.getActivityRef(WebViewBridge.this);
                    Context activity = weakReference != null ? (Activity) weakReference.get() : null;

                    Context context = activity != null ? activity : AppHost.companion.getCurrentActivity();

                    // With neither an attached nor a current activity, the ad is not shown and no
                    // show report is sent, although its listeners stay set.
                    if (context != null) {
                        AdEventTracker.INSTANCE.report(AppHost.companion.getEventSink(), i, _uuid, null, 4, null);
                        nativeAd.show(context);
                    }
                }
            }
        });
    }

    /**
     * The one-argument form reports the slot id alone; the overload below also sends params parsed
     * from its string.
     */
    @JavascriptInterface
    public final void recordADFeaturePv(int i) {
        AppHost.companion.getEventSink().report(i);
    }

    @JavascriptInterface
    public final void recordADFeaturePv(int i, String uuid) {
        Checks.checkParameter(uuid, StringDecoder.decode(""));
        // The string is parsed by WKBaseJsInterface.parseParams before it reaches the sink.
        AppHost.companion.getEventSink().report(i, WKBaseJsInterface.Companion.parseParams(uuid));
    }

    @JavascriptInterface
    public final void recordADShouldShow(int i) {
        // The explicit String cast selects the two-argument report overload with a null second
        // value.
        AppHost.companion.getEventSink().report(i, (String) null);
    }

    @JavascriptInterface
    public final void recordADShouldShow(int i, String uuid) {
        Checks.checkParameter(uuid, StringDecoder.decode(""));
        AppHost.companion.getEventSink().report(i, WKBaseJsInterface.Companion.parseParams(uuid), null);
    }

    /**
     * The slot id i goes only to the ad manager; TrackingApi gets i2 as text together with str and
     * uuid under AD_SHOWN.
     */
    @JavascriptInterface
    public final void sendSSPEd(int i, int i2, String uuid, String str) {
        Checks.checkParameter(uuid, StringDecoder.decode(""));
        Checks.checkParameter(str, StringDecoder.decode(""));
        AppHost.companion.getAdModule().getAdManager().reportTertiaryEvent(i, i2, uuid, str);
        TrackingApi.trackEvent(AdEventType.EventCategory.AD_SHOWN, String.valueOf(i2), str, uuid);
    }

    /**
     * Same path as sendSSPEd, but it uses the quaternary report and the AD_CLICK category.
     */
    @JavascriptInterface
    public final void sendSSPClick(int i, int i2, String uuid, String str) {
        Checks.checkParameter(uuid, StringDecoder.decode(""));
        Checks.checkParameter(str, StringDecoder.decode(""));
        AppHost.companion.getAdModule().getAdManager().reportQuaternaryEvent(i, i2, uuid, str);
        TrackingApi.trackEvent(AdEventType.EventCategory.AD_CLICK, String.valueOf(i2), str, uuid);
    }

    /**
     * From API 19 the script runs through evaluateJavascript with no result callback. Older
     * versions use loadUrl, which runs the string only if it is a javascript: URL.
     */
    private final void evaluateScript(final String str) {
        if (Build.VERSION.SDK_INT >= 19) {
            webView.evaluateJavascript(str, null);
        } else {
            webView.loadUrl(str);
        }
    }

    /**
     * Each call replaces any earlier activity reference.
     */
    public final void setActivity(android.app.Activity activity) {
        Checks.checkParameter(activity, StringDecoder.decode(""));
        this.activityRef = new WeakReference(activity);
    }
}
