/*
 * Builds a rotating ad strip from a list of ad settings. setData stores the list, makes the first
 * item current, then creates a pager, a dot indicator over it and a countdown timer that moves the
 * pager forward. The public createAdView makes one page's view through a factory and wires load,
 * click, close and video listeners that pause, restart or shorten that timer. currentAd is shared
 * by all callbacks and is replaced on every page selection and every createAdView call, so each
 * callback acts on whichever ad was set last. destroyed2 and windowVisibility gate timer restarts,
 * and destroy tears down each page view before cancelling the timer.
 */
package com.belvivia.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.android.cms.ads.view.CountdownView;
import com.android.cms.ads.view.ad.AdView;
import com.android.cms.ads.view.ad.VideoCompanionAdView;

import java.util.List;

import app.tracking.AdPlacementType;
import app.tracking.AdEventListener;
import app.tracking.AdError2;
import app.tracking.AdException;
import app.tracking.AdListener3;
import app.tracking.AdLoadListener;
import app.tracking.AdMeta;
import app.tracking.AdPagerAdapter;
import app.tracking.AdResponse5;
import app.tracking.AdSettings2;
import app.tracking.AdViewFactory3;
import app.tracking.AdViewListener;
import app.tracking.AppLog2;
import app.tracking.CountdownTimer2;
import app.tracking.EmptyAdListener;
import app.tracking.ResultCache;
import app.tracking.ScreenUtil;
import app.tracking.StringDecoder;

/**
 * 轮播广告组合<br>
 * ViewPager + 自动滚动 + Video + Image + Dot<br>
 */
public class AdCarouselView extends AdView<AdResponse5> {

    /**
     * The ad the timer and callbacks act on; setCurrentAd replaces it on page selection and
     * whenever createAdView runs.
     */
    private AdSettings2 currentAd;
    /**
     * Items from the response; setData rejects a null or empty list, so index 0 exists once setup
     * has run.
     */
    private List<AdSettings2> ads;
    /**
     * Set only by destroy; scroll, timer and error callbacks check it so they do nothing after
     * teardown.
     */
    private boolean destroyed2;
    /**
     * Created last in setup, so scroll-state callbacks that arrive before then see null and return
     * early.
     */
    private CountdownTimer2 autoScroller;

    private AdPagerView viewPager;
    private AdEventListener viewStateListener;
    private AdPagerAdapter pagerAdapter;
    private PageIndicatorView indicator;

    /**
     * Last window visibility seen, with INVISIBLE folded into GONE; updateAutoScroll starts the
     * timer only while this is VISIBLE.
     */
    private int windowVisibility = View.VISIBLE;
    /**
     * Package-visible so InterstitialClickListener can reach it when the skip control is clicked.
     */
    AdViewListener interstitialListener;

    public AdCarouselView(@NonNull Context context) {
        super(context);
    }

    //设置广告页指示器
    private void setupIndicator() {
        // Dot sizes come from the current ad's template, so currentAd must already be set before
        // this runs.
        indicator = new PageIndicatorView(context);
        AdMeta base = currentAd.template;
        int width = base.width;
        int height = base.height;
        int dotAndMargin;
        //指示器背景的颜色和形状
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.RECTANGLE);
        background.setGradientType(GradientDrawable.RECTANGLE);
        background.setColor(Color.GRAY);
        // For a 320x480 template dotAndMargin is 4dp, giving a 12dp strip, 4dp dots with 8dp
        // margins on each side, 4dp above the bottom; any other size falls back to 10 raw pixels,
        // not dp, and gets no corner radius.
        if ((width == 320 && height == 480)) {
            dotAndMargin = ScreenUtil.dipToPx(context, 4);
            background.setCornerRadius(ScreenUtil.dipToPx(context, 5));
        } else if (width == 300 && height == 250) {
            dotAndMargin = ScreenUtil.dipToPx(context, 3);
            background.setCornerRadius(ScreenUtil.dipToPx(context, 4));
        } else if ((width == 320 && height == 50)) {
            dotAndMargin = ScreenUtil.dipToPx(context, 2);
            background.setCornerRadius(ScreenUtil.dipToPx(context, 3));
        } else {
            //其他尺寸使用默认值
            dotAndMargin = 10;
        }
        //提示点高度
        indicator.setHeight(dotAndMargin * 3);
        //点点大小
        indicator.setCircleSize(dotAndMargin);
        //底部边距
        indicator.setMarginBottom(dotAndMargin);
        //指示器背景
        indicator.setIndicatorBackground(background);
        //绑定ViewPager
        indicator.setViewPager(viewPager);
        //绘制点点
        indicator.rebuildDots();
        //viewPager需要提前添加到图层，点点后添加，效果是点在上面
        addView(indicator);
    }


    //设置轮播间隔，窗口可见时开始计时
    private void updateAutoScroll(int duration) {
        // Does nothing before setupAutoScroll has run; while the window is hidden only the
        // interval is stored and onWindowVisibilityChanged starts it later.
        if (autoScroller != null) {
            autoScroller.setDuration(duration);
            if (windowVisibility == View.VISIBLE) {
                autoScroller.start();
            }
        }
    }

    //开始或停止倒计时
    private void updateCountdown(VideoCompanionAdView container, boolean receive) {
        // Finds the countdown child by tag inside a video companion view; a null container or a
        // match that is not a CountdownView is left alone.
        View cv = container != null ? container.findViewWithTag(StringDecoder.decode("")) : null;
        if (cv instanceof CountdownView) {
            if (receive) {
                ((CountdownView) cv).start();
            } else {
                ((CountdownView) cv).stop();
            }
        }
    }

    //上报加载错误
    private void reportError(AdError2 error, int loadState, String message) {
        // A null error is ignored; otherwise the error code, the listener's last load state and
        // the message are recorded against currentAd in the shared ResultCache.
        if (error == null) {
            return;
        }
        int code = error.getErrorCode();
        ResultCache.getInstance().updateWithMessage(currentAd, code, loadState, message);
    }

    /**
     * True only when currentAd is muted and its placement template has ad material with content;
     * each link in that chain is null-checked first.
     */
    private boolean isVideoReady() {
        return currentAd != null
                && ((currentAd.muted
                && currentAd.placement != null
                && currentAd.placement.template != null
                && currentAd.placement.template.adMaterial != null)
                && currentAd.placement.template.adMaterial.hasContent());
    }

    private void notifyViewReady() {
        if (viewStateListener != null) {
            viewStateListener.onAdReady(AdCarouselView.this, currentAd);
        }
    }

    //设置轮播广告
    private void setupPager() {
        // setLayoutPoint gets the full screen size for FULL_SCREEN, the template size converted
        // from dp to px for FIXED, and null for any other placement type.
        viewPager = new AdPagerView(context);
        Point point;
        if (currentAd.settings == AdPlacementType.FULL_SCREEN) {//全屏模式
            point = ScreenUtil.getScreenSize(context);
        } else if (currentAd.settings == AdPlacementType.FIXED) {//固定大小
            int w = ScreenUtil.dipToPx(context, currentAd.template.width);
            int h = ScreenUtil.dipToPx(context, currentAd.template.height);
            point = new Point(w, h);
        } else {
            point = null;
        }
        viewPager.setLayoutPoint(point);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Kept across callbacks: selectedPage changes on each selection and scrollStartPage
            // when a drag begins, so IDLE can tell whether the drag ended on another page.
            private int selectedPage;//选择广告
            private int scrollStartPage;// 轮播开始

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                //当前选择的广告
                selectedPage = position;
                // The position indexes ads directly, so adapter positions must follow list order.
                setCurrentAd(ads.get(position));
                //进行广告Indicator重构
                if (indicator != null) {
                    indicator.rebuildDots();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Scroll callbacks can arrive before the timer exists or after destroy; both are
                // ignored.
                if (destroyed2 || currentAd == null || viewPager == null || autoScroller == null) {
                    return;
                }
                switch (state) {
                    case ViewPager.SCROLL_STATE_DRAGGING://拖拽(正在拖动)
                        // A drag stops automatic advance and pauses video on the page being left.
                        try {
                            autoScroller.cancel();
                            scrollStartPage = viewPager.getCurrentItem();//获取开始滚动位置
                            AdView adView = viewPager.getAdViewAt(scrollStartPage);//获取该位置的数据Adview
                            //暂停该页视频
                            if (adView instanceof VideoCompanionAdView) {
                                ((VideoCompanionAdView) adView).getVideoAdView().pause();
                            }
                        } catch (Exception e) {
                            AppLog2.logError(e);
                        }
                        break;
                    case ViewPager.SCROLL_STATE_IDLE://静止
                        try {
                            // Restarts the timer with currentAd.height as the interval, unless
                            // placement.width is 4, the same value that keeps the timer stopped
                            // elsewhere.
                            if (currentAd.placement != null && currentAd.placement.width != 4) {
                                //重新开始轮播
                                updateAutoScroll(currentAd.height);
                            }
                            // Only when the drag ended on a different page is video visibility
                            // moved from the old page to the new one.
                            if (selectedPage != scrollStartPage) {//滚动起始位置页码不一样
                                AdView adView = viewPager.getAdViewAt(scrollStartPage);
                                if (adView instanceof VideoCompanionAdView) {
                                    ((VideoCompanionAdView) adView).getVideoAdView().setCurrentVisible(false);
                                }
                                adView = viewPager.getAdViewAt(selectedPage);
                                if (adView instanceof VideoCompanionAdView) {
                                    ((VideoCompanionAdView) adView).getVideoAdView().setCurrentVisible(true);
                                }
                            }
                        } catch (Exception e) {
                            AppLog2.logError(e);
                        }
                        break;
                }
            }
        });
        // A limit equal to the ad count keeps every page's view retained by the pager while
        // scrolling.
        viewPager.setOffscreenPageLimit(ads.size());
        pagerAdapter = new AdPagerAdapter(this);
        pagerAdapter.setItems(ads);
        viewPager.setAdapter(pagerAdapter);
        // The pager is added before the indicator so the dots draw on top of it.
        addView(viewPager);
        // The listener hears onAdReady with whatever currentAd holds at this moment.
        notifyViewReady();
    }

    /**
     * Runs setup in a fixed order: selecting the first ad gives the pager and indicator a template
     * to size from, the indicator needs the pager's adapter, and the timer is created last.
     */
    private void removePreDrawListener() {
        //默认选中第一条广告
        setCurrentAd(ads.get(0));
        //Pager
        setupPager();
        //Indicator
        setupIndicator();
        //轮播广告设置
        setupAutoScroll();
    }

    private void notifyInterstitialState(AdView view, boolean show) {
        if (interstitialListener != null) {
            interstitialListener.onAdVisibility(view, show);
        }
    }

    //自动轮播计时器
    private void setupAutoScroll() {
        // On each finish the timer moves one page forward without animation, wrapping by modulo:
        // with 3 pages, page 2 goes to (2+1)%3 = 0; it then rearms unless placement.width is 4.
        autoScroller = new CountdownTimer2();
        autoScroller.setFinishListener(new CountdownTimer2.FinishListener() {
            @Override
            public void onFinish() {
                if (destroyed2 || currentAd == null || currentAd.placement == null || viewPager == null || pagerAdapter == null) {
                    return;
                }
                int current = viewPager.getCurrentItem();
                int nextPage = (current + 1) % pagerAdapter.getCount();
                viewPager.setCurrentItem(nextPage, false);
                if (currentAd.placement.width != 4) {
                    updateAutoScroll(currentAd.height);
                }
            }
        });
        // First start uses currentAd.height as the interval, skipped when placement is null or its
        // width is 4.
        if (currentAd.placement != null && currentAd.placement.width != 4) {
            updateAutoScroll(currentAd.height);
        }
    }

    /**
     * The check reads the first ad, not this view's ad: in a full-screen carousel whose first
     * template has no positive countdown, every view built here gets a countdown view whose click
     * goes to InterstitialClickListener.
     */
    private void bindClickHandler(AdView view) {
        AdSettings2 firstAd = ads.get(0);
        if (firstAd != null
                && firstAd.settings == AdPlacementType.FULL_SCREEN && firstAd.template != null
                && firstAd.template.countdown <= 0) {
            addCountdownView(view, currentAd, new InterstitialClickListener(this));
        }
    }

    /**
     * Every change of current ad, including each createAdView call, reaches the listener as
     * onAdLoaded.
     */
    private void setCurrentAd(AdSettings2 ad) {
        currentAd = ad;
        if (viewStateListener != null) {
            viewStateListener.onAdLoaded(ad);
        }
    }

    /**
     * Only for video companion views. When isVideoReady holds, companion success restarts the
     * timer at currentAd.height and failure at 1, both after setting placement.width to 6; video
     * load starts the countdown child, completion stops it, and expand sets an interval of 1 when
     * the video is not ready.
     */
    private void setVideoContainerListener(AdView adView) {
        if (adView instanceof VideoCompanionAdView) {
            final VideoCompanionAdView container = (VideoCompanionAdView) adView;
            if (isVideoReady()) {
                container.setCompanionStateListener(new AdListener3() {
                    @Override
                    public void onSuccess() {
                        if (currentAd != null && currentAd.placement != null) {
                            currentAd.placement.width = 6;
                            //视频模式开始轮播广告
                            updateAutoScroll(currentAd.height);
                        }
                    }

                    @Override
                    public void onFailure() {
                        if (currentAd != null && currentAd.placement != null) {
                            currentAd.placement.width = 6;
                            updateAutoScroll(1);
                        }
                    }
                });
            }

            container.getVideoAdView().setEventListener(new EmptyAdListener() {     //设置事件监听VideoContainer
                @Override
                public void onLoaded() {
                    super.onLoaded();
                    updateCountdown(container, true);                               //开始倒计时
                }

                @Override
                public void onExpand() {
                    super.onExpand();
                    if (!isVideoReady()) {
                        updateAutoScroll(1);
                    }
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                    updateCountdown(container, false);                              //停止倒计时
                }
            });
        }
    }

    //创建单条广告视图并设置监听
    public AdView createAdView(AdSettings2 ad) {
        // Setting currentAd first lets bindClickHandler and the listeners below read this ad; a
        // later page selection replaces it.
        setCurrentAd(ad);
        AdView adView = AdViewFactory3.create(context, ad);
        //Interstitial全屏跳过按钮
        bindClickHandler(adView);
        //广告view状态监听，主要是控制轮播
        adView.setViewLoadListener(new AdLoadListener() {
            // Shared by this view's callbacks; the AdError2 error path reports whichever state was
            // reached last, or 0 if none.
            private int loadState;                                           //加载成功=1 关闭=2 加载失败=3 点击=4

            @Override
            public void onLoaded() {
                loadState = 1;
                if (viewStateListener != null) {
                    viewStateListener.onAdShown();
                }
                // Only for the full-screen ad whose index is 1: the interstitial listener learns
                // whether the template has a positive countdown (true) or not (false), along with
                // the first page's view.
                if (viewPager != null && currentAd != null && currentAd.index == 1 && currentAd.settings == AdPlacementType.FULL_SCREEN) {
                    AdView v = viewPager.getAdViewAt(0);//当前视图
                    if (currentAd.template != null && currentAd.template.countdown > 0) {
                        notifyInterstitialState(v, true);
                    } else {
                        notifyInterstitialState(v, false);
                    }
                }
            }

            @Override
            public void onError(String error) {
                loadState = 3;
                if (viewStateListener != null) {
                    viewStateListener.onError(error);
                }
            }

            // Records the error, pauses video on the visible page, then sets an interval of 1 so
            // the carousel moves on.
            @Override
            public void onError(AdError2 error, String desc) {
                if (destroyed2) {
                    return;
                }
                reportError(error, loadState, desc);
                if (viewPager != null) {
                    AdView v = viewPager.getAdViewAt(viewPager.getCurrentItem());
                    if (v instanceof VideoCompanionAdView) {
                        ((VideoCompanionAdView) v).getVideoAdView().pause();
                    }
                }
                updateAutoScroll(1);
            }

            @Override
            public void onClick() {
                loadState = 4;
                if (viewStateListener != null) {
                    viewStateListener.onAdClicked();
                }
                // A click stops automatic advance; onClose starts it again.
                if (autoScroller != null) {
                    autoScroller.cancel();       //停止自动轮播
                }
            }

            @Override
            public void onClose() {
                loadState = 2;
                if (viewStateListener != null) {
                    viewStateListener.onAdClosed();
                }
                //继续轮播
                if (currentAd != null && currentAd.placement != null && currentAd.placement.width != 4) {
                    updateAutoScroll(currentAd.height);
                }
            }

        });
        //视频状态监听
        setVideoContainerListener(adView);
        //返回广告视图
        return adView;
    }

    @Override
    public void render() {
    }

    @Override
    public void destroy() {
        // The flag is set first so callbacks fired during teardown return early; each page view at
        // an ad index is destroyed, then the timer is cancelled, and any exception is logged
        // rather than thrown.
        try {
            destroyed2 = true;
            if (viewPager != null) {
                for (int i = 0; i < ads.size(); i++) {
                    AdView adView = viewPager.getAdViewAt(i);
                    if (adView != null) {
                        adView.destroy();
                    }
                }
            }
            if (autoScroller != null) {
                autoScroller.cancel();     //停止自动轮播
            }
        } catch (Exception e) {
            AppLog2.logError(e);
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        // INVISIBLE and GONE count as one hidden state, so moving between them does not cancel or
        // restart the timer again.
        if (visibility == View.INVISIBLE || visibility == View.GONE) {
            visibility = View.GONE;//隐藏
        }
        if (destroyed2 || visibility == windowVisibility) {
            return;
        }
        // Before setup has finished, the new visibility is not stored and windowVisibility stays
        // at its VISIBLE default.
        if (currentAd == null || autoScroller == null) {
            return;
        }
        windowVisibility = visibility;
        if (windowVisibility != View.VISIBLE) {
            autoScroller.cancel();
        } else if (currentAd.placement != null && currentAd.placement.width != 4) {
            autoScroller.start();
        }
    }

    @Override
    public void setData(AdResponse5 data) {
        // Null, missing or empty items throw AdException with ERROR_NO_USABLE_AD before any state
        // changes.
        if (data == null || data.items == null || data.items.isEmpty()) {
            throw new AdException(AdError2.ERROR_NO_USABLE_AD);
        }
        ads = data.items;
        //设置轮播界面
        removePreDrawListener();
    }

    public void setInterstitialListener(AdViewListener listener) {
        this.interstitialListener = listener;
        // A listener attached after destroy is told at once, with a null view and show set to
        // true.
        if (destroyed2) {
            notifyInterstitialState(null, true);
        }
    }

    public void setViewStateListener(AdEventListener viewStateListener) {
        this.viewStateListener = viewStateListener;
    }

}
