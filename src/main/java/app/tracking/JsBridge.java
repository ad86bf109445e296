/*
 * Exposes methods to page JavaScript under the name CPBSJsInterface once attach is called. Each
 * ad-related call becomes an IntEventListener event tagged with the placement id given at
 * construction. The other calls query the popup cache, forward a JSON map to EventReporter, or
 * finish the attached activity. The listener and the activity are checked at call time, so such
 * calls made before setListener or after detach do nothing. WebView invokes these methods on its
 * own background thread, not the UI thread.
 */
package app.tracking;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.lang.reflect.Type;
import java.util.Map;

public final class JsBridge {
    private IntEventListener listener;
    private Activity activity;
    private WebView webView;
    private final int placementId;
    public static final Companion Companion = new Companion(null);

    public JsBridge(int placementId) {
        this.placementId = placementId;
    }

    public final void attach(Activity act, WebView webView) {
        Checks.checkParam(act, "act");
        Checks.checkParam(webView, "webView");
        this.activity = act;
        this.webView = webView;
        // Registers this object itself, so every @JavascriptInterface method below becomes
        // callable from the page.
        webView.addJavascriptInterface(this, "CPBSJsInterface");
    }

    public final void setListener(IntEventListener listener) {
        this.listener = listener;
    }

    @JavascriptInterface
    public final void callFragmentActIncentiveAd() {
        IntEventListener listener = this.listener;
        if (listener != null) {
            listener.onStart(placementId);
        }
    }

    @JavascriptInterface
    public final void callFragmentActPopAd() {
        IntEventListener listener = this.listener;
        if (listener != null) {
            // Passes the placement id, not an ad type, as the only argument of onError.
            listener.onError(placementId);
        }
    }

    @JavascriptInterface
    public final void preLoadPopAds(int adType) {
        IntEventListener listener = this.listener;
        if (listener != null) {
            listener.onProgress(placementId, adType);
        }
    }

    @JavascriptInterface
    public final void callIncentiveAds(int adType) {
        IntEventListener listener = this.listener;
        if (listener != null) {
            listener.onComplete(placementId, adType);
        }
    }

    @JavascriptInterface
    public final void callPopAds(int adType) {
        IntEventListener listener = this.listener;
        if (listener != null) {
            listener.onResult(placementId, adType);
        }
    }

    @JavascriptInterface
    public final boolean hasCached(int adType) {
        return PopupStack.Companion.isCached(adType);
    }

    @JavascriptInterface
    public final void uDataByJson(String eventName, String data) {
        if (eventName == null || data == null) {
            return;
        }
        // Parses data as a JSON object into a Map<String, Object>, using the generic type captured
        // by JsonMapType. If the helper returns null, nothing is sent.
        Type type = new JsonMapType().getType();
        Object obj = GsonHelper.INSTANCE.fromJson(data, type);
        Map<String, ? extends Object> parameters = (Map<String, ? extends Object>) obj;
        if (parameters != null) {
            EventReporter instance = EventReporter.instance;
            instance.send(eventName, parameters);
        }
    }

    @JavascriptInterface
    public final void exit() {
        Activity a = activity;
        if (a != null) {
            a.finish();
        }
    }

    public final void detach() {
        WebView webView = this.webView;
        if (webView != null) {
            webView.removeJavascriptInterface("CPBSJsInterface");
        }
        // The webView reference is kept. Only the activity and the listener are dropped, which
        // turns later exit and ad calls into no-ops.
        this.activity = (Activity) null;
        this.listener = (IntEventListener) null;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(ConstructorMarker obj) {
            this();
        }
    }
}
