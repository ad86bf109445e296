/*
 * A WebView that turns on JavaScript and DOM storage, disables caching, and installs its own
 * PageClient and ChromeClient. Page JavaScript can reach a JsBridge, plus any extra objects from
 * the optional LaunchOptions. loadUrl records the URL and time before loading. Link navigations
 * inside a page are handed to an external activity, and PageClient times each started page and
 * reports the duration to the options' LaunchAction. A progress dialog is shown and hidden through
 * uiHandler messages, hidden when progress reaches 100, and torn down in destroy.
 */
package com.dorvitec.webcomponent.defaultwebview;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Map;

import app.tracking.Constants;
import app.tracking.LaunchAction;
import app.tracking.StringDecoder;
import app.tracking.UrlOpener;

public class ExtendsWebView extends WebView
{
    private final String bridgeName = StringDecoder.decode("");

    /**
     * One bridge object is injected at setup; its listener can be replaced later through
     * setWebPageStatusListener without re-injecting.
     */
    private JsBridge scriptBridge = new JsBridge();
    private ChromeClient chromeClient;
    private Context context;
    private ProgressDialog progressDialog;
    private DialogInterface.OnCancelListener cancelListener;

    /**
     * JavaScript name to object map taken from the launch options' extras; each entry is injected
     * under its key.
     */
    Map<String, Object> javascriptInterfaces;

    private LaunchAction pageTimingListener;

    public boolean keepAliveEnabled = false;
    public boolean loadingMaskEnabled = false;

    private String currentUrl;
    private long lastLoadTime;
    private UrlOpener.LaunchOptions configProvider;

    /**
     * Created with the no-argument Handler constructor, so it binds to the looper of the
     * constructing thread. Message codes: 0 shows the dialog, 1 hides it, 2 loads the URL carried
     * in obj. Failures from show or hide are swallowed.
     */
    private Handler uiHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case 0:
                    if (progressDialog != null) {
                        try
                        { progressDialog.show();
                        } catch (Exception ignore)
                        { }
                    }

                    break;

                case 1:
                    if (progressDialog != null) {
                        try
                        { progressDialog.hide();
                        } catch (Exception ignore)
                        { }
                    }

                    break;

                case 2:
                    String url = (String)msg.obj;
                    // Goes straight to loadUrlSafely, so currentUrl and lastLoadTime are not
                    // updated for loads requested this way.
                    loadUrlSafely(url);
            }

        }
    };

    private boolean destroyed = false;

    /**
     * Constant false here; subclasses can override it since the class is not final.
     */
    public boolean isLoadingBlocked()
    {
        return false;
    }

    public boolean isNativeBackEnabled()
    {
        return false;
    }

    /**
     * configProvider may be null, in which case no extra JavaScript objects or page-timing
     * listener are set.
     */
    public ExtendsWebView(Context context, @Nullable UrlOpener.LaunchOptions configProvider) {
        super(context);
        this.context = context;
        this.configProvider = configProvider;
        initSafely();
    }

    private void initSafely() {
        // Any exception during setup silently stops the remaining steps, for example leaving the
        // clients or the progress dialog unset.
        try { setupWebView();
        } catch (Exception ignore) {
        }
    }

    private void setupWebView() {
        // 0 is the inside-overlay scrollbar style.
        setScrollBarStyle(0);
        getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        getSettings().setJavaScriptEnabled(true);
        // LOAD_NO_CACHE makes every load go to the network instead of the cache.
        getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        configureSettings(getSettings());
        setWebViewClient(new PageClient());
        setIWebChromeClient(new ChromeClient());
        addJavascriptInterface(scriptBridge, StringDecoder.decode(""));
        applyProvider();
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(0);
        progressDialog.setCanceledOnTouchOutside(false);
        // The wrapper reads cancelListener only when a cancel happens, so
        // setOnProgressCancelListener works whether it is called before or after setup.
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if(cancelListener != null) {
                    cancelListener.onCancel(dialog);
                }

            }
        });
    }

    private void applyProvider() {
        if(configProvider != null) {
            javascriptInterfaces = configProvider.getExtras();
            pageTimingListener = configProvider.getAction();
            injectJavascriptInterfaces();
        }
    }

    private void injectJavascriptInterfaces() {
        // A null map means no extra objects to inject.
        if (javascriptInterfaces == null) {
            return;
        }
        for (String objectName : javascriptInterfaces.keySet()) {
            Object object = javascriptInterfaces.get(objectName);
            addJavascriptInterface(object, objectName);
        }
    }

    @TargetApi(7)
    private void configureSettings(WebSettings settings) {
        // DOM storage needs API 7 or higher, hence the version check.
        if (Build.VERSION.SDK_INT >= 7)
        {
            settings.setDomStorageEnabled(true);
        }

        if (Constants.debugEnabled) {
            if (Build.VERSION.SDK_INT >= 19) {
                try {
                    // With debugging on and API 19 or higher, a static WebView method taking a
                    // boolean is looked up by name and invoked with true; the receiver is null
                    // because the method is static, and any failure is ignored.
                    Method method = WebView.class.getMethod(StringDecoder.decode(""), new Class[]{boolean.class});
                    method.invoke((Object)null, new Object[]{Boolean.valueOf(true)});
                } catch (Exception localException) {
                }
            }
        }
    }

    public void setIWebChromeClient(ChromeClient chromeClient) {
        // A null argument falls back to a fresh ChromeClient, so a chrome client is always
        // installed and stored after this call.
        if (chromeClient != null) {
            this.chromeClient = chromeClient;
        } else {
            this.chromeClient = new ChromeClient();
        }

        setWebChromeClient(this.chromeClient);
    }

    @Override
    public void loadUrl(String url) {
        // The URL and a millisecond timestamp are recorded before the load starts.
        currentUrl = url;
        lastLoadTime = System.currentTimeMillis();
        loadUrlSafely(url);
    }

    private void loadUrlSafely(String url) {
        // Exceptions from the platform load are swallowed; only a NullPointerException prints its
        // stack trace.
        try {
            super.loadUrl(url);
        } catch (NullPointerException ignore) {
            ignore.printStackTrace();
        } catch (Exception ignore) {
        }

    }

    @Override
    public void destroy() {
        // Nulling the handler first makes later hideProgress calls return early instead of posting
        // to a destroyed view.
        uiHandler = null;
        releaseJavascriptInterfaces();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
        destroyed = true;

        try {
            // An IllegalArgumentException from the platform destroy is swallowed so destroy never
            // throws it.
            super.destroy();
        } catch (IllegalArgumentException ex) {
        }
    }

    private void releaseJavascriptInterfaces() {
        if (javascriptInterfaces == null) {
            return;
        } else {
            Iterator<String> iterator = javascriptInterfaces.keySet().iterator();

            while (iterator.hasNext()) {
                String objectName = (String) iterator.next();
                Object object = javascriptInterfaces.get(objectName);
            }
        }
    }

    public void setOnProgressCancelListener(DialogInterface.OnCancelListener cancelListener)
    {
        this.cancelListener = cancelListener;
    }

    public void hideProgress() {
        if (uiHandler == null) {
            return;
        }
        // Removing a pending show message before posting hide keeps a queued show from reopening
        // the dialog after it was hidden.
        uiHandler.removeMessages(0);
        uiHandler.sendEmptyMessage(1);
    }

    public void setWebPageStatusListener(PageStatusListener listener)
    {
        scriptBridge.setListener(listener);
    }

    @Override
    @SuppressLint("JavascriptInterface")
    public void addJavascriptInterface(Object object, String name) {
        try {
            super.addJavascriptInterface(object, name);
        } catch (Exception ignore) {
        }
    }


    /**
     * Called through JsBridge when page JavaScript invokes the bridge; JavascriptInterface methods
     * run on a WebView background thread, not the UI thread.
     */
    public interface PageStatusListener
    {
        void dismissMaskUntilModulesLoaded2();

        void onModulesLoaded2();
    }


    public class JsBridge
    {
        private PageStatusListener listener = null;
        public void setListener(PageStatusListener listener)
        {
            this.listener = listener;
        }

        @JavascriptInterface
        public void dismissMaskUntilModulesLoaded()
        {
            if(listener != null) {
                listener.dismissMaskUntilModulesLoaded2();
            }
        }

        @JavascriptInterface
        public void onModulesLoaded()
        {
            if(listener != null) {
                listener.onModulesLoaded2();
            }
        }
    }

    public class ChromeClient extends WebChromeClient
    {
        @Override
        public void onProgressChanged(WebView view, int progress) {
            // Only a full load (100) hides the dialog; partial progress leaves it as it is.
            if (progress == 100) {
                hideProgress();
            }

            super.onProgressChanged(view, progress);
        }

        @Override
        public void onConsoleMessage(String message, int lineNumber, String sourceID) {
            // Logs console output only when debugging is on; the platform handler still runs
            // either way.
            if (Constants.debugEnabled) {
                android.util.Log.i(
                        StringDecoder.decode(""),
                        message + StringDecoder.decode("") + lineNumber + StringDecoder.decode("") + sourceID
                );
            }

            super.onConsoleMessage(message, lineNumber, sourceID);
        }

        @Override
        @TargetApi(8)
        public boolean onConsoleMessage(ConsoleMessage cm) {
            if (Constants.debugEnabled) {
                android.util.Log.i(
                        StringDecoder.decode(""),
                        cm.message() + StringDecoder.decode("") + cm.lineNumber()
                                + StringDecoder.decode("") + cm.sourceId()
                );
            }

            super.onConsoleMessage(cm);
            // Always reports the message as handled, whatever the debug setting.
            return true;
        }
    }

    public class PageClient extends WebViewClient
    {
        private long pageStartTime = 0L;
        private String pendingUrl = null;

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            Intent intent = new Intent(StringDecoder.decode(""), Uri.parse(url));
            Context context = view.getContext();

            if (context != null)
            {
                try
                {
                    context.startActivity(intent);
                }
                catch (Exception e)
                {
                    // 没有应用可以处理这个URL
                    return false;
                }
            }

            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // The start time and URL pair up with onPageFinished to time a single load.
            pageStartTime = System.currentTimeMillis();
            pendingUrl = url;
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // A report is sent only when the finished URL matches the last started one, and
            // pendingUrl is cleared afterwards. Example: start A, finish A reports once; a second
            // finish for A is ignored, and a finish for a different URL is never reported.
            if (TextUtils.equals(url, pendingUrl)) {
                reportPageLoaded(url);
                pendingUrl = null;
            }
            super.onPageFinished(view, url);
        }

        private void reportPageLoaded(String url) {
            // Duration is now minus the page start: started at 1000 ms and finished at 1850 ms
            // reports 850 ms. Nothing is reported without a timing listener.
            if (pageTimingListener != null) {
                long now = System.currentTimeMillis();
                pageTimingListener.recordPageLoad(url, now - pageStartTime);
            }
        }
    }
}
