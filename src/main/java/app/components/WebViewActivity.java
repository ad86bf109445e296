/*
 * Hosts an ExtendsWebView that loads the URL from the launch intent, with a toolbar title, a
 * reload button and a thin progress bar. onCreate reads launch options and a LaunchAction listener
 * from the UrlOpener singleton, then builds the web view and reads the extras, which also installs
 * the page client. When a session is required, it appends the session subtitle to the URL and
 * syncs a cookie, or broadcasts a clean action if there is no subtitle. Lifecycle events are
 * forwarded to the listener, and page JavaScript can close the activity through destoryWebView.
 */
package app.components;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvitec.webcomponent.defaultwebview.ExtendsWebView;

import app.tracking.Constants;
import app.tracking.LaunchAction;
import app.tracking.StringDecoder;
import app.tracking.ToolbarActivity;
import app.tracking.UrlLoadingHandler;
import app.tracking.UrlOpener;
import app.tracking.WebComponentR;

public class WebViewActivity extends ToolbarActivity implements UrlOpener.LaunchListener {

    private static final String LOG_TAG = StringDecoder.decode("");

    public static final String EXTRA_SOURCE = StringDecoder.decode("");
    public static final String EXTRA_URL = StringDecoder.decode("");
    public static final String EXTRA_ACTION = StringDecoder.decode("");

    public static final String EXTRA_REFERER = StringDecoder.decode("");
    public static final String EXTRA_SYNC_COOKIE = StringDecoder.decode("");   // 是否同步cookie

    public static final String EXTRA_SHOW_PROGRESS = StringDecoder.decode("");
    public static final String EXTRA_TOOLBAR = StringDecoder.decode("");

    public static final String EXTRA_TITLE = StringDecoder.decode("");

    public static final String EXTRA_COOKIE = StringDecoder.decode("");

    public static final String EXTRA_USER_AGENT = StringDecoder.decode("");

    public static final String EXTRA_HEADER = StringDecoder.decode("");

    public static final String EXTRA_MODE = StringDecoder.decode("");

    public static final String EXTRA_EXTRA = StringDecoder.decode("");

    public static final String EXTRA_ENTRY = StringDecoder.decode("");

    public static final String EXTRA_GROUP = StringDecoder.decode("");


    /**
     * Package-private so the click listeners and page client can reach it; it is set to null in
     * onDestroy.
     */
    ExtendsWebView webView;
    Context context;

    //whether the first web page is loading
    boolean firstLoad = true;

    private String url;
    private boolean showProgress = true;

    /**
     * Makes sure notifyPageLoaded fires only once, even though progress can reach 100 again on
     * reloads or navigation.
     */
    private boolean refreshed = false;
    private RelativeLayout contentLayout;
    private String customTitle;
    private View progressBar;
    /**
     * Set in createProgressBar and read in onProgressChanged to scale the bar width.
     */
    private int screenWidth;
    private boolean loginRequired;
    /**
     * Cached after the first successful build in buildCookieString.
     */
    private String cookieString;
    private boolean hasSession;
    private UrlOpener.LaunchOptions sessionInfo;
    private LaunchAction listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setupViews();

        // Must be read before loadListener, which takes the listener from it, and before
        // readIntentExtras, which checks its subtitle.
        sessionInfo = UrlOpener.getInstance().getOptions();
        loadListener();
        UrlOpener.getInstance().addListener(this);

        // The web view must exist before readIntentExtras installs its client and before
        // notifyWebViewReady passes it on.
        webView = new ExtendsWebView(this, UrlOpener.getInstance().getOptions());

        webView.addJavascriptInterface(this, StringDecoder.decode(""));
        webView.setWebPageStatusListener(new ExtendsWebView.PageStatusListener() {
            @Override
            public void onModulesLoaded2() {
                webView.hideProgress();
            }

            @Override
            public void dismissMaskUntilModulesLoaded2(){
                firstLoad =false;
            }
        });

        // Remote debugging of web contents is enabled only for debuggable builds; the call needs
        // API 19 or later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ExtendsWebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }

        readIntentExtras();
        notifyWebViewReady(this, webView);

        setContentView(WebComponentR.layout.default_webview_layout);
        contentLayout = (RelativeLayout) findViewById(WebComponentR.id.layout);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentLayout.addView(webView, layoutParams);

        // This runs before the loadUrl at the end, so the URL with the appended subtitle is the
        // one loaded. With no subtitle, a clean broadcast is sent and the plain URL still loads.
        if (loginRequired){
            String subtitle = null;
            if (sessionInfo != null){
                subtitle = sessionInfo.getSubtitle();
            }
            if (TextUtils.isEmpty(subtitle)){
                broadcastClean();
            }
            else {
                appendSession(subtitle);
            }
        }

        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The page title is shown only when the intent supplied no custom title.
                if(TextUtils.isEmpty(customTitle)){
                    showTitle(title);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (showProgress){
                    ViewGroup.LayoutParams lp = progressBar.getLayoutParams();
                    // Width scales linearly with progress. For example, with screenWidth 1080 and
                    // progress 45: 1080*45 = 48600, and 48600/100 = 486 px. Multiplying first
                    // keeps integer division from truncating to zero.
                    lp.width = screenWidth * newProgress / 100;
                    progressBar.setLayoutParams(lp);

                    if(newProgress == 100){
                        contentLayout.removeView(progressBar);
                    }
                }

                if(newProgress == 100){
                    if(!refreshed){
                        notifyPageLoaded();
                        refreshed = true;
                    }
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        // Needs contentLayout, which is set above, and sets the screenWidth that the chrome client
        // reads.
        createProgressBar();
        webView.loadUrl(url);
    }

    private void broadcastClean() {
        Intent intent = new Intent();
        intent.setAction(StringDecoder.decode(""));
        // setPackage limits delivery to receivers in this app's package.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    private void notifyWebViewReady(WebViewActivity activity, WebView webView) {
        // The options may carry no action, so each notify method does nothing when listener is
        // null.
        if (listener != null){
            listener.onWebViewCreated(activity, webView);
        }
    }

    private void notifyPageLoaded() {
        if (listener != null){
            listener.onPageLoaded();
        }
    }

    private void notifyPause() {
        if (listener != null){
            listener.onPause();
        }
    }

    private void notifyResume() {
        if (listener != null){
            listener.onResume();
        }
    }

    private void notifyDestroy() {
        if (listener != null){
            listener.onDestroy();
        }
    }

    private void setupViews() {
        setToolbarTitle("");

        setNavigationListener(new WebBackClickListener(this));

        ImageButton reloadBtn = (ImageButton) toolbar.findViewById(WebComponentR.id.reload_web_btn);
        reloadBtn.setOnClickListener(new ReloadClickListener(this));
    }

    public void showTitle(String title) {
        TextView titleTV = (TextView) findViewById(WebComponentR.id.webview_title);
        titleTV.setText(title);
    }

    private void createProgressBar() {
        // The bar is a plain coloured View whose width shows progress; it starts at width 0,
        // pinned to the top-left.
        progressBar = new View(this);
        progressBar.setBackgroundColor(getResources().getColor(WebComponentR.color.default_webview_process_bar_color));
        RelativeLayout.LayoutParams progressBarParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        progressBarParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        progressBarParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        progressBarParams.height = getResources().getDimensionPixelOffset(WebComponentR.dimen.default_webview_process_bar_height);
        progressBarParams.width = 0;
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        contentLayout.addView(progressBar, progressBarParams);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();

        // Uri.decode undoes percent-encoding. finish() only schedules closing, so the rest of
        // onCreate still runs.
        url = Uri.decode(intent.getStringExtra(EXTRA_URL));
        if (TextUtils.isEmpty(url)) {
            finish();
        }
        String title = intent.getStringExtra(WebViewActivity.EXTRA_TITLE);
        if (!TextUtils.isEmpty(title)) {
            customTitle = title;
            showTitle(title);
        }
        // Progress is shown unless the extra is false; cookie sync stays off unless the extra is
        // true.
        showProgress = intent.getBooleanExtra(WebViewActivity.EXTRA_SHOW_PROGRESS, true);
        loginRequired = intent.getBooleanExtra(EXTRA_SYNC_COOKIE, false);
        if(loginRequired && sessionInfo != null) {
            hasSession = !TextUtils.isEmpty(sessionInfo.getSubtitle());
        }
        else {
            hasSession = true;
        }
        // The client is installed here so it is in place before loadUrl runs in onCreate.
        final UrlLoadingHandler inner = new UrlLoadingHandler();
        webView.setWebViewClient(new WebPageClient(this, webView, inner));
    }

    private void appendSession(String subtitle) {
        if(TextUtils.isEmpty(url)){
            return;
        }
        // The cookie is set for the URL as it was before the subtitle is appended.
        syncCookie(this, url, buildCookieString());
        // Both branches append the subtitle after a decoded separator; which one is used depends
        // on whether the URL already contains the decoded substring.
        if(url.contains(StringDecoder.decode(""))){
            url = url + StringDecoder.decode("") + subtitle;
        }
        else {
            url = url + StringDecoder.decode("") + subtitle;
        }
    }

    /**
     * Built lazily on the first call. It returns null when there is no session info or the
     * subtitle is empty, and any built value is reused afterwards.
     */
    private String buildCookieString(){
        if(TextUtils.isEmpty(cookieString)) {
            if (sessionInfo != null) {
                String appendSession = sessionInfo.getSubtitle();
                if (!TextUtils.isEmpty(appendSession)) {
                    cookieString = StringDecoder.decode("") + appendSession + StringDecoder.decode("");
                }
            }
        }
        return cookieString;
    }

    private void syncCookie(Context context, String url, String cookieString){
        // createInstance must precede CookieSyncManager.getInstance; sync at the end flushes the
        // cookie store.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // In debug builds the cookie is logged before it is set and read back afterwards to
        // confirm it stored.
        if (Constants.debugEnabled) {
            Log.d(StringDecoder.decode(""), StringDecoder.decode("") + cookieString);
        }
        cookieManager.setCookie(url, cookieString);
        if (Constants.debugEnabled) {
            Log.d(StringDecoder.decode(""), StringDecoder.decode("") + cookieManager.getCookie(url));
        }
        CookieSyncManager.getInstance().sync();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            // pauseTimers is process-wide in WebView, so it is paired with resumeTimers in
            // onResume.
            webView.pauseTimers();
        }
        notifyPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.isNativeBackEnabled();
            webView.resumeTimers();
        }
        notifyResume();
    }



    @Override
    public void onBackPressed() {
        goBackOrFinish();
    }

    /**
     * A blocked load ignores the back press. The web view goes back only when history exists and
     * the current URL differs from the original; otherwise the activity finishes. Nothing happens
     * once webView is null.
     */
    final void goBackOrFinish() {
        if (webView != null) {
            if (webView.isLoadingBlocked()) {
                return;
            } else if (webView.canGoBack() && !TextUtils.equals(webView.getUrl(), webView.getOriginalUrl())) {
                webView.goBack();
            } else {
                finish();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // The view is detached from its parent before destroy; removeAllViews on the parent
            // clears the whole content layout.
            if (webView.getParent() != null)
                ((ViewGroup) webView.getParent()).removeAllViews();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        // Unregistering stops the UrlOpener singleton from holding this destroyed activity.
        UrlOpener.getInstance().removeListener(this);
        notifyDestroy();
        System.gc();
    }

    /**
     * Must run after sessionInfo is set; otherwise listener stays null.
     */
    public void loadListener() {
        if(sessionInfo != null){
            listener = sessionInfo.getAction();
        }
    }

    /**
     * Registered with addJavascriptInterface in onCreate, so page script can call it to close the
     * activity.
     */
    @JavascriptInterface
    public void destoryWebView(){
        finish();

    }

}
