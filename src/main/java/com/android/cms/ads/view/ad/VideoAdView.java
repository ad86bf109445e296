/*
 * Shows a video ad inside a FrameLayout. setData reads the ad settings and picks a play mode, then
 * calls setupAd, which builds a MediaControllerView once and then a player chosen by the slot's
 * duration value: a texture player, a web player or an ad web view. The player reports its events
 * to playerListener, which updates the controller, fires tracking URLs through sendEvent and
 * forwards each event to every registered listener; controller actions come back to the player
 * through controllerListener. Playback is gated by playIfReady and onWindowVisibilityChanged,
 * which share the paused, windowVisibility and pendingRunnable state. A static slot hands the view
 * between an inline container and a fullscreen activity.
 */
package com.android.cms.ads.view.ad;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.android.cms.ads.activity.FullscreenVideoActivity;
import com.android.cms.ads.view.CountdownView;
import com.android.cms.ads.view.MediaControllerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.tracking.AdPlacementType;
import app.tracking.AdController2;
import app.tracking.AdController2.Listener;
import app.tracking.AdError2;
import app.tracking.AdSlot2;
import app.tracking.AdSettings2;
import app.tracking.AdWebView;
import app.tracking.EmptyAdController;
import app.tracking.ErrorCode2;
import app.tracking.Logger2;
import com.android.cms.ads.view.MediaController;
import app.tracking.AdMeta;
import app.tracking.ScreenUtil;
import app.tracking.StringDecoder;
import app.tracking.TextureVideoPlayer;
import app.tracking.TrackingUrlBuilder;
import app.tracking.WebPlayer;

public class VideoAdView extends AdView<AdSettings2> {

    /**
     * Records the mode in fullscreenLayout, which updateLayoutSize reads. The inline height of 0
     * is only a placeholder until updateLayoutSize sets the real height.
     */
    public FrameLayout.LayoutParams createLayoutParams(boolean isFullscreen) {
        fullscreenLayout = isFullscreen;
        FrameLayout.LayoutParams params;
        if (!isFullscreen) {
            params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 0);
        } else {
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
        params.gravity = Gravity.CENTER;
        return params;
    }

    /**
     * Detaches from any current parent first, because a View can have only one parent and addView
     * would throw otherwise. showContent makes sure the player view and controller are inside
     * before the view is added.
     */
    public void attachToContainer(VideoCompanionAdView container) {
        removeFromParent();
        showContent(0);
        this.container = container;
        this.container.addView(VideoAdView.this, createLayoutParams(false));
        updateLayoutSize();
        if (controller != null) controller.setFullscreen(false);
    }


    /**
     * Static, so one slot is shared by all instances; it holds the container while the fullscreen
     * activity starts.
     */
    public static void setStoredVideoView(VideoCompanionAdView view) {
        storedVideoView = view;
    }

    /**
     * Clears the slot on read, so the view is handed off once; a second call returns null.
     */
    public static VideoCompanionAdView getStoredVideoView() {
        VideoCompanionAdView retVal = storedVideoView;
        storedVideoView = null;
        return retVal;
    }

    @Override
    protected void render() {

    }

    /**
     * When controlByServer is set, mode 1 shows the player and the controller's bottom bar, and
     * modes 0 and 2 pass false to setVisible. Any other mode leaves visibility untouched.
     * controller must already exist, which setupAd ensures by calling initController first.
     */
    private void applyPlayMode(AdController2 player, int mode) {
        if(controlByServer) {
            if (mode == 0) {
                player.setVisible(false);
            }
            if (mode == 1) {
                player.setVisible(true);
                controller.setBottomVisible(true);
            }
            if (mode == 2) {
                player.setVisible(false);
            }
        }else{
            player.setVisible(true);
            controller.setBottomVisible(true);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int currHeight = getMeasuredHeight();
        // lastMeasuredHeight starts at -1, so the first measure always passes. It is only updated
        // when a player exists, so a player created later still gets sized.
        if (currHeight != lastMeasuredHeight) {
            if (player != null) {
                player.setSize(getMeasuredWidth(), getMeasuredHeight());
                lastMeasuredHeight = currHeight;
            }
        }
    }

    void setupAd() {
        // Must run before createPlayer, which calls controller.setSeekable.
        initController();
        // The slot's linkType and type values are used as the video width and height in
        // updateLayoutSize.
        videoWidth = adConfig.linkType;
        videoHeight = adConfig.type;
        try {
            createPlayer(adConfig.duration);
        } catch (Exception e) {
            // Maps the failed player type to its error: 1 to native, 2 to H5, 3 to VPAID; any
            // other value keeps the not-supported error.
            int ad_type = adConfig.duration;
            AdError2 errorCode = AdError2.ERROR_RENDER_VIDEO_UI_ERROR_NOTSUPPORT_PLAYER;
            switch (ad_type) {
                case 1:
                    errorCode = AdError2.ERROR_RENDER_VIDEO_NATIVE_UI_ERROR;
                    break;
                case 2:
                    errorCode = AdError2.ERROR_RENDER_VIDEO_H5_UI_ERROR;
                    break;
                case 3:
                    errorCode = AdError2.ERROR_RENDER_VIDEO_VPAID_UI_ERROR;
                    break;
            }

            reportError(errorCode);
        }
    }

    /**
     * playType here is the player kind (1 texture, 2 web, 3 ad web view with the image URL and
     * seeking allowed). An unknown value reports an error but keeps the EmptyAdController, so the
     * calls below still have a non-null player.
     */
    public void createPlayer(int playType) {
        AdController2 player = new EmptyAdController(getContext());
        switch (playType) {
            case 1: {
                player = new TextureVideoPlayer(getContext());
                player.setKeyValue(adConfig.videoUrl, "");
                controller.setSeekable(false);
                break;
            }
            case 2: {
                player = new WebPlayer(getContext());
                player.setKeyValue(adConfig.videoUrl, "");
                controller.setSeekable(false);
                break;
            }
            case 3: {
                player = new AdWebView(getContext());
                player.setKeyValue(adConfig.videoUrl, adConfig.imageUrl);
                controller.setSeekable(true);
                break;
            }
            default: {
                reportError(AdError2.ERROR_RENDER_VIDEO_UI_ERROR_NOTSUPPORT_PLAYER);
            }
        }
        // Uses the play-mode field, not the playType parameter.
        applyPlayMode(player, this.playType);
        player.setListener(playerListener);
        this.player = player;
    }

    /**
     * The fields are set before setupAd because initController reads adData2.settings and
     * createPlayer reads adConfig. A FULL_SCREEN placement forces play mode 2 whatever the
     * server's playMode is.
     */
    @Override
    public void setData(AdSettings2 data) {
        adData2 = data;
        AdMeta requestContext = data.template;
        this.requestContext = requestContext;
        adConfig = data.placement.template;
        playType = requestContext.playMode;
        if (data.settings == AdPlacementType.FULL_SCREEN) {
            playType = 2;
        }
        setupAd();
    }

    private void updateLayoutSize() {
        // Posted so it runs after layout, when a measured width is usually known; a width of 0
        // falls back to the screen width.
        post(new Runnable() {
            @Override
            public void run() {
                if (!fullscreenLayout) {
                    int measuredWidth = getMeasuredWidth();
                    if (measuredWidth == 0) measuredWidth = getContext().getResources().getDisplayMetrics().widthPixels;
                    // Keeps the video's aspect ratio: a 1080 px width with a 1920 by 1080 video
                    // gives 1080 * 1080 / 1920 = 607.
                    int measuredHeight = (int) (measuredWidth * (videoHeight * 1.0 / videoWidth));
                    if (adData2.settings == AdPlacementType.ASPECT_FIT) {
                        Point point = ScreenUtil.getFittedSize(context, requestContext.width, requestContext.height);
                        float videoToWidth = (float) videoWidth / point.x;
                        float videoToHeight = (float) videoHeight / point.y;
                        // Divides by the larger of the two ratios, so the video fits inside the
                        // fitted size. Example: a 1920 by 1080 video in a 1080 by 1920 fit gives
                        // ratios 1.78 and 0.56, so the size becomes 1080 by 607.
                        if (videoToWidth > videoToHeight) {
                            measuredWidth = (int) (videoWidth / videoToWidth);
                            measuredHeight = (int) (videoHeight / videoToWidth);
                        } else {
                            videoToWidth = videoToHeight;
                            measuredWidth = (int) (videoWidth / videoToWidth);
                            measuredHeight = (int) (videoHeight / videoToWidth);
                        }
                    }
                    if (adData2.settings == AdPlacementType.FULL_SCREEN) {
                        measuredHeight = ViewGroup.LayoutParams.MATCH_PARENT;
                        measuredWidth = ViewGroup.LayoutParams.MATCH_PARENT;
                    }
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)
                            getLayoutParams();
                    params.width = measuredWidth;
                    params.height = measuredHeight;
                    setLayoutParams(params);
                }
            }
        });
    }

    /**
     * Goes through the same path as the controller's fullscreen button.
     */
    public void setFullscreenEnable(boolean enable) {
        controllerListener.onFullscreenChanged(enable);
    }

    public void setVolumeEnable(boolean enable) {
        // Uses setVisible, the same call onMuteChanged makes.
        if (player != null) player.setVisible(enable);
    }

    /**
     * A null eventId selects the slot's clickUrls, as onMessage does on errors; any other id
     * selects the list stored under that key. A null or empty list fires nothing. Exceptions are
     * only logged, so a tracking failure cannot break the player callbacks that call this.
     */
    private void sendEvent(String eventId, ErrorCode2 geo) {
        try {
            List<String> trackingUrls;
            if (eventId == null) {
                trackingUrls = adConfig.clickUrls;
            } else {
                trackingUrls = adConfig.getListByKey(eventId);
            }
            if (trackingUrls == null || trackingUrls.isEmpty()) return;
            new TrackingUrlBuilder(trackingUrls).setDeviceId(adConfig.coverUrl + " " + adConfig.title)
                    .setSessionId(adConfig.deepLink)
                    .setGeo(geo).fire();
        } catch (Exception e) {
            Logger2.logError(e);
        }
    }

    /**
     * A single instance is reused for every player that createPlayer builds.
     */
    private Listener playerListener = new Listener() {
        @Override
        public void onLoaded() {
            Logger2.logTagged(StringDecoder.decode(""), StringDecoder.decode(""));
            paused = true;
            onExposed();
            // Clearing the set lets the once-only events below fire again for this playback.
            firedEvents.clear();
            controller.setState(MediaController.State.PLAYING);
            sendEvent(StringDecoder.decode(""), (ErrorCode2) null);
            sendEvent(StringDecoder.decode(""), (ErrorCode2) null);
            for (Listener listener : listeners) listener.onLoaded();
        }

        @Override
        public void onProgress(int time) {
            String message = StringDecoder.decode("") + time;
            Logger2.logTagged(StringDecoder.decode(""), message);
            showContent(0);
            sendEvent(StringDecoder.decode(""), (ErrorCode2) null);
            for (Listener listener : listeners) listener.onProgress(time);
            // When a start delay is set and the window is hidden, playback is deferred to
            // pendingRunnable, which onWindowVisibilityChanged runs on the next VISIBLE. Only the
            // latest deferral is kept.
            if (adData2 != null && adData2.template.startDelay > 0 && getWindowVisibility() != VISIBLE) {
                pendingRunnable = new Runnable() {
                    @Override
                    public void run() {
                        playIfReady();
                    }
                };
            } else {
                playIfReady();
            }
        }

        @Override
        public void onSizeChanged(int time, int size) {
            String message = StringDecoder.decode("") + time + StringDecoder.decode("") + size
                    + StringDecoder.decode("") + adConfig.priority;
            Logger2.logTagged(StringDecoder.decode(""), message);
            // A size of 0 falls back to priority seconds in milliseconds, so a priority of 5 gives
            // 5000, the same rule showContent uses.
            if (size == 0) size = adConfig.priority * 1000;
            for (Listener listener : listeners) listener.onSizeChanged(time, size);
            controller.setProgress(time, size);
        }

        @Override
        public void onMessage(String message) {
            String logMessage = StringDecoder.decode("") + message;
            Logger2.logTagged(StringDecoder.decode(""), logMessage);
            reportErrorWithMessage(AdError2.ERROR_RENDER_VIDEO_UI_LOAD_VIDEO_CONTENR_ERROR, message);
            for (Listener listener : listeners) listener.onMessage(message);
            // The null event id makes sendEvent use the click URL list, tagged with
            // ErrorCode2.ERROR.
            sendEvent((String) null, ErrorCode2.ERROR);
        }

        @Override
        public void onVisibilityChanged(boolean flag) {
            String message = String.format(StringDecoder.decode(""), String.valueOf(flag));
            Logger2.logTagged(StringDecoder.decode(""), message);
            for (Listener listener : listeners) listener.onVisibilityChanged(flag);
        }

        @Override
        public void onClick() {
            // Once-only guard: a repeat call returns early until onLoaded clears firedEvents.
            // onClose, onExpand and onReady use the same pattern.
            if (firedEvents.contains(StringDecoder.decode(""))) {
                return;
            }
            firedEvents.add(StringDecoder.decode(""));
            Logger2.logTagged(StringDecoder.decode(""), StringDecoder.decode(""));
            sendEvent(StringDecoder.decode(""), (ErrorCode2) null);
            for (Listener listener : listeners) listener.onClick();
        }

        @Override
        public void onClose() {
            if (firedEvents.contains(StringDecoder.decode(""))) {
                return;
            }
            firedEvents.add(StringDecoder.decode(""));
            Logger2.logTagged(StringDecoder.decode(""), StringDecoder.decode(""));
            sendEvent(StringDecoder.decode(""), (ErrorCode2) null);
            for (Listener listener : listeners) listener.onClose();
        }

        @Override
        public void onExpand() {
            if (firedEvents.contains(StringDecoder.decode(""))) {
                return;
            }
            // Set only after the guard passes, so a repeated expand changes no state.
            paused = false;
            firedEvents.add(StringDecoder.decode(""));
            Logger2.logTagged(StringDecoder.decode(""), StringDecoder.decode(""));
            controller.setState(MediaController.State.PAUSED);
            sendEvent(StringDecoder.decode(""), (ErrorCode2) null);
            for (Listener listener : listeners) listener.onExpand();
        }

        @Override
        public void onComplete() {
            Logger2.logTagged(StringDecoder.decode(""), StringDecoder.decode(""));
            paused = false;
            controller.setState(MediaController.State.COMPLETED);
            sendEvent(StringDecoder.decode(""), (ErrorCode2) null);
            for (Listener listener : listeners) listener.onComplete();
        }

        @Override
        public void onError(String clickUrl) {
            // An empty URL falls back to the slot's landingUrl, and listeners receive the resolved
            // URL.
            if (TextUtils.isEmpty(clickUrl)) {
                clickUrl = adConfig.landingUrl;
            }
            onLinkClick(clickUrl);
            for (Listener listener : listeners) listener.onError(clickUrl);
        }

        @Override
        public void onFocusChanged(boolean focused) {
            Logger2.logTagged(StringDecoder.decode(""),
                    StringDecoder.decode(""));
            for (Listener listener : listeners) listener.onFocusChanged(focused);
            // Fires one of two tracking keys depending on whether focus was gained or lost.
            sendEvent(focused ? StringDecoder.decode(""): StringDecoder.decode(""), (ErrorCode2) null);
        }

        @Override
        public void onReady() {
            if (firedEvents.contains(StringDecoder.decode(""))) {
                return;
            }
            firedEvents.add(StringDecoder.decode(""));
            Logger2.logTagged(StringDecoder.decode(""), StringDecoder.decode(""));
            sendEvent(StringDecoder.decode(""), (ErrorCode2) null);
            for (Listener listener : listeners) listener.onReady();
        }

        @Override
        public void onFinish() {
            Logger2.logTagged(StringDecoder.decode(""), StringDecoder.decode(""));
        }
    };

    private MediaController.Listener controllerListener = new MediaController.Listener() {
        @Override
        public void onPlay() {
            Logger2.logForClass(VideoAdView.class, StringDecoder.decode(""));
            if (player != null) {
                player.play();
            }
        }

        @Override
        public void onFullscreenChanged(boolean enable) {
            Logger2.logForClass(VideoAdView.class, StringDecoder.decode("") + enable);
            // Disabling finishes the activity that enterFullscreen recorded. Enabling stores the
            // container in the static slot before the activity starts, so that getStoredVideoView
            // can return it.
            if (!enable) {
                if (activity != null) activity.finish();
            } else {
                setStoredVideoView(container);
                FullscreenVideoActivity.start(getContext());
            }
        }

        @Override
        public void onPause() {
            Logger2.logForClass(VideoAdView.class, StringDecoder.decode(""));
            if (player != null) {
                // Uses player.resume(), the same call pause() makes.
                player.resume();
            }
        }

        @Override
        public void onMuteChanged(boolean mute) {
            Logger2.logForClass(VideoAdView.class, StringDecoder.decode("") + mute);
            if (player != null) {
                player.setVisible(mute);
            }
        }
    };

    private void initController() {
        // Runs once. A controller supplied through setMediaController also skips this, so this
        // class attaches no ClickListener or controllerListener to it.
        if (controller != null) return;
        controller = new MediaControllerView(getContext());
        controller.setOnClickListener(new com.android.cms.ads.view.ad.ClickListener(this));
        controller.setMediaControllerListener(controllerListener);
        controller.setSeekable(true);
        // Reads adData2, so setData must have run before this.
        if (adData2.settings == AdPlacementType.FULL_SCREEN) {
            controller.hideControls();
        }
    }

    private void showContent(int showDelay) {
        // A 0 delay means priority seconds, for example priority 3 gives 3000 ms.
        if (showDelay == 0) showDelay = adConfig.priority * 1000;
        // Adds the views only once. If the player returns no view, nothing is added and the next
        // call tries again.
        if (contentView == null) {
            contentView = player.getView();
            if (contentView != null) {
                addView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                // Added after the content view, so the FrameLayout draws the controller on top of
                // the video.
                addView((View) controller, new FrameLayout.LayoutParams(ViewGroup.LayoutParams
                        .MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                controller.setProgress(0, showDelay);
            }
        }
    }

    public void enterFullscreen(Activity activity) {
        // The activity is kept so that turning fullscreen off can finish it.
        fullscreenLayout = true;
        this.activity = activity;
        if (controller != null) controller.setFullscreen(true);
        setCountdownHidden(true);
    }

    private void setCountdownHidden(boolean hidden) {
        if (container != null) {
            // Looks up the countdown by tag in the inline container and changes it only when it is
            // a CountdownView.
            View view = container.findViewWithTag(StringDecoder
                    .decode(""));
            if (view instanceof CountdownView) {
                view.setVisibility(hidden ? GONE : VISIBLE);
            }
        }
    }

    public void addPlayerListener(Listener listener) {
        // Ignores null and duplicate listeners, so each registered listener gets every event
        // exactly once.
        if (listener == null || listeners.contains(listener)) return;
        listeners.add(listener);
    }

    /** One listener for the player's events (added to the player listeners). */
    public void setEventListener(Listener listener) {
        addPlayerListener(listener);
    }

    /** Same as setEventListener (the rewarded page's name). */
    public void setAdListener(Listener listener) {
        addPlayerListener(listener);
    }

    /** Loads the ad already set (a kept player is built again if it was released) and plays it when allowed. */
    public void load() {
        if (adData2 == null) return;
        if (player == null) {
            setupAd();
        }
        playIfReady();
    }

    /** Pauses playback (AdController2.resume() pauses); it goes on when the window is visible again. */
    public void pause() {
        if (player != null) {
            player.resume();
            paused = true;
        }
    }

    /** Frees the player even when the ad keeps it across views (destroy() leaves a kept player alone). */
    public void release() {
        if (player != null) {
            try {
                player.pause();
            } catch (Throwable throwable) {
                Logger2.logError(throwable);
            }
            player = null;
            removeAllViews();
            contentView = null;
        }
        // Unlike destroy, this also drops every registered listener.
        listeners.clear();
    }

    public void exitFullscreen() {
        // Reverses enterFullscreen: it re-adds the content if needed, restores inline layout
        // params, posts the resize and shows the countdown again.
        activity = null;
        showContent(0);
        setLayoutParams(createLayoutParams(false));
        updateLayoutSize();
        if (controller != null) controller.setFullscreen(false);
        setCountdownHidden(false);
    }

    @Override
    public void destroy() {
        // A positive skipOffset keeps the player; the same value also lets playIfReady play while
        // the window is hidden.
        if (adData2 != null && adData2.template.skipOffset > 0) {
            return;
        }
        if (player != null) {
            try {
                // Pause errors are only logged, so player is still set to null afterwards.
                player.pause();
            } catch (Throwable throwable) {
                Logger2.logError(throwable);
            }
            player = null;
        }
    }

    private void removeFromParent() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) parent.removeView(this);
    }

    public void removePreDrawListener() {
        if (player != null) player.resume();
    }

    private void playIfReady() {
        // Does nothing unless the server controls playback and the play mode is 1 or 2.
        if (!controlByServer || (playType != 1
                && playType != 2)) return;
        if (windowVisibility == VISIBLE || (adData2 != null && adData2.template.skipOffset > 0)) {
            // When currentVisible is false, this returns without setting paused, so a later window
            // change will not start playback.
            if (player != null && currentVisible) player.play();
            return;
        }
        // Marks playback as waiting, so onWindowVisibilityChanged starts it once the window
        // becomes VISIBLE.
        paused = true;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE) {
            // Runs before the player checks below, so a deferred playIfReady happens even when the
            // visibility value has not changed.
            if (pendingRunnable != null) {
                pendingRunnable.run();
                pendingRunnable = null;
            }
        }
        // INVISIBLE is folded into GONE, so only two states are compared and repeated hide events
        // are ignored.
        if (visibility == INVISIBLE || visibility == GONE) {
            visibility = GONE;
        }
        if (visibility == windowVisibility) return;
        // With no player, windowVisibility is not updated, so the next change is compared against
        // the old value.
        if (player == null) return;
        windowVisibility = visibility;
        if (windowVisibility == VISIBLE && paused) {
            player.play();
        } else if (windowVisibility == GONE && paused) {
            player.resume();
            paused = true;
        }
    }

    public void setCurrentVisible(boolean currentVisible) {
        // Read by playIfReady as an extra gate before play().
        this.currentVisible = currentVisible;
    }

    public void setMediaController(MediaController controller) {
        this.controller = controller;
    }

    /**
     * Read by applyPlayMode during setupAd and by every playIfReady call.
     */
    public void setControlByServer(boolean flag){
        this.controlByServer = flag;
    }

    private boolean controlByServer = true;
    private static VideoCompanionAdView storedVideoView;
    /**
     * Holds only VISIBLE or GONE after onWindowVisibilityChanged normalizes the value.
     */
    private int windowVisibility = VISIBLE;
    private int lastMeasuredHeight = -1;
    private int videoWidth;
    private int videoHeight;
    private Activity activity;
    private VideoCompanionAdView container;
    private View contentView;
    private boolean fullscreenLayout = false;
    private boolean paused = false;
    private AdMeta requestContext;
    private AdSettings2 adData2;
    private AdSlot2 adConfig;
    private int playType;
    private MediaController controller;
    private AdController2 player;
    /**
     * Keys of the once-only player events already fired; onLoaded clears it.
     */
    private Set<String> firedEvents = new HashSet<String>();
    private List<Listener> listeners = new ArrayList<Listener>();
    /**
     * A playIfReady call deferred by onProgress until the window is visible.
     */
    private Runnable pendingRunnable;
    private boolean currentVisible = true;

    public VideoAdView(@NonNull Context context) {
        super(context);
        // Starts with an empty player so calls made before setData have a non-null player. load()
        // therefore only calls setupAd after release or destroy has cleared it.
        player = new EmptyAdController(getContext());
    }


}
