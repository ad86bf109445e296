/*
 * Hosts at most one web view for a rich media ad. createWebView first tears down any previous view
 * through removeWebView, then builds a new one that fills the container and returns it for the
 * caller to load. getWebView returns the current view, or null after removeWebView.
 */
package com.belvivia.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

/**
 * Layout that hosts the web view of a rich media ad.
 */
public class RichMediaWebContainer extends FrameLayout {

    private RichMediaWebView webView;

    public RichMediaWebContainer(@NonNull Context context) {
        super(context);
        setBackgroundColor(Color.TRANSPARENT);
    }

    public RichMediaWebView createWebView() {
        removeWebView();
        webView = new RichMediaWebView(getContext());
        addView(webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return webView;
    }

    public RichMediaWebView getWebView() {
        return webView;
    }

    public void removeWebView() {
        if (webView != null) {
            removeView(webView);
            // Taken out of the hierarchy before destroy, and the field is cleared so a second call
            // does nothing.
            webView.destroy();
            webView = null;
        }
    }

    /**
     * Web view of a rich media ad: scripts on, transparent background.
     */
    public static class RichMediaWebView extends WebView {

        public RichMediaWebView(Context context) {
            // Built on the application context, so the web view's context is not the activity that
            // owns the container.
            super(context.getApplicationContext());
            // File and content-provider access are switched off while scripts and DOM storage are
            // switched on.
            getSettings().setAllowFileAccess(false);
            getSettings().setAllowContentAccess(false);
            getSettings().setJavaScriptEnabled(true);
            getSettings().setDomStorageEnabled(true);
            setBackgroundColor(Color.TRANSPARENT);
            setVerticalScrollBarEnabled(false);
            setHorizontalScrollBarEnabled(false);
        }
    }
}
