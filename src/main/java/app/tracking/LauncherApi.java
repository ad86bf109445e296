package app.tracking;

import android.webkit.WebView;

/** Opens URLs for SDK pages (custom tab or in-app web view) and gives web views the app's JS bridge. */
public interface LauncherApi {
    void launch(String url);

    /** The name web pages' openInNewTab uses (WKBaseJsInterface). */
    default void openTab(String url) {
        launch(url);
    }

    void openInWebView(String url);

    void addJsBridge(WebView webView);

    WebViewBridge attachJsInterface(WebView webView);

    /** WebViewController's names: register gives the page the SDK JS interface, bridgeOf attaches the ad bridge. */
    default void register(WebView webView) {
        addJsBridge(webView);
    }

    default WebViewBridge bridgeOf(WebView webView) {
        return attachJsInterface(webView);
    }
}
