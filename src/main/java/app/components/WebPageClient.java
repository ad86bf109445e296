/*
 * Page client for the activity's ExtendsWebView. On page finish it hides the loading progress
 * while the first load is still in progress. Every URL-loading decision is routed to a
 * UrlLoadingHandler together with the activity's context.
 */
package app.components;

import android.webkit.WebView;

import com.dorvitec.webcomponent.defaultwebview.ExtendsWebView;

import app.tracking.UrlLoadingHandler;

class WebPageClient extends ExtendsWebView.PageClient {
    final UrlLoadingHandler var$inner;
    final WebViewActivity owner;

    WebPageClient(WebViewActivity activity, ExtendsWebView webView, UrlLoadingHandler handler) {
        // PageClient is an inner class of ExtendsWebView, so construction needs the enclosing
        // webView instance.
        webView.super();
        this.owner = activity;
        this.var$inner = handler;
    }

    @Override
    public void onPageFinished(WebView view, String url) {

        // hides the progress only while the first page is loading
        if (this.owner.firstLoad && this.owner.webView != null) {
            this.owner.webView.hideProgress();
        }
        super.onPageFinished(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The handler's result is returned unchanged; true tells the WebView that the app handled
        // the URL itself.
        return this.var$inner.shouldOverride(view, url, this.owner.context);
    }
}
