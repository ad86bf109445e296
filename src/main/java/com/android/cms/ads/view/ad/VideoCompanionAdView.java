/*
 * Plays a video ad inside this frame and, when the player reports an expand and the ad data
 * carries companion material, hides the player and shows that material in a web view. setData
 * stores the settings and registers an expand listener on the player. render wires the player's
 * load callbacks, sizes the frame, attaches the player and schedules the label. The companion web
 * view is created hidden in render or on the first expand, and its page events go to the listener
 * set through setCompanionStateListener. destroy releases the player and tears down the web view.
 */
package com.android.cms.ads.view.ad;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.Gravity;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.belvivia.ads.ClickWebView;

import java.util.Map;

import app.tracking.AdPlacementType;
import app.tracking.AdError2;
import app.tracking.AdListener3;
import app.tracking.AdLoadListener;
import app.tracking.AdMaterial2;
import app.tracking.AdSettings2;
import app.tracking.AppLog2;
import app.tracking.EmptyAdListener;
import app.tracking.ScreenUtil;
import app.tracking.StringDecoder;
import app.tracking.UrlBuilder;
import app.tracking.UrlSender;

public class VideoCompanionAdView extends AdView<AdSettings2> {
    private VideoAdView videoPlayerView;
    /**
     * Null until render finds companion content or the first expand needs it; destroy sets it back
     * to null.
     */
    private ClickWebView companionWebView;
    /**
     * Optional; gets onSuccess after each finished companion page and onFailure on load or SSL
     * errors.
     */
    private AdListener3 companionStateListener;

    public VideoCompanionAdView(@NonNull Context context) {
        super(context);
        // The player is built at once so setData, render and getVideoAdView can use it before any
        // data arrives.
        videoPlayerView = new VideoAdView(getContext());
    }

    /**
     * 全屏广告特殊处理下，固定全屏尺寸，铺满屏幕
     */
    private void applyFullScreenLayout() {
        // Applies only when the template is flagged raw payload and the placement type is
        // FULL_SCREEN; e.g. a 1080x2340 screen yields a centered 1080x2340 frame on a black
        // background.
        if (this.adData.template.rawPayload && this.adData.settings == AdPlacementType.FULL_SCREEN) {
            setBackgroundColor(Color.BLACK);
            Point point = ScreenUtil.getScreenSize(getContext());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(point.x, point.y);
            params.gravity = Gravity.CENTER;
            setLayoutParams(params);
        }
    }


    /**
     * Picks the source to show: when fileName and h5Url are both set and the lower-cased fileName
     * matches a decoded prefix or exact name, it formats h5Url with htmlContent and stops there.
     * Otherwise it falls back to filePath, then thumbUrl. If none is set, nothing is loaded.
     */
    private void loadCompanionContent(WebView container, AdMaterial2 material) {
        if (!TextUtils.isEmpty(material.fileName) && !TextUtils.isEmpty(material.h5Url)) {
            if (material.fileName.toLowerCase().startsWith(StringDecoder.decode(""))) {
                container.loadUrl(String.format(StringDecoder.decode(""), material.h5Url, material.htmlContent));
                return;
            } else if (material.fileName.toLowerCase().equals(StringDecoder.decode(""))) {
                container.loadUrl(String.format(StringDecoder.decode(""), material.h5Url, material.htmlContent));
                return;
            }
        }

        if (!TextUtils.isEmpty(material.filePath)) {
            container.loadUrl(String.format(StringDecoder.decode(""), material.filePath));
        } else if (!TextUtils.isEmpty(material.thumbUrl)) {
            container.loadUrl(String.format(StringDecoder.decode(""), material.thumbUrl));
        }
    }


    /**
     * Every jsFiles entry is sent as a tracking request before the click is reported; an empty url
     * falls back to htmlContent as the click target.
     */
    private void handleCompanionClick(String url, AdMaterial2 material) {
        if (material.jsFiles != null) {
            for (String file : material.jsFiles) {
                UrlSender.sendUrl(file, (Map) null);
            }
        }
        onLinkClick(TextUtils.isEmpty(url) ? material.htmlContent : url);
    }

    /**
     * Reuses an existing web view, but each call installs a new client that captures this
     * material. The base page is loaded last, and the material itself is loaded in onPageFinished.
     */
    private void initCompanionWebView(AdMaterial2 material){
        if (companionWebView == null) {
            companionWebView = new ClickWebView(getContext());
        }
        companionWebView.setVisibility(VISIBLE);
        companionWebView.getSettings().setJavaScriptEnabled(true);
        companionWebView.setVerticalScrollBarEnabled(false);
        companionWebView.setHorizontalScrollBarEnabled(false);
        companionWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                loadCompanionContent(webView, material);
                if (companionStateListener != null) {
                    companionStateListener.onSuccess();
                }
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String url) {
                super.onReceivedError(webView, errorCode, description, url);
                if (companionStateListener != null) {
                    companionStateListener.onFailure();
                }
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
                if (companionStateListener != null) {
                    companionStateListener.onFailure();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Returning true stops the web view from following the link; the link is reported
                // as an ad click instead.
                handleCompanionClick(url, material);
                return true;
            }
        });
        companionWebView.loadUrl(UrlBuilder.buildUrl(StringDecoder.decode("")));

    }

    private void showCompanionView() {
        AdMaterial2 material = adData.placement.template.adMaterial;
        // Only acts while the player is a child of this view, which render sets up through
        // attachToContainer.
        if (videoPlayerView.getParent() != this || videoPlayerView == null) {
            return;
        }
        videoPlayerView.setVisibility(GONE);

        initCompanionWebView(material);

        // The companion size is fitted from the material's index and frameCount and centered in
        // the frame.
        Point point = ScreenUtil.getFittedSize(getContext(), material.index , material.frameCount);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(point.x, point.y);
        params.gravity = Gravity.CENTER;

        // render may already have added the web view while hidden. Adding it a second time would
        // throw, because an Android view can have only one parent.
        if (companionWebView.getParent() == null) {
            addView(companionWebView, params);
        } else {
            companionWebView.setLayoutParams(params);
        }

        // The cssFiles URLs are sent each time the companion is shown, so repeated expands send
        // them again.
        if (material.cssFiles != null) {
            for (String file : material.cssFiles) {
                UrlSender.sendUrl(file, (Map) null);
            }
        }
    }

    /**
     * True only with the muted flag set, the whole placement, template and material chain present,
     * and material content present.
     */
    private boolean hasCompanionContent() {
        return adData != null && adData.muted && adData.placement != null &&
                adData.placement.template != null && adData.placement.template.adMaterial != null &&
                adData.placement.template.adMaterial.hasContent();
    }


    private void setVideoData(AdSettings2 adData) {
        this.adData = adData;

        // A positive skipOffset gives the player its data here; otherwise render hands it over
        // instead.
        if (this.adData != null && this.adData.template.skipOffset > 0) {
            videoPlayerView.setData(adData);
        }

        videoPlayerView.addPlayerListener(new EmptyAdListener() {

            @Override
            public void onExpand() {
                super.onExpand();
                if (hasCompanionContent()) {
                    showCompanionView();
                }
            }

        });
    }


    @Override
    protected void render() {
        videoPlayerView.setViewLoadListener(new AdLoadListener() {
            @Override
            public void onClick(String url) {
                onLinkClick(url);
            }
            @Override
            public void onExposed() {
                VideoCompanionAdView.this.onExposed();
            }

            @ Override
            public void onClosed() {
            }

            @Override
            public void onLoaded() {
            }

            @Override
            public void onError(AdError2 adError2, String error) {
                reportErrorWithMessage(adError2,error);
            }
        });

        applyFullScreenLayout();

        // This mirrors setVideoData: with a positive skipOffset the player already holds the data
        // and only needs load.
        if (adData.template.skipOffset > 0) {
            videoPlayerView.load();
        } else {
            videoPlayerView.setData(adData);
        }

        if (hasCompanionContent()) {
            // Created hidden so that showCompanionView only has to update its layout; any earlier
            // web view is replaced.
            companionWebView = new ClickWebView(context);
            companionWebView.setVisibility(GONE);
            addView(companionWebView);
        }


        // The player is added after the companion view, so it is drawn above it.
        videoPlayerView.attachToContainer(this);

        // The label is added 300 ms later, after the children are attached.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                addLabel();
            }
        }, 300);


        setupClick(adData.placement.creative);
    }

    @Override
    public void destroy() {
        super.destroy();

        if (videoPlayerView != null) {
            // Release failures are only logged, so the web view cleanup below still runs.
            try {
                videoPlayerView.release();
            } catch (Throwable e) {
                AppLog2.logError(e);
            }
        }


        if (companionWebView != null) {
            companionWebView.stopLoading();
            companionWebView.destroy();
            companionWebView = null;
        }

    }

    /**
     * Re-applies the full-screen sizing and makes the player leave fullscreen.
     */
    public void removePreDrawListener() {
        applyFullScreenLayout();
        videoPlayerView.exitFullscreen();
    }

    public VideoAdView getVideoAdView() {
        // A null field yields a new, unattached player on each call, and it is not stored.
        if (videoPlayerView == null) {
            return new VideoAdView(getContext());
        }

        return videoPlayerView;
    }

    public void setCompanionStateListener(AdListener3 companionStateListener) {
        this.companionStateListener = companionStateListener;
    }

    /**
     * 设置数据
     */
    @Override
    public void setData(AdSettings2 adData) {
        // Delegates to setVideoData, which also registers the expand listener that shows the
        // companion.
        setVideoData(adData);
    }
}
