/*
 * Chrome client whose only override, the JavaScript alert handler, defers to the WebChromeClient
 * default, so alerts get the platform's standard handling.
 */
package app.tracking;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class DefaultChromeClient extends WebChromeClient {
    DefaultChromeClient() {
    }

    @Override
    public boolean onJsAlert(WebView webView, String url, String message,
                             JsResult jsresult) {
        return super.onJsAlert(webView, url, message, jsresult);
    }
}
