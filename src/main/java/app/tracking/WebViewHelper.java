/*
 * Helpers for a WebView. One installs a chrome client that answers every JavaScript alert,
 * before-unload, confirm and prompt dialog by logging its message and confirming it. The other
 * pauses the view, first stopping any load in progress when isClear is true.
 */
package app.tracking;

import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.annotation.NonNull;

public class WebViewHelper {
    public static void setupChromeClient(@NonNull final WebView webView) {
        /** 承载页面ChromeCilent */
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(@NonNull WebView view, @NonNull String url, @NonNull String message, @NonNull JsResult result) {
                Logger4.log(message);
                // Confirming and returning true tells WebView the dialog has been handled, so no
                // dialog is shown and the page goes on as if it was accepted.
                result.confirm();
                return true;
            }

            @Override
            public boolean onJsBeforeUnload(@NonNull WebView view, @NonNull String url, @NonNull String message, @NonNull JsResult result) {
                Logger4.log(message);
                result.confirm();
                return true;
            }

            @Override
            public boolean onJsConfirm(@NonNull WebView view, @NonNull String url, @NonNull String message, @NonNull JsResult result) {
                Logger4.log(message);
                result.confirm();
                return true;
            }

            @Override
            public boolean onJsPrompt(@NonNull WebView view, @NonNull String url, @NonNull String message, @NonNull String defaultValue, @NonNull JsPromptResult result) {
                Logger4.log(message);
                // Confirmed without passing a reply string.
                result.confirm();
                return true;
            }
        });
    }

    public static void releaseWebView(@NonNull WebView webView, boolean isClear) {
        if (isClear) {//需要回收资源的时候，把WebView的资源全部释放掉
            webView.stopLoading();
            webView.loadUrl("");
        }
        // Runs in both cases; unlike destroy, onPause can be undone with onResume.
        webView.onPause();//释放WebView的部分资源
    }
}
