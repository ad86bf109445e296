package app.tracking;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import app.tracking.sdk.core.WebViewCleaner;

/** View helpers of the ad views: the topmost content view of a screen, and emptying a web view. */
public final class ViewFinder {

    private ViewFinder() {
    }

    /**
     * The content view of the activity, else the content view (or root) of the window that holds
     * {@code hint}; null when neither is known.
     */
    @Nullable
    public static View find(@Nullable Context context, @Nullable View hint) {
        View root = null;
        if (context instanceof Activity) {
            Window window = ((Activity) context).getWindow();
            if (window != null) {
                root = window.getDecorView().findViewById(android.R.id.content);
            }
        }
        if (root == null && hint != null) {
            View rootView = hint.getRootView();
            if (rootView != null) {
                View content = rootView.findViewById(android.R.id.content);
                root = content != null ? content : rootView;
            }
        }
        return root;
    }

    /** Empties a web view before it is destroyed. */
    public static void clean(WebView webView) {
        WebViewCleaner.clean(webView);
    }
}
