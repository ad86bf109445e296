/*
 * Renders an HTML ad in a ClickWebView whose size depends on the placement type. The URL of each
 * subresource the page requests is collected; when the page finishes, the list goes to ResultCache
 * and onExposed is called. Load and SSL errors go to ResultCache with their codes. A navigation
 * counts as an ad click only if it follows a touch-up on the web view within one second. It then
 * goes to onLinkClick instead of loading. destroy defers teardown by the template's close delay.
 */
package com.android.cms.ads.view.ad;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import com.belvivia.ads.ClickWebView;

import java.util.ArrayList;
import java.util.List;

import app.tracking.AdPlacementType;
import app.tracking.AdError2;
import app.tracking.AdSettings2;
import app.tracking.AppLog2;
import app.tracking.ResultCache;
import app.tracking.ScreenUtil;
import app.tracking.StringDecoder;

/**
 * HTML内容展示的View
 */
public class HtmlAdView extends AdView<AdSettings2> {
    
    /**
     * Grows with every intercepted request; nothing shown clears it, so each finished page passes
     * the full list so far.
     */
    private List<String> requestUrls = new ArrayList<>();
    public ClickWebView webView;
    
    public HtmlAdView(@NonNull Context context) {
        super(context);
    }
    
    /**
     * Records the WebView or SSL code alongside the AdError2 code for this ad.
     */
    private void reportLoadError(int code, AdError2 errorType) {
        ResultCache.getInstance().updateFromRequest(adData, code, errorType.getErrorCode());
    }
    
    @Override
    protected void render() {
        createWebView();
        String htmlContent = adData.placement.html;
        // A playbackGesture of 1 lets media autoplay without a tap; that setting exists only from
        // API 17.
        if (adData.template.playbackGesture == 1) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
            }
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The URL list is stored before exposure is attempted, so it is in the cache
                // before onExpose can fire.
                ResultCache.getInstance().putList(adData, requestUrls);
                onExposed();
            }
            
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                reportLoadError(errorCode, AdError2.ERROR_LOAD_HTMLAD_ERROR);
            }
            
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Only the primary SSL error code is recorded.
                reportLoadError(error.getPrimaryError(), AdError2.ERROR_SSL_HTMLAD_ERROR);
            }
            
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Each overload records only on its own API range, so a request seen by both is
                // counted once.
                if (Build.VERSION.SDK_INT >= 21) {
                    if (request != null) {
                        Uri uri = request.getUrl();
                        if (uri != null && !TextUtils.isEmpty(uri.toString())) {
                            requestUrls.add(uri.toString());
                        }
                    }
                }
                return super.shouldInterceptRequest(view, request);
            }
            
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                if (Build.VERSION.SDK_INT < 21) {
                    if (!TextUtils.isEmpty(url)) {
                        requestUrls.add(url);
                    }
                }
                return super.shouldInterceptRequest(view, url);
            }
            
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // clickTime 0 means no recent touch. For a touch-up at t: a navigation at t+400 is
                // a click, and the reset makes a second one a normal load; a navigation at t+1500
                // loads normally.
                if (clickTime != 0 && System.currentTimeMillis() - clickTime < 1000) {//1秒内的点击给于响应
                    clickTime = 0;
                    onLinkClick(url);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        
        webView.loadDataWithBaseURL("", htmlContent, StringDecoder.decode(""), StringDecoder.decode(""), "");
        Point webViewSize;
        // FULL_SCREEN needs the template's fullScreen flag too and gets the screen size on black.
        // FILL matches the parent. Everything else is fitted to the template's width and height.
        if (adData.template.fullScreen && adData.settings == AdPlacementType.FULL_SCREEN) {
            setBackgroundColor(Color.BLACK);
            webViewSize = ScreenUtil.getScreenSize(context);
        } else if (adData.settings == AdPlacementType.FILL) {
            webViewSize = new Point(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        } else {
            webViewSize = ScreenUtil.getFittedSize(context, adData.template.width, adData.template.height);
        }
        LayoutParams lp = new LayoutParams(webViewSize.x, webViewSize.y);
        lp.gravity = Gravity.CENTER;
        addView(webView, lp);
        // The label is added one second after rendering and never for FILL placements.
        if (adData.settings != AdPlacementType.FILL) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    addLabel();
                }
            }, 1000);
        }
        // When canClick passes, this layout intercepts touches, so the web view no longer gets
        // them and clicks go through ClickListener.
        setupClick(adData.placement.creative);
    }
    
    @Override
    public void destroy() {
        // The 3000 ms default applies only without data or a template; otherwise closeDelay is
        // used as given.
        int delay = 3000;
        if (adData != null && adData.template != null) {
            delay = adData.template.closeDelay;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                destroyWebView();
            }
        }, delay);
    }
    
    private void destroyWebView() {
        // The destroyed flag is set only when this delayed runnable runs, not when destroy is
        // called.
        super.destroy();
        if (webView != null) {
            try {
                // Teardown errors are logged and swallowed; webView is cleared in either case.
                webView.stopLoading();
                webView.destroy();
            } catch (Throwable e) {
                AppLog2.logError(e);
            }
            webView = null;
        }
    }
    
    @Override
    public void setData(AdSettings2 data) {
        adData = data;
    }
    
    private void createWebView() {
        // JavaScript and DOM storage are on; each touch-up stamps clickTime for the one-second
        // click window.
        webView = new ClickWebView(getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setVerticalScrollBarEnabled(false);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setOnClickDetector(new ClickWebView.TouchUpListener() {
            @Override
            public void onTouchUp() {
                clickTime = System.currentTimeMillis();
            }
        });
    }
    
    private long clickTime;
    
}
