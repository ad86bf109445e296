/*
 * Player that drives an ad page inside a ClickWebView with JavaScript enabled. setKeyValue
 * installs clients and loads the page, and once the page finishes loading a script built from the
 * key is injected. The page talks back by navigating to URLs with a recognized prefix, which are
 * routed to handleUrl and mapped onto listener callbacks. poll, setVisible, resume and destroy run
 * script through loadScript, which does nothing once pause has destroyed the view; after that
 * getView returns null.
 */
package app.tracking;

import android.content.Context;
import android.net.UrlQuerySanitizer;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belvivia.ads.ClickWebView;

public class WebPlayer extends PlayerBase {
    protected ClickWebView webView;

    public WebPlayer(Context ctx) {
        super(ctx);
        // The view is built in the constructor, so it exists before any setKeyValue call.
        createWebView();
    }

    protected void createWebView() {
        this.webView = new ClickWebView(this.appContext);
        WebSettings settings = this.webView.getSettings();
        settings.setJavaScriptEnabled(true);
    }

    private void loadScript(String script) {
        // The script is formatted into a URL and passed to loadUrl; with no view the call is
        // dropped.
        if (this.webView != null)
            this.webView.loadUrl(String.format(StringDecoder.decode(""), script));
    }

    @Override
    protected void poll() {
        loadScript(StringDecoder.decode(""));
    }

    @Override
    public void setKeyValue(String key, String value) {
        super.setKeyValue(key, value);
        // After pause has cleared the view, no clients are set and no page is loaded.
        if (this.webView == null) {
            return;
        }
        this.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                AppLog2.logForClass(WebPlayer.class, StringDecoder.decode("") + message);
                return super.onJsAlert(view, url, message, result);
            }
        });
        this.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Uses the key captured from this setKeyValue call and injects it again each time
                // a page finishes.
                loadScript(String.format(StringDecoder.decode(""), key));
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                AppLog2.logForClass(WebPlayer.class, StringDecoder.decode("") + url);
                // Matching URLs are consumed and returning true keeps the WebView from navigating
                // to them; other URLs get default handling.
                if (url != null && url.startsWith(StringDecoder.decode(""))) {
                    try {
                        handleUrl(url);
                    } catch (Exception e) {
                        AppLog2.logError(e);
                        // A failure inside handleUrl, such as a non-numeric ratio, is reported to
                        // the listener as a message instead of escaping the WebView callback.
                        if (listener != null)
                            listener.onMessage(StringDecoder.decode(""));
                    }
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        // Both clients are set before this load so that the first page's finish and navigation
        // events reach them.
        this.webView.loadUrl(UrlBuilder.build(StringDecoder.decode("")));
    }

    @Override
    public void setVisible(boolean visible) {
        loadScript(String.format(StringDecoder.decode(""), String.valueOf(visible)));
    }

    @Override
    public void pause() {
        if (this.webView != null) {
            stopPolling();
            this.webView.destroy();
            // Clearing the field makes later loadScript, setKeyValue and getView see no view.
            this.webView = null;
        }
    }

    @Override
    public void resume() {
        loadScript(StringDecoder.decode(""));
    }

    @Override
    public void destroy() {
        restartPolling();
        loadScript(StringDecoder.decode(""));
    }

    @Override
    public View getView() {
        return this.webView;
    }

    // Maps callback URLs coming from the page's script to listener events.
    void handleUrl(String url) {
        // Allowing unregistered parameters lets getValue read any query parameter without
        // registering names first.
        UrlQuerySanitizer sanitizer = new UrlQuerySanitizer();
        sanitizer.setAllowUnregisteredParamaters(true);
        sanitizer.parseUrl(url);
        AppLog2.logForClass(WebPlayer.class, StringDecoder.decode("") + url);
        // The URL is parsed and logged even without a listener, but no branch runs.
        if (this.listener == null) {
            return;
        }
        // Prefixes are tested in order and the first match wins, so a prefix that begins with
        // another must come before it.
        if (url.startsWith(StringDecoder.decode(""))) {
            this.listener.onProgress(0);
            destroy();
        } else if (url.startsWith(StringDecoder.decode(""))) {
            this.listener.onLoaded();
        } else if (url.startsWith(StringDecoder.decode(""))) {
            this.listener.onClose();
        } else if (url.startsWith(StringDecoder.decode(""))) {
            this.listener.onBidWon();
        } else if (url.startsWith(StringDecoder.decode(""))) {
            this.listener.onClick();
        } else if (url.startsWith(StringDecoder.decode(""))) {
            this.listener.onExpand();
            stopPolling();
        } else if (url.startsWith(StringDecoder.decode(""))) {
            this.listener.onComplete();
            stopPolling();
        } else if (url.startsWith(StringDecoder.decode(""))) {
            // This prefix is consumed with no callback at all.
            return;
        } else if (url.startsWith(StringDecoder.decode(""))) {
            String message = sanitizer.getValue(StringDecoder.decode(""));
            this.listener.onMessage(message);
        } else if (url.startsWith(StringDecoder.decode(""))) {
            this.listener.onFinish();
        } else if (url.startsWith(StringDecoder.decode(""))) {
            String value = sanitizer.getValue(StringDecoder.decode(""));
            // parseBoolean gives false for null or any value other than "true" in any letter case.
            boolean inFocus = Boolean.parseBoolean(value);
            this.listener.onFocusChanged(inFocus);
        } else if (url.startsWith(StringDecoder.decode(""))) {
            String value = sanitizer.getValue(StringDecoder.decode(""));
            // parseFloat throws on null or non-numeric values, which the caller in
            // shouldOverrideUrlLoading catches.
            float ratio = Float.parseFloat(value);
            // The ratio is scaled to thousandths with duration 0, e.g. 0.25 is passed as position
            // 250.
            this.listener.onSizeChanged((int) (ratio * 1000f), 0);
        }
    }
}
