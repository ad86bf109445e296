/*
 * Replaces a web view's chrome client with one that answers every JavaScript alert, confirm and
 * prompt itself, so no dialog appears and page scripts continue at once.
 */
package app.tracking;

import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** Keeps ad pages from blocking on JavaScript dialogs: alert, confirm and prompt are answered at once. */
public final class JsDialogAutoConfirm {

    private JsDialogAutoConfirm() {
    }

    /**
     * Replaces any chrome client set earlier on this web view, so all of its other callbacks fall
     * back to WebChromeClient defaults.
     */
    public static void install(WebView webView) {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                result.confirm();
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                result.confirm();
                return true;
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                // A prompt resolves with its default value, as if the user had accepted it
                // unchanged; returning true tells the web view the dialog was handled.
                result.confirm(defaultValue);
                return true;
            }
        });
    }
}
