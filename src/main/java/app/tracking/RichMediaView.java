/*
 * Shows ad HTML in a web view made by the container and turns web view callbacks into listener
 * events. load resets the per-load flags, creates a fresh web view, installs a client and then
 * loads the html. Together, loaded and failed let onLoaded and onReady fire at most once per load
 * and never after an error. URLs from page starts and resource loads are collected without
 * duplicates. destroy removes the web view, sends a final not-viewable state if needed, then
 * onDismiss, and drops the listener.
 */
package app.tracking;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.View;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.belvivia.ads.RichMediaWebContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * Rich media ad container: shows the ad's html in a web view and reports its state to a listener.
 */
public class RichMediaView {

    /** Load error types handed to RichMediaListener.onLoadError. */
    public static final int ERROR_LOAD = 1;
    /**
     * The second argument of onLoadError is SslError.getPrimaryError for this type and
     * WebResourceError.getErrorCode for ERROR_LOAD, or 0 when the error object is null.
     */
    public static final int ERROR_SSL = 2;

    public interface RichMediaListener {
        void onRenderError();

        void onLoadError(int type, int code);

        void onLoaded(View view, List<String> urls);

        void onLinkClick(String url);

        void onStateChanged(boolean isViewable);

        void onReady();

        void onDismiss();
    }

    public interface RichMediaLoadCallback {
        void onWebViewCreated(RichMediaWebContainer.RichMediaWebView webView);
    }

    private final RichMediaWebContainer container;
    private final PlaceType placeType;
    private final List<String> loadedUrls = new ArrayList<>();
    private RichMediaListener listener;
    /**
     * loaded and failed are reset by each load; viewable is not, so it carries over between loads
     * and is cleared only by destroy.
     */
    private boolean loaded;
    private boolean failed;
    private boolean viewable;

    public RichMediaView(Context context, PlaceType placeType) {
        // A null place type falls back to INLINE.
        this.placeType = placeType == null ? PlaceType.INLINE : placeType;
        container = new RichMediaWebContainer(context);
    }

    public void setListener(RichMediaListener listener) {
        this.listener = listener;
    }

    public PlaceType getPlaceType() {
        return placeType;
    }

    public FrameLayout getLayout() {
        return container;
    }

    public void load(String html, RichMediaLoadCallback callback) {
        loaded = false;
        failed = false;
        loadedUrls.clear();
        final RichMediaWebContainer.RichMediaWebView webView = container.createWebView();
        if (callback != null) {
            // The callback runs before the client is set and before the html loads, so the caller
            // can configure the new web view first.
            callback.onWebViewCreated(webView);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                addUrl(url);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                addUrl(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // This guard makes a second page-finished call, or one after an error, report
                // nothing.
                if (loaded || failed) {
                    return;
                }
                loaded = true;
                if (listener != null) {
                    // A copy is passed so that URLs added later by addUrl do not change the list
                    // the listener holds.
                    listener.onLoaded(view, new ArrayList<>(loadedUrls));
                    listener.onReady();
                }
                updateViewable();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only main-frame errors mark the load as failed; errors from sub-resources are
                // ignored.
                if (request != null && request.isForMainFrame()) {
                    failed = true;
                    if (listener != null) {
                        listener.onLoadError(ERROR_LOAD, error != null ? error.getErrorCode() : 0);
                    }
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling stops the load over the rejected certificate, and failed keeps
                // onPageFinished from reporting success.
                handler.cancel();
                failed = true;
                if (listener != null) {
                    listener.onLoadError(ERROR_SSL, error != null ? error.getPrimaryError() : 0);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Until the page has finished, navigations stay inside the web view (false). After
                // that, each one goes to onLinkClick and is blocked in the view (true).
                if (!loaded) {
                    return false;
                }
                if (listener != null) {
                    listener.onLinkClick(request.getUrl().toString());
                }
                return true;
            }

            @Override
            public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
                // Returning true tells WebView the crash was handled, so the app is not killed.
                // The web view is removed because it can no longer be used.
                failed = true;
                container.removeWebView();
                if (listener != null) {
                    listener.onRenderError();
                }
                return true;
            }
        });
        // With empty html, onRenderError is sent, but the web view and its client were already
        // created above.
        if (TextUtils.isEmpty(html)) {
            if (listener != null) {
                listener.onRenderError();
            }
            return;
        }
        // A null base URL, mime type and encoding leave WebView's defaults in place.
        webView.loadDataWithBaseURL(null, html, null, null, null);
    }

    private void addUrl(String url) {
        if (!TextUtils.isEmpty(url) && !loadedUrls.contains(url)) {
            loadedUrls.add(url);
        }
    }

    /**
     * Checked only when a page finishes. A change is reported only on change: for example, false
     * before and shown now sends onStateChanged(true).
     */
    private void updateViewable() {
        boolean nowViewable = container.isShown();
        if (nowViewable != viewable) {
            viewable = nowViewable;
            if (listener != null) {
                listener.onStateChanged(viewable);
            }
        }
    }

    public void destroy() {
        container.removeWebView();
        if (listener != null) {
            // onStateChanged(false) is sent only if the view was last reported viewable. Because
            // the listener is set to null afterwards, a second destroy sends nothing.
            if (viewable) {
                viewable = false;
                listener.onStateChanged(false);
            }
            listener.onDismiss();
        }
        listener = null;
    }
}
