package app.tracking;

import android.webkit.WebView;

import app.components.WebViewActivity;

/**
 * Listener that a caller of UrlOpener hands in through LaunchOptions.getAction(): WebViewActivity
 * reports its page life cycle to it, and ExtendsWebView reports how long each page took to load.
 */
public interface LaunchAction {
    void onWebViewCreated(WebViewActivity activity, WebView webView);

    void onPageLoaded();

    void onPause();

    void onResume();

    void onDestroy();

    void recordPageLoad(String url, long durationMs);
}
