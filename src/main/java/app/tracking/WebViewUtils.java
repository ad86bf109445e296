/*
 * Singleton WebView helpers: a cached probe of cookie support, an installer check, a depth-first
 * search for a WebView in a view tree, and a teardown routine.
 */
package app.tracking;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

public final class WebViewUtils {

    public static final WebViewUtils INSTANCE;
    /**
     * Null until the first hasCookieSupport call, then fixed for the life of the process.
     */
    private static Boolean cookieSupport;

    
    private WebViewUtils() {}
    public final boolean hasCookieSupport(Context context) {
        Checks.checkParameter(context, StringDecoder.decode(""));
        // The probe runs only once. Any Throwable from creating the cookie managers records false,
        // so later calls return false without retrying.
        if (cookieSupport == null) {
            try {
                CookieSyncManager.createInstance(context);
                CookieManager.getInstance();

                cookieSupport = Boolean.TRUE;
            } catch (Throwable th) {
                cookieSupport = Boolean.FALSE;
            }
        }

        Boolean support = cookieSupport;
        if (support != null) {
            return support;
        }
        return false;
    }

    public final boolean isInstalledFromStore(Context ctx) {
if (ctx == null) return false;

        // Asks the package manager which package installed this app, then compares that name with
        // a fixed value.
        String installerPackageName = ctx.getPackageManager().getInstallerPackageName(ctx.getPackageName());

        return StringUtils.equals(StringDecoder.decode(""), installerPackageName, true);
    }

    /**
     * Pre-order depth-first search that returns the first WebView found, or null. For
     * [FrameLayout[WebView A], WebView B], it returns A because the nested group is searched
     * before later siblings.
     */
    public final WebView findWebView(ViewGroup parent) {
        Checks.checkParameter(parent, StringDecoder.decode(""));
        int childCount = parent.getChildCount();
        for(int i = 0; i < childCount; ++i) {
            View child = parent.getChildAt(i);

            if (child instanceof WebView) {
                return (WebView)child;
            }

            if (child instanceof ViewGroup) {
                WebView found = findWebView((ViewGroup)child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Removes child views, clears history while tolerating a NullPointerException, loads a final
     * URL, and calls destroy last, because the view must not be used after destroy.
     */
    public final void destroyWebView(WebView webView) {
        Checks.checkParameter(webView, StringDecoder.decode(""));
        webView.removeAllViews();

        try {
            webView.clearHistory();
        } catch (NullPointerException nullPointerException) {
            nullPointerException.printStackTrace();
        }

        webView.loadUrl(StringDecoder.decode(""));

        webView.destroy();
    }

    static {
        WebViewUtils webviewutils = new WebViewUtils();

        INSTANCE = webviewutils;
    }
}
