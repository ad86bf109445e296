/*
 * Renders an ad through a RichMediaView container, which loads the placement HTML and reports
 * render, load, link, ready and state events through a listener. The container is created in
 * setData when the template has a positive delay, and otherwise in render; render skips creation
 * if it already exists. If the page loads while a delay is set and the window is hidden, exposure
 * is parked in pendingShowAction. It runs on the next visible window change, and link clicks are
 * ignored while it is parked. destroy defers teardown by the template's close delay.
 */
package com.android.cms.ads.view.ad;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.belvivia.ads.RichMediaWebContainer;

import java.util.List;

import app.tracking.AdPlacementType;
import app.tracking.AdError2;
import app.tracking.AdSettings2;
import app.tracking.AppLog2;
import app.tracking.MessageSender;
import app.tracking.PlaceType;
import app.tracking.ResultCache;
import app.tracking.RichMediaView;
import app.tracking.ScreenUtil;
import app.tracking.StringDecoder;

/**
 * 依赖RichMediaView容器的Ad渲染View
 */
public class RichMediaAdView extends AdView<AdSettings2> {
    
    RichMediaView richMediaView;
    /**
     * Passed to the container's constructor, so setPlaceType must run before the container is
     * created.
     */
    private PlaceType placeType;
    
    public RichMediaAdView(@NonNull Context context) {
        super(context);
    }
    
    @Override
    protected void render() {
        // A container created early by setData is reused here rather than rebuilt.
        if (richMediaView == null) createRichMediaView();
    }
    
    /**
     * Records the container's error code alongside the AdError2 code for this ad.
     */
    private void reportRichMediaError(int code, AdError2 errorType) {
        ResultCache.getInstance().updateFromRequest(adData, code, errorType.getErrorCode());
    }
    
    private void createRichMediaView() {
        richMediaView = new RichMediaView(getContext(), placeType);
        richMediaView.setListener(new RichMediaView.RichMediaListener() {
            @Override
            public void onRenderError() {
                logger.send(StringDecoder.decode(""));
                reportError(AdError2.ERROR_RENDER_RICHMEDIA_ERROR);
            }
            
            @Override
            public void onLoadError(int type, int code) {
                logger.send(StringDecoder.decode(""));
                // A type of 1 marks a load failure; any other type is treated as an SSL failure.
                if (type == 1) {
                    reportRichMediaError(code, AdError2.ERROR_LOAD_RICHMEDIA_ERROR);
                } else {
                    reportRichMediaError(code, AdError2.ERROR_SSL_RICHMEDIA_ERROR);
                }
            }
            
            @Override
            public void onLoaded(View view, List<String> urls) {
                logger.send(StringDecoder.decode(""));
                // The loaded URLs are cached before exposure is attempted.
                ResultCache.getInstance().putList(adData, urls);
                // For example, with a delay of 2 and a hidden window, exposure waits for
                // onWindowVisibilityChanged; with a delay of 0, or a visible window, it is
                // attempted at once.
                if (adData != null && adData.template.delay > 0 && getWindowVisibility() != View.VISIBLE) {
                    pendingShowAction = new Runnable() {
                        @Override
                        public void run() {
                            onExposed();
                        }
                    };
                } else {
                    onExposed();
                }
            }
            
            @Override
            public void onLinkClick(String url) {
                logger.send(StringDecoder.decode(""));
                // Clicks are dropped while a deferred exposure is pending, so a hidden ad can't
                // report a click before it is exposed.
                if (pendingShowAction != null && adData != null && adData.template.delay > 0) {
                    return;
                }
                // The qualified super call reaches AdView's onLinkClick rather than this
                // listener's own method.
                RichMediaAdView.super.onLinkClick(url);
            }
            
            @Override
            public void onStateChanged(boolean isViewable) {
                logger.send(StringDecoder.decode(""));
            }
            
            @Override
            public void onReady() {
                logger.send(StringDecoder.decode(""));
                notifyReady();
            }
            
            @Override
            public void onDismiss() {
                logger.send(StringDecoder.decode(""));
            }
        });//end setListener
        try {
            richMediaView.load(adData.placement.html, new RichMediaView.RichMediaLoadCallback() {
                @Override
                public void onWebViewCreated(RichMediaWebContainer.RichMediaWebView webView) {
                    // The setting applies to the container's web view once it exists, and only
                    // from API 17.
                    if (adData.template.playbackGesture == 1 && webView != null) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
                        }
                    }
                }
            });
            FrameLayout layout = richMediaView.getLayout();
            Point webViewSize;
            // The sizing rules match HtmlAdView: FULL_SCREEN with fullScreen gets the screen on
            // black, FILL matches the parent, and anything else is fitted to the template size.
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
            addView(layout, lp);
        } catch (Exception e) {
            // A failure while loading or adding the layout is reported, but the label and click
            // setup below still run.
            reportError(AdError2.ERROR_RENDER_RICHMEDIA_ERROR);
        }
        if (adData.settings != AdPlacementType.FILL) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    addLabel();
                }
            }, 1000);
        }
        setupClick(adData.placement.creative);
    }
    
    /**
     * Pending actions.
     */
    private Runnable pendingShowAction;
    
    /**
     * super.destroy also removes the pre-draw listener, since this is a RichMediaAdView, before
     * the container is torn down.
     */
    private void destroyRichMediaView() {
        super.destroy();
        if (richMediaView != null) {
            try {
                richMediaView.destroy();
            } catch (Throwable e) {
                AppLog2.logError(e);
            }
            richMediaView = null;
        }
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
                destroyRichMediaView();
            }
        }, delay);
    }
    
    /**
     * Shared by all instances; each listener callback sends one message through it.
     */
    static MessageSender logger = new MessageSender(StringDecoder.decode(""));
    
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // A parked exposure runs once, on the first change to a visible window, and is then
        // cleared.
        if (visibility == View.VISIBLE) {
            if (pendingShowAction != null) {
                pendingShowAction.run();
                pendingShowAction = null;
            }
        }
    }
    
    @Override
    public void setData(AdSettings2 data) {
        adData = data;
        // With a positive template delay, the container starts loading before attach, so render
        // later finds it already built.
        if (adData != null && adData.template.delay > 0) {
            createRichMediaView();
        }
    }
    
    /**
     * Must be called before setData or attach, whichever creates the container first.
     */
    public void setPlaceType(PlaceType placeType) {
        this.placeType = placeType;
    }
}
