/*
 * Prepares a WebView for a page and links it in both directions with the app. loadPage applies
 * settings, attaches a JsBridge as CPBSJsInterface and a WebJsBridge as CPClientJSObject,
 * registers the view with the AppHost registry, installs the chrome and page clients, calls
 * onPrepare and then loads the URL. Events from both bridges reach this controller as an
 * IntEventListener and are passed on to the WebViewListener. The load outcome is reported through
 * onLoadFailed or onLoadSucceeded. The notify methods push app state back to the page by calling
 * named page functions. Set the listener before loadPage, since onPrepare is only sent there.
 */
package app.tracking;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import kotlin.Unit;

public final class WebViewController implements IntEventListener {
    private final WebJsBridge clientBridge;
    /**
     * Set by a main-frame load error and read when the page finishes; only reloadPage clears it.
     */
    private boolean hasError;
    private WebViewListener listener;
    /**
     * Written by RestartCallback when WebJsBridge reports a command; read only through
     * getNeedsReload.
     */
    private boolean needsReload;
    private Activity activity;
    private WebView webView;
    private final JsBridge bridge;

    public WebViewController(Activity mActivity, WebView mWebView, int placementId) {
        Checks.checkParam(mActivity, "mActivity");
        Checks.checkParam(mWebView, "mWebView");
        activity = mActivity;
        webView = mWebView;
        bridge = new JsBridge(placementId);
        clientBridge = new WebJsBridge(activity, webView, placementId);
    }

    /**
     * These static accessors let the anonymous WebViewClient reach the controller's private
     * members.
     */
    public static final boolean handleMailto(WebViewController webViewController, String url) {
        return webViewController.openMailApp(url);
    }

    public static final WebViewListener listenerOf(WebViewController webViewController) {
        return webViewController.listener;
    }

    public static final void setErrorFlag(WebViewController webViewController, boolean value) {
        webViewController.hasError = value;
    }

    public static final boolean hasError(WebViewController webViewController) {
        return webViewController.hasError;
    }

    public final void setNeedsReload(boolean flag) {
        this.needsReload = flag;
    }

    public final boolean getNeedsReload() {
        return this.needsReload;
    }

    public final void setListener(WebViewListener listener) {
        this.listener = listener;
    }

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface", "SetJavaScriptEnabled"})
    public final void loadPage(String url) {
        // Cache settings are applied first. Each later step reads getSettings again and skips
        // itself if the result is null.
        WebViewConfigurator.enableWebCache(this.webView);
        WebSettings settings = this.webView.getSettings();
        if (settings != null) {
            settings.setSupportZoom(false);
        }
        WebSettings supportZoom = this.webView.getSettings();
        if (supportZoom != null) {
            supportZoom.setDisplayZoomControls(false);
        }
        WebSettings displayZoom = this.webView.getSettings();
        if (displayZoom != null) {
            displayZoom.setUseWideViewPort(false);
        }
        WebSettings viewport = this.webView.getSettings();
        if (viewport != null) {
            viewport.setJavaScriptEnabled(true);
        }
        WebSettings javaScriptEnabled = this.webView.getSettings();
        if (javaScriptEnabled != null) {
            // Cache mode 2 is WebSettings.LOAD_NO_CACHE, so page loads go to the network instead
            // of the HTTP cache.
            javaScriptEnabled.setCacheMode(2);
        }
        // setWebContentsDebuggingEnabled exists from API 19. Remote debugging is turned on only
        // for debuggable builds.
        if (Build.VERSION.SDK_INT >= 19) {
            WebView.setWebContentsDebuggingEnabled((this.activity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        WebSettings cacheMode2 = this.webView.getSettings();
        if (cacheMode2 != null) {
            cacheMode2.setJavaScriptCanOpenWindowsAutomatically(true);
        }
        // Both interfaces must be added before the loadUrl below, because WebView only exposes
        // injected objects to pages loaded after they are added.
        this.bridge.attach(this.activity, this.webView);
        // The login callback sets needsReload from the command string, and the loading callback
        // forwards a boolean to onIncentiveRequest.
        this.clientBridge.setLoginCallback(new RestartCallback());
        this.clientBridge.setLoadingCallback(new LoadingCallback());
        this.webView.addJavascriptInterface(this.clientBridge, "CPClientJSObject");
        AppHost.Companion.getRegistry().register(this.webView);
        // The registry may have no bridge for this view; in that case no activity is handed over.
        WebViewBridge bridge = AppHost.Companion.getRegistry().bridgeOf(this.webView);
        if (bridge != null) {
            bridge.setActivity(this.activity);
        }
        WebSettings textZoom = this.webView.getSettings();
        if (textZoom != null) {
            // Fixes page text at 100 percent zoom.
            textZoom.setTextZoom(100);
        }
        // Clients and bridge listeners are installed before onPrepare and loadUrl, so no
        // navigation or bridge event of the first load is missed.
        setupWebView();
        WebViewListener listener = this.listener;
        if (listener != null) {
            listener.onPrepare();
        }
        this.webView.loadUrl(url);
        this.webView.requestFocus();
    }

    final class RestartCallback extends LambdaBase implements UnaryBlock {
        RestartCallback() {
            super(1);
        }

        @Override
        public Object invoke(Object arg) {
            invoke((String) arg);
            return Unit.INSTANCE;
        }

        public final void invoke(String command) {
            // Any other command sets the flag back to false.
            WebViewController.this.setNeedsReload(Checks.areEqual(command, "restart"));
        }
    }

    final class LoadingCallback extends LambdaBase implements UnaryBlock {
        LoadingCallback() {
            super(1);
        }

        @Override
        public Object invoke(Object arg) {
            invoke(((Boolean) arg).booleanValue());
            return Unit.INSTANCE;
        }

        /**
         * The value is forwarded only while a listener is set; after release it is dropped.
         */
        public final void invoke(boolean z) {
            WebViewListener listener = WebViewController.listenerOf(WebViewController.this);
            if (listener != null) {
                listener.onIncentiveRequest(z);
            }
        }
    }

    /**
     * Clearing the error flag first lets the reloaded page report success if it loads cleanly.
     */
    public final void reloadPage() {
        this.hasError = false;
        this.webView.reload();
        this.webView.requestFocus();
    }

    private final void setupWebView() {
        this.webView.setWebChromeClient(new DefaultChromeClient());
        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Checks.checkParam(view, "view");
                Checks.checkParam(url, "url");
                // mailto links go to a mail app through SENDTO and are never loaded in the
                // WebView.
                if (StringUtils.startsWith(url, "mailto:", false, 2, null)) {
                    return handleMailto(WebViewController.this, url);
                }
                String current = view.getUrl();
                // A link whose host differs from the current page's host opens outside the app.
                // When the view has no current URL, or the hosts match (including both being
                // null), the link loads here.
                if (current != null && !TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(current).getHost())) {
                    return openInBrowser(url);
                }
                // Loading the URL here and returning true keeps same-host navigation inside this
                // WebView.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                Checks.checkParam(view, "view");
                Checks.checkParam(request, "request");
                Checks.checkParam(error, "error");
                super.onReceivedError(view, request, error);
                // Only main-frame failures mark the load as failed; a broken image or script on
                // the page does not.
                if (request.isForMainFrame()) {
                    setErrorFlag(WebViewController.this, true);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Checks.checkParam(view, "view");
                Checks.checkParam(description, "description");
                Checks.checkParam(failingUrl, "failingUrl");
                super.onReceivedError(view, errorCode, description, failingUrl);
                // This older signature has no request to inspect, so every error it receives sets
                // the flag.
                setErrorFlag(WebViewController.this, true);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Checks.checkParam(view, "view");
                Checks.checkParam(url, "url");
                // The flag set by either error callback decides the outcome: after a main-frame
                // error, onLoadFailed is sent instead of onLoadSucceeded.
                if (WebViewController.hasError(WebViewController.this)) {
                    WebViewListener listener = WebViewController.listenerOf(WebViewController.this);
                    if (listener != null) {
                        listener.onLoadFailed();
                    }
                } else {
                    WebViewListener listener2 = WebViewController.listenerOf(WebViewController.this);
                    if (listener2 != null) {
                        listener2.onLoadSucceeded();
                    }
                }
            }
        };
        this.webView.setWebViewClient(webViewClient);
        // Routes events from both bridges to this controller's IntEventListener methods.
        this.bridge.setListener(this);
        this.clientBridge.setListener(this);
    }

    private final boolean openMailApp(String url) {
        // SENDTO with the mailto URI as its data selects apps that handle composing email.
        Intent intent = new Intent("android.intent.action.SENDTO");
        Uri data = Uri.parse(url);
        intent.setData(data);
        try {
            this.activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        // Returns true even when no app handled the intent, so the WebView never tries to load the
        // mailto URL itself.
        return true;
    }

    private boolean openInBrowser(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
            this.activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        // The same rule applies here: the URL is consumed whether or not a browser was found, and
        // a failure only prints a stack trace.
        return true;
    }

    public final void release() {
        this.listener = (WebViewListener) null;
        // Detaching removes CPBSJsInterface and drops the bridge's activity and listener, so later
        // page calls through that interface do nothing.
        this.bridge.detach();
    }

    /**
     * Each IntEventListener method passes its values unchanged to the WebViewListener when one is
     * set, and is ignored otherwise.
     */
    @Override
    public void onStart(int placementId) {
        WebViewListener listener = this.listener;
        if (listener != null) {
            listener.onStart(placementId);
        }
    }

    @Override
    public void onProgress(int placementId, int adType) {
        WebViewListener listener = this.listener;
        if (listener != null) {
            listener.onProgress(placementId, adType);
        }
    }

    @Override
    public void onComplete(int placementId, int adType) {
        WebViewListener listener = this.listener;
        if (listener != null) {
            listener.onComplete(placementId, adType);
        }
    }

    @Override
    public void onError(int adType) {
        // Called by JsBridge.callFragmentActPopAd with the placement id as its argument.
        WebViewListener listener = this.listener;
        if (listener != null) {
            listener.onError(adType);
        }
    }

    @Override
    public void onResult(int placementId, int adType) {
        WebViewListener listener = this.listener;
        if (listener != null) {
            listener.onResult(placementId, adType);
        }
    }

    public final void notifyGotoPage(String msg) {
        // Null and empty messages are ignored, since TextUtils.isEmpty treats both as empty.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // Escape the message so it stays inside the single-quoted JS string literal
        String escaped = msg.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
        // The escaping above doubles backslashes first, so the backslashes added for quotes and
        // line breaks are not doubled again. For example, it's becomes it\'s, giving
        // responseGotoPageCallBack('it\'s').
        try {
            // evaluateJavascript exists from API 19 and hands its result to the callback. Older
            // versions run the same call through a javascript: URL, which returns no result.
            if (Build.VERSION.SDK_INT >= 19) {
                this.webView.evaluateJavascript("responseGotoPageCallBack('" + escaped + "')", GotoPageCallback.INSTANCE);
                return;
            }
            this.webView.loadUrl("javascript:responseGotoPageCallBack('" + escaped + "')");
        } catch (Exception e) {
            // Any exception from the WebView is printed and swallowed, so the page simply misses
            // the update.
            e.printStackTrace();
        }
    }

    public final void notifyLoginSuccess() {
        try {
            if (Build.VERSION.SDK_INT >= 19) {
                // Tells the page that login has finished; the call carries no arguments.
                this.webView.evaluateJavascript("onLoginSuccess()", LoginSuccessCallback.INSTANCE);
                return;
            }
            this.webView.loadUrl("javascript:onLoginSuccess()");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void notifyLoginState() {
        // The boolean is concatenated inside quotes, so the page receives the string 'true' or
        // 'false' rather than a boolean.
        boolean isLogged = LoginManager.INSTANCE.isLogged();
        try {
            if (Build.VERSION.SDK_INT >= 19) {
                this.webView.evaluateJavascript("responseLogin('" + isLogged + "')", LoginStateCallback.INSTANCE);
                return;
            }
            this.webView.loadUrl("javascript:responseLogin('" + isLogged + "')");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void notifyIncentiveAd(boolean hasInventory) {
        try {
            if (Build.VERSION.SDK_INT >= 19) {
                this.webView.evaluateJavascript("responseFragmentActIncentiveAd('" + hasInventory + "')", IncentiveAdCallback.INSTANCE);
                return;
            }
            this.webView.loadUrl("javascript:responseFragmentActIncentiveAd('" + hasInventory + "')");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void notifyWebIncentiveAd(boolean hasInventory, int countdown) {
        try {
            if (Build.VERSION.SDK_INT >= 19) {
                // notifyWebIncentiveAd(true, 5) runs responseWebIncentiveAd('true','5'), which
                // passes both values as strings.
                this.webView.evaluateJavascript("responseWebIncentiveAd('" + hasInventory + "','" + countdown + "')", WebIncentiveAdCallback.INSTANCE);
                return;
            }
            this.webView.loadUrl("javascript:responseWebIncentiveAd('" + hasInventory + "','" + countdown + "')");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void notifyWebPopAd(boolean hasInventory, int countdown) {
        try {
            if (Build.VERSION.SDK_INT >= 19) {
                this.webView.evaluateJavascript("responseWebPopAd('" + hasInventory + "','" + countdown + "')", WebPopAdCallback.INSTANCE);
                return;
            }
            this.webView.loadUrl("javascript:responseWebPopAd('" + hasInventory + "','" + countdown + "')");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void notifyRequestPopAd(boolean hasInventory, int countdown) {
        try {
            if (Build.VERSION.SDK_INT >= 19) {
                // Unlike the other notifiers, the values here are not quoted:
                // notifyRequestPopAd(true, 5) runs responseRequestWebPopAd(true,5) with a real
                // boolean and a real number.
                this.webView.evaluateJavascript("responseRequestWebPopAd(" + hasInventory + "," + countdown + ")", RequestPopAdCallback.INSTANCE);
                return;
            }
            this.webView.loadUrl("javascript:responseRequestWebPopAd(" + hasInventory + "," + countdown + ")");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
