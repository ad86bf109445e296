package app.tracking.sdk.core;

import android.view.ViewGroup;
import android.webkit.WebView;

/** Empties a web view before it is destroyed, so no page keeps running or holds its parent. */
public final class WebViewCleaner {

    private WebViewCleaner() {
    }

    public static void clean(WebView webView) {
        if (webView == null) {
            return;
        }
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.stopLoading();
        webView.setWebChromeClient(null);
        webView.loadUrl("about:blank");
        webView.clearHistory();
    }
}
