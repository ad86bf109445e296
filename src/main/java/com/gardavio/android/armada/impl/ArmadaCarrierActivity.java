/*
 * Shows one ad item, looked up by an id from the launching intent, inside a full-screen popup
 * layout. onCreate takes one of two paths: AdMaterial items are drawn by a NativeAdRenderer with a
 * theme picked from the intent's type extra, while AdViewController2 items attach themselves to a
 * FrameLayout; a missing ad factory or any other item ends the activity. Click listeners call
 * reportAction and then finish, which notifies the item. Resume and pause forward visibility to
 * controller items and feed reportTaskState, which sends device and recent-task data at most
 * maxTaskChecks times per instance and only when the result changes.
 */
package com.gardavio.android.armada.impl;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.tracking.AdEventTracker;
import app.tracking.AdFactory;
import app.tracking.AdMaterial;
import app.tracking.AdProvider;
import app.tracking.AdSdk;
import app.tracking.AdShowable;
import app.tracking.AdTheme;
import app.tracking.AdViewController2;
import app.tracking.Checks;
import app.tracking.ConstructorMarker;
import app.tracking.DarkAdStyle;
import app.tracking.DarkFullScreenStyle;
import app.tracking.DefaultFullScreenStyle;
import app.tracking.EventSink4;
import app.tracking.LightAdStyle;
import app.tracking.MinimalFullScreenStyle;
import app.tracking.NativeAdRenderer;
import app.tracking.NullPointerError;
import armada.sdk.runtime.core.R;
import app.tracking.StringDecoder;
import app.tracking.StringUtils;
import app.tracking.TrackedActivity;

public class ArmadaCarrierActivity extends TrackedActivity {

    public static final Companion companion = new Companion(null);

    /**
     * Cap on reports from reportTaskState per instance, compared with reportCount; since the count
     * rises only when a report is sent, 2 means at most two reports ever go out.
     */
    private static int maxTaskChecks = 2;
    /**
     * Launchers must put the ad id as a long under this key and the style type as a string under
     * typeExtraKey.
     */
    private static String extraIdKey = StringDecoder.decode("");
    private static String typeExtraKey = StringDecoder.decode("");
    /**
     * pauseCount and resumeCount hold the number of earlier pauses and resumes, passed as the
     * atomic value before being incremented, so the first resume sends 0.
     */
    private int pauseCount;
    private int reportCount;
    private int resumeCount;

    private AdShowable currentItem;
    /**
     * Foreground result of the last sent report; null until then, so the first check always
     * reports when a sink exists.
     */
    private Boolean lastTaskFlag;

    public static final String getExtraIdKey() {
        return extraIdKey;
    }

    /**
     * Static bridge that lets the separate listener classes reach the private reportAction.
     */
    public static final void reportActionFor(ArmadaCarrierActivity activity, String type) {
        activity.reportAction(type);
    }

    public static final String getTypeExtraKey() {
        return typeExtraKey;
    }

    @Override
    public void onCreate(Bundle pg) {
        super.onCreate(pg);
        setContentView(R.layout.activity_embedded_popup);

        // A missing extra gives 0, which is still passed to getAd.
        final long adId = getIntent().getLongExtra(extraIdKey, 0);
        AdFactory manager;
        AdProvider adManager = AdSdk.INSTANCE.getAdManager();
        // Either the SDK manager or its factory can be absent; both cases end the activity before
        // any view work.
        manager = adManager != null ? adManager.getAdFactory() : null;

        if (manager == null) {
            finish();
            return;
        } else {
            this.currentItem = (AdShowable) manager.getAd(adId);
            // The lock-screen flag is added only when the item exists and says it is ready;
            // otherwise setup still continues without it.
            if (this.currentItem != null && this.currentItem.isReady()) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
            }
        }

        View carrierContanierView = this.findViewById(R.id.ad);
        // The layout must contain R.id.ad; without it onCreate throws rather than continuing.
        if (carrierContanierView == null) {
            throw new NullPointerError(StringDecoder.decode(""));
        }
        RelativeLayout container = (RelativeLayout) carrierContanierView;

        // The close control is optional; every later use checks it for null.
        View cross = this.findViewById(R.id.close);

        Object obj = this.currentItem;

        if (obj instanceof AdMaterial) {
            AdMaterial ad = (AdMaterial) obj;
            String styleTag;
            AdTheme theme;
            String type = this.getIntent().getStringExtra(typeExtraKey);
            // Types are matched case-insensitively in order and the first match fixes styleTag and
            // theme; the light and default branches also hide the close control.
            if (StringUtils.equalsIgnoreCase(StringDecoder.decode(""), type, true)) {
                styleTag = StringDecoder.decode("");
                theme = new MinimalFullScreenStyle(this);
            } else if (StringUtils.equalsIgnoreCase(StringDecoder.decode(""), type, true)) {
                styleTag = StringDecoder.decode("");
                theme = new DarkAdStyle(this);
            } else if (StringUtils.equalsIgnoreCase(StringDecoder.decode(""), type, true)) {
                styleTag = StringDecoder.decode("");
                theme = new LightAdStyle(this);
                if (cross != null) {
                    cross.setVisibility(View.GONE);
                }
            } else if (!StringUtils.equalsIgnoreCase(StringDecoder.decode(""), type, true) && manager.supportsDarkStyle(this.currentItem.getId())) {
                styleTag = StringDecoder.decode("");
                theme = new DarkFullScreenStyle(this);
            } else {
                styleTag = StringDecoder.decode("");
                theme = new DefaultFullScreenStyle(this);
                if (cross != null) {
                    cross.setVisibility(View.GONE);
                }
            }

            NativeAdRenderer r = null;
            // The manager is read again; if it is null now, no view or listeners are added and the
            // popup stays empty.
            AdProvider adManager1 = AdSdk.INSTANCE.getAdManager();
            if (adManager1 != null) {
                r = adManager1.createRenderer(theme);
            }

            if (r != null) {
                // The result of canRenderWith is not checked; the view is added either way.
                r.canRenderWith(ad, styleTag);
            }
            if (r != null) {
                View carrierView = r.getView();
                carrierView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                container.addView(carrierView);

                View view;
                // The tagged view inside the rendered ad gets a listener that carries styleTag, so
                // its report names the chosen style.
                if ((view = carrierView.findViewWithTag(StringDecoder.decode(""))) != null) {
                    view.setOnClickListener(new ArmadaCarrierActivity$TaggedClickListener(
                            this, styleTag
                    ));
                }

                if (cross != null) {
                    cross.setOnClickListener(new ArmadaCarrierActivity$ReportDismissClickListener(this, styleTag));
                }
            }
        } else if (obj instanceof AdViewController2) {
            AdViewController2 controller = (AdViewController2) obj;
            FrameLayout carrierView2 = new FrameLayout(this);
            // Controller items get WRAP_CONTENT height, unlike renderer views, which fill the
            // container.
            carrierView2.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            container.addView(carrierView2);

            controller.attachTo(carrierView2);

            if (cross != null) {
                // On this path the close listener reports a fixed type instead of a style tag.
                cross.setOnClickListener(new ArmadaCarrierActivity$DismissClickListener(this));
            }
        } else {
            this.finish();
        }

        // Runs even on branches that already called finish; a subclass can overwrite the id after
        // super.onCreate.
        AdEventTracker tracker = this.getTracker();
        if (tracker != null) {
            String simpleName = ArmadaCarrierActivity.class.getSimpleName();
            tracker.setRequestId(simpleName);
        }
    }

    /**
     * Marks the tracker closed, then, if an event listener exists, sends a map with the type and,
     * when known, the item id; the listener is read a second time and checked again before
     * sending.
     */
    private final void reportAction(String type) {
        AdEventTracker tracker = this.getTracker();
        if (tracker != null) {
            tracker.markClosed();
        }

        if (AdSdk.INSTANCE.getEventListener() != null) {
            Map<String, Object> data = new HashMap<>();

            Integer id = null;
            if (this.currentItem != null) {
                id = this.currentItem.getId();
            }
            if (id != null) {
                data.put(StringDecoder.decode(""), id);
            }

            data.put(StringDecoder.decode(""), type);

            EventSink4 sink = AdSdk.INSTANCE.getEventListener();
            if (sink != null) {
                sink.send(StringDecoder.decode(""), data);
            }
        }
    }

    /**
     * Only AdViewController2 items receive shown and hidden calls; AdMaterial items get none.
     */
    private final void dispatchVisibility(boolean visible) {
        Object obj = this.currentItem;
        if (this.currentItem != null && obj instanceof AdViewController2) {
            AdViewController2 controller = (AdViewController2) obj;
            if (visible) {
                if (controller != null) {
                    controller.onShown();
                }
            } else {
                if (controller != null) {
                    controller.onHidden();
                }
            }
        }
    }

    /**
     * Runs only while a service is returned, fewer than maxTaskChecks reports have gone out and an
     * item is set. It asks for up to 10 recent tasks; a SecurityException is printed and leaves
     * the list null, so nothing is sent or counted. The flag is true if any task's base intent
     * names this runtime class, so a subclass matches its own name. Example: the first resume
     * reports and sets reportCount to 1; a pause with the same result is skipped; a later change
     * sends the second report, and after that nothing more is sent.
     */
    private final void reportTaskState(String type, int atomic) {
        List<ActivityManager.RecentTaskInfo> recentTasks;
        ActivityManager activityManager = (ActivityManager) getSystemService(StringDecoder.decode(""));
        if (activityManager != null && this.reportCount < ArmadaCarrierActivity.maxTaskChecks && this.currentItem != null) {
            recentTasks = null;

            try {
                recentTasks = activityManager.getRecentTasks(10, ActivityManager.RECENT_IGNORE_UNAVAILABLE);
            } catch (SecurityException se) {
                se.printStackTrace();
            }

            if (recentTasks != null) {
                boolean foreground = false;
                for (ActivityManager.RecentTaskInfo task : recentTasks) {
                    ComponentName componentName = null;
                    Intent basic = task.baseIntent;
                    if (basic != null) {
                        componentName = basic.getComponent();
                    }
                    if (componentName != null && StringUtils.equalsIgnoreCase(componentName.getClassName(), ArmadaCarrierActivity.this.getClass().getName(), true)) {
                        foreground = true;
                        break;
                    }
                }

                EventSink4 sink = AdSdk.INSTANCE.getEventListener();
                if (sink != null && (this.lastTaskFlag == null || !Checks.areEqual(Boolean.valueOf(foreground), this.lastTaskFlag))) {
                    Map<String, Object> data = new HashMap<>();
                    data.put(StringDecoder.decode(""), Build.VERSION.SDK_INT);
                    data.put(StringDecoder.decode(""), Build.MANUFACTURER);
                    data.put(StringDecoder.decode(""), Build.MODEL);
                    data.put(StringDecoder.decode(""), Build.BRAND);
                    data.put(StringDecoder.decode(""), Build.BOARD);
                    data.put(StringDecoder.decode(""), foreground);
                    data.put(StringDecoder.decode(""), type);
                    data.put(StringDecoder.decode(""), atomic);
                    if (this.currentItem != null) {
                        Integer ad = this.currentItem.getId();
                        if (ad != null) {
                            data.put(StringDecoder.decode(""), ad);
                        }
                    }
                    sink = AdSdk.INSTANCE.getEventListener();
                    if (sink != null) {
                        sink.send(StringDecoder.decode(""), data);
                    }
                    this.lastTaskFlag = foreground;
                    ++this.reportCount;
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.dispatchVisibility(true);
        // The count is passed before it is incremented, so the first resume reports 0.
        this.reportTaskState(StringDecoder.decode(""), this.resumeCount);
        ++this.resumeCount;
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.dispatchVisibility(false);
        this.reportTaskState(StringDecoder.decode(""), this.pauseCount);
        ++this.pauseCount;
    }

    @Override
    public void onBackPressed() {
        // An IllegalStateException from the default back handling is caught and dropped, so it
        // never leaves this method.
        try {
            super.onBackPressed();
        } catch (IllegalStateException state) {
            // ignored
        }

    }

    @Override
    public void finish() {
        super.finish();

        // Every finish, from listeners or onCreate's exit paths, calls onAdClicked on the item
        // when one is set; when the factory was missing, currentItem is still null and nothing is
        // called.
        if (this.currentItem != null) {
            this.currentItem.onAdClicked();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Called after super.onDestroy, once per destruction of the activity.
        if (this.currentItem != null) {
            this.currentItem.onDestroy();
        }
    }

    /**
     * Exposes the two intent extra keys to callers through the companion instance.
     */
    public static final class Companion {

        private Companion() {
        }

        public Companion(ConstructorMarker marker) {
            this();
        }

        public final String getExtraIdKey() {
            return ArmadaCarrierActivity.getExtraIdKey();
        }

        public final String getTypeExtraKey() {
            return ArmadaCarrierActivity.getTypeExtraKey();
        }
    }

}
