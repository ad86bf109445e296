/*
 * Turns on DOM storage, file access and the application cache for a WebView, and places the cache
 * under the app's cache directory.
 */
package app.tracking;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.io.File;

public final class WebViewConfigurator {
    public static final WebViewConfigurator INSTANCE = new WebViewConfigurator();

    private WebViewConfigurator() {
    }

    public static final void enableWebCache(WebView webView) {
        WebSettings settings = webView != null ? webView.getSettings() : null;
        Context context = webView != null ? webView.getContext() : null;
        // A null WebView, or missing settings or context, leaves everything unchanged.
        if (settings == null || context == null) {
            return;
        }
        settings.setDomStorageEnabled(true);
        // The application context's cache directory gives the same path for every WebView
        // configured here, whatever the activity.
        Context appContext = context.getApplicationContext();
        Checks.checkValue(appContext, "context.applicationContext");
        File cacheDir = appContext.getCacheDir();
        Checks.checkValue(cacheDir, "context.applicationContext.cacheDir");
        String cachePath = cacheDir.getAbsolutePath();
        settings.setAppCachePath(cachePath);
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
    }
}
