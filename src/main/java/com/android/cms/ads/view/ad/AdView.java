/*
 * Base FrameLayout for rendering an ad, with exposure and click tracking. Attaching to a window
 * calls showAd, which notifies the listener, times the subclass render() and marks the view
 * rendered; failures there reach the listener as AdError2 values through reportError. Exposure has
 * two sides. onExposed records that exposure was requested and fires onExpose only while the
 * visible flag holds. The pre-draw listener keeps that flag current and retries onExposed until
 * exposed is set. setupClick enables clicks, makes the layout take its children's touches, and
 * routes clicks through ClickInterceptor to onLinkClick. On detach, the elapsed time and exposed
 * status go to ResultCache unless the creative's URL list rules it out.
 */
package com.android.cms.ads.view.ad;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.cms.ads.view.CountdownView;

import java.util.ArrayList;

import app.tracking.AdCreative;
import app.tracking.AdError2;
import app.tracking.AdException;
import app.tracking.AdLoadListener;
import app.tracking.AdSettings2;
import app.tracking.AdViewBindTask;
import app.tracking.AppLog2;
import app.tracking.ClickInterceptor;
import app.tracking.DeviceInfoUtil;
import org.aspectj.lang.JoinPoint;
import app.tracking.JoinPointFactory;
import app.tracking.Resources2;
import app.tracking.ResultCache;
import app.tracking.ScreenUtil;
import app.tracking.StringDecoder;

/**
 * Ad渲染View的基类，包含曝光，点击检测和上报等逻辑。
 */
public abstract class AdView<T> extends FrameLayout {

    /**
     * Tag for the render-timing and detach log lines written through AppLog2.
     */
    public static final String logTag = StringDecoder.decode("");

    /**
     * Read by render, addLabel, click setup and onDetachedFromWindow; the subclasses' setData
     * assigns it, so it must be set before the view is attached.
     */
    public AdSettings2 adData;
    /**
     * Receives show, ready, expose, error and link-click callbacks; every call site checks it for
     * null, so a view without a listener renders silently.
     */
    protected AdLoadListener loadListener;
    protected Context context;
    /**
     * Bound to the main looper, so anything posted here runs on the UI thread even when posted
     * from elsewhere.
     */
    protected Handler handler;

    /**
     * 是否已经展现Native元素。
     */
    private boolean rendered = false;

    /**
     * 是否已通知展现状态
     */
    private boolean exposed = false;

    /**
     * 点击的坐标
     */
    private int touchX = 0;
    /**
     * Both coordinates are captured on ACTION_UP only, in this view's local pixel space, and are
     * truncated to int.
     */
    private int touchY = 0;

    /**
     * 是否拦截点击事件
     */
    private boolean interceptTouch;

    /**
     * 是否已经调用过destroy
     */
    protected boolean destroyed = false;

    /**
     * Reset on every attach, so the detach report measures only the latest attachment, not the
     * view's whole lifetime.
     */
    private long startTime;

    /**
     * 曝光监控使用
     */
    private boolean visible = true;// 是否可见
    /**
     * Once set, the pre-draw listener keeps calling onExposed on each frame until the view is
     * visible.
     */
    private boolean exposeRequested = false;// 是否请求过曝光

    public AdView(@NonNull Context context) {
        super(context);
        this.context = context;
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Builds the subclass's child views. showAd calls it at most once per successful render; if it
     * throws, rendered stays false and a later attach tries again.
     */
    protected abstract void render();

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Recorded before the destroyed check, so an attach after destroy still restarts the
        // timer.
        startTime = System.currentTimeMillis();
        try {
            // A destroyed view reports an error on attach instead of rendering again.
            if (destroyed) {
                throw new AdException(AdError2.ERROR_RENDER_UI_AFTRE_DESTROY);
            }
            showAd();
        } catch (AdException e) {
            // An AdException carries its own AdError2; any other exception from rendering becomes
            // the generic render error.
            reportError(e.getError());
        } catch (Exception e) {
            reportError(AdError2.ERROR_RENDER_UI_ERROR);
        }
    }

    /**
     * On the target's global layout pass, adds a 30dp square CountdownView to its top-end corner
     * with 3dp margins, then unregisters the layout listener.
     */
    protected void addCountdownView(final AdView target, final AdSettings2 data, final OnClickListener listener) {
        target.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                CountdownView countdownView = new CountdownView(context);
                int width = ScreenUtil.dipToPx(context, 30);
                int margin = ScreenUtil.dipToPx(context, 3);
                LayoutParams lp = new FrameLayout.LayoutParams(width, width);
                lp.gravity = Gravity.END | Gravity.TOP;
                lp.topMargin = margin;
                lp.rightMargin = margin;
                countdownView.setTag(StringDecoder.decode(""));
                target.addView(countdownView, lp);
                // A VideoCompanionAdView whose data index is 1 gets mode 5 and is not started. Any
                // other target gets mode 0 and its countdown starts at once.
                if (target instanceof VideoCompanionAdView && data.index == 1) {
                    countdownView.setMode(5, listener);
                } else {
                    countdownView.setMode(0, listener);
                    countdownView.start();
                }
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    protected void showAd() {
        if (rendered) {
            return;
        }
        // The listener hears onShow before render runs, so it is told of the show even if
        // rendering then fails.
        if (loadListener != null) {
            loadListener.onShow();
        }
        // Times render in milliseconds for the log line. For example, a start at 1000 and an end
        // at 1040 logs 40.
        long s = System.currentTimeMillis();
        render();
        long after = System.currentTimeMillis() - s;
        String errorInfo = StringDecoder.decode("") + after;
        AppLog2.logTagged(logTag, errorInfo);
        rendered = true;
    }

    /**
     * 根据错误类型调用相应的回调
     */
    public void reportError(AdError2 error) {
        reportErrorWithMessage(error, null);
    }

    public void reportErrorWithMessage(AdError2 error, String errMsg) {
        if (loadListener != null) {
            loadListener.onError(error, errMsg);
        }
    }

    public void onLinkClick(String url) {
        if (loadListener != null) {
            loadListener.onLinkClick(url);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Without ad data or a title, nothing is logged or reported on detach.
        if (adData == null || TextUtils.isEmpty(adData.title)) {
            return;
        }
        // Each check can skip the report: the first value skips it in every case, the second only
        // when exposed, and the third only when not exposed.
        if (adData.creative != null && adData.creative.urls != null && adData.creative.urls.size() > 0) {
            ArrayList<String> list = adData.creative.urls;
            if (list.contains(StringDecoder.decode(""))) {
                return;
            }
            if (list.contains(StringDecoder.decode(""))
                    && exposed) {
                return;
            }
            if (list.contains(StringDecoder.decode(""))
                    && !exposed) {
                return;
            }
        }
        AppLog2.logTagged(logTag, StringDecoder.decode("") + this);
        // Status 1 means the ad was exposed and 2 means it was not. For example, an attach at 1000
        // and a detach at 4500 report a time of 3500 ms.
        long time = System.currentTimeMillis() - startTime;
        int status = exposed ? 1 : 2;
        ResultCache.getInstance().updateWithTime(adData, status, time);
    }

    /**
     * After this, a later attach reports an error instead of rendering. Only a RichMediaAdView
     * drops its pre-draw listener here; the subclasses shown reach this method from their delayed
     * teardown.
     */
    public void destroy() {
        destroyed = true;
        if (this instanceof RichMediaAdView) {
            removePreDrawListener();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The coordinates are stored before dispatch, so they reflect the last lift even when a
        // child consumes the event.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            touchX = (int) ev.getX();
            touchY = (int) ev.getY();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Once setInterceptTouchEvent has run, every gesture is taken from the children. This
        // view's own touch handling then fires its OnClickListener.
        return super.onInterceptTouchEvent(ev) || interceptTouch;
    }

    /**
     * One-way switch; nothing shown clears it again.
     */
    public void setInterceptTouchEvent() {
        this.interceptTouch = true;
    }

    public void setViewLoadListener(AdLoadListener listener) {
        loadListener = listener;
    }

    public abstract void setData(T data);

    /**
     * Clicks are wired only when canClick passes; otherwise children keep their touches and no
     * ClickListener is set.
     */
    protected void setupClick(final AdCreative creative) {
        if (!canClick(creative)) {
            return;
        }
        setInterceptTouchEvent();
        setOnClickListener(new ClickListener(this, creative));
    }

    protected boolean canClick(AdCreative creative) {
        // Needs a non-null creative that reports itself valid, and the package named by
        // creative.title must be installed on the device.
        return creative != null && creative.isValid() && DeviceInfoUtil.isPackageInstalled(getContext(), creative.title);
    }

    protected void notifyReady() {
        if (loadListener != null) {
            loadListener.onReady();
        }
    }

    /**
     * With pixels above 0 it is an absolute area test; otherwise it is a percentage test. For a
     * 200x100 view showing 200x40: pixels=1 gives 8000 >= 1, which is true; percentage=50 gives
     * 800000 >= 1000000, which is false.
     */
    public boolean isViewVisible(final View v, final int pixels, final int percentage) {
        if (v == null || v.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (v.getParent() == null) {
            return false;
        }
        if (v.getWindowVisibility() != View.VISIBLE) {
            return false;
        }
        Rect rect = new Rect();
        if (!v.getGlobalVisibleRect(rect)) {
            // Entire View is out of screen
            return false;
        }
        // Areas are computed as longs so large views can't overflow int multiplication.
        final long visibleArea = (long) rect.height() * (long) rect.width();
        final long size = (long) v.getHeight() * (long) v.getWidth();
        // A view that hasn't been laid out has zero size and is never counted as visible.
        if (size <= 0) {
            return false;
        }
        if (pixels > 0) {
            return visibleArea >= pixels;
        }
        return visibleArea * 100 >= size * percentage;
    }

    /**
     * The listener is created lazily and added on each call; it stays attached until exposure
     * happens.
     */
    public void registerPreDrawListener() {
        if (preDrawListener == null) {
            preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // An exposure that has already fired, through any path, just removes the
                    // listener.
                    if (exposed) {
                        removePreDrawListener();
                        return true;
                    }
                    // A threshold of 1 pixel means any on-screen pixel counts as visible; the
                    // percentage argument is then ignored.
                    boolean enoughValue = isViewVisible(AdView.this, 1, 1);
                    if (visible != enoughValue) {
                        visible = enoughValue;
                    }
                    if (exposeRequested) {//如果曝光请求已经发出了，且可见性满足条件
                        if (visible) {
                            removePreDrawListener();
                            onExposed();
                        }
                    }
                    return true;
                }
            };
        }
        // A dead observer can't take listeners, so registering is skipped.
        if (getViewTreeObserver().isAlive()) {
            getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        }
    }

    private void removePreDrawListener() {
        if (getViewTreeObserver().isAlive()) {
            getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        }
    }

    private ViewTreeObserver.OnPreDrawListener preDrawListener;

    /**
     * Fires onExpose at most once. visible starts true, so without a pre-draw listener the first
     * call exposes at once. While visible is false, only the request is recorded, and the pre-draw
     * listener calls this again once the view appears.
     */
    public void onExposed() {

        exposeRequested = true;
        if (!exposed) {
            if (visible) {
                if (loadListener != null) {
                    loadListener.onExpose();
                }
                exposed = true;
            }
        }
    }

    /**
     * labelType defaults to 0 when there is no template. Negative values show no label. A value of
     * 1 shows a 15dp image at top-end, and any other value shows a small text label at top-start.
     */
    public void addLabel() {
        int labelType = 0;
        if (adData != null && adData.template != null) {
            labelType = adData.template.labelType;
        }
        if (labelType < 0) {//定义为不显示角标
            return;
        }
        if (labelType == 1) {
            int width = ScreenUtil.dipToPx(getContext(), 15);
            int height = width;
            LayoutParams lp = new FrameLayout.LayoutParams(width, height);
            lp.gravity = Gravity.END | Gravity.TOP;
            ImageView labelImage = new ImageView(getContext());
            labelImage.setBackgroundResource(Resources2.drawable.__ads__ad_label);
            addView(labelImage, lp);
        } else {
            LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            TextView label = new TextView(getContext());
            label.setPadding(2, 2, 2, 2);
            label.setBackgroundColor(1711276049);
            label.setText(StringDecoder.decode(""));
            label.setTextSize(11);
            label.setTextColor(Color.WHITE);
            // These margins and the padding are raw pixels, not dp, unlike the image label's size.
            lp.leftMargin = 10;
            lp.topMargin = 10;
            addView(label, lp);
        }
    }

    /**
     * Ad的点击监听器。
     */
    public static class ClickListener implements OnClickListener {

        /**
         * Holds the view and creative so the click body can forward creative.name to onLinkClick.
         */
        final AdView adView;
        final AdCreative creative;

        ClickListener(AdView adView, AdCreative creative) {
            this.adView = adView;
            this.creative = creative;
        }

        @Override
        public void onClick(View v) {
            // Builds a call join point from the static part and hands a bound task to
            // ClickInterceptor; handleClick holds the actual click body.
            JoinPoint joinPoint = JoinPointFactory.makeCall(clickJoinPoint, this, this, v);
            ClickInterceptor.getInstance().hookClick(new AdViewBindTask(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        }

        /**
         * Built once, in the static initializer, when the class loads.
         */
        private static JoinPoint.StaticPart clickJoinPoint = null;

        static {
            initJoinPoint();
        }

        public static final void handleClick(ClickListener _this, View v, JoinPoint joinPoint) {
            // creative.name is passed as the link URL.
            _this.adView.onLinkClick(_this.creative.name);
        }

        private static void initJoinPoint() {
            JoinPointFactory _fac = new JoinPointFactory("", ClickListener.class);
            JoinPoint.StaticPart launch = _fac.makeJoinPoint(StringDecoder.decode(""), _fac.makeMethodSig(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), "", StringDecoder.decode("")), 0);
            clickJoinPoint = launch;
        }
    }

    /** Short name the ad holders use for destroy(). */
    public void ccl() {
        // Delegates to destroy, so subclass overrides and their delayed teardown apply here too.
        destroy();
    }
}
