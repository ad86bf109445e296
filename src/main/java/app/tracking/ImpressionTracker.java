/*
 * Watches registered views for on-screen visibility and reports them in batches. track() stores
 * per-view thresholds and hooks a pre-draw listener onto a live ViewTreeObserver. Every pre-draw
 * and every newly added view schedules one check 100 ms later on the handler, and checkPending
 * merges repeated requests into one. The check runnable tests each view against its visible and
 * invisible thresholds and passes both lists to the callback. Views sit in a weak-keyed map, and
 * an insertion counter evicts entries that were not re-tracked within the last 50 track() calls.
 */
package app.tracking;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class ImpressionTracker {

    @NonNull
    private final Map<View, ViewInfo> views;
    @NonNull
    private final VisibilityChecker checker;

    @NonNull
    private final Handler handler;
    @NonNull
    private final PendingCheckRunnable checkRunnable;
    @NonNull
    private final ArrayList<View> tempViews;

    @NonNull
    final ViewTreeObserver.OnPreDrawListener preDrawListener;
    @NonNull
    WeakReference<ViewTreeObserver> observerRef;

    private boolean checkPending;

    @Nullable
    private VisibilityCallback callback;

    private long sequence = 0;

    public ImpressionTracker(@NonNull Context context) {
        // The weak-keyed map lets tracked views be garbage-collected without remove(); new
        // Handler() binds to the calling thread's looper, so this constructor must run on a thread
        // that has one.
        this(context, new WeakHashMap<View, ViewInfo>(10), new VisibilityChecker(), new Handler());
    }

    ImpressionTracker(@NonNull Context context,
                        @NonNull Map<View, ViewInfo> trackedViews,
                        @NonNull VisibilityChecker visibilityChecker,
                        @NonNull Handler handler) {
        this.views = trackedViews;
        this.checker = visibilityChecker;
        this.handler = handler;
        this.checkRunnable = new PendingCheckRunnable();
        this.tempViews = new ArrayList<View>(50);

        this.preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                scheduleCheck();

                return true;
            }
        };

        observerRef = new WeakReference<ViewTreeObserver>(null);

        // Whether this attaches depends on ViewFinder; track() retries with each tracked view, so
        // an early miss is recovered.
        attachObserver(context, null);
    }

    /**
     * Keys are collected first and removed afterwards, because removing from the map while
     * iterating its entry set would break the iteration; tempViews is reused and cleared
     * afterwards.
     */
    private void evictOlderThan(long threshold) {
        for (Map.Entry<View, ViewInfo> entry : views.entrySet()) {
            if (entry.getValue().order < threshold) {
                tempViews.add(entry.getKey());
            }
        }

        for (View view : tempViews) {
            remove(view);
        }

        tempViews.clear();
    }

    private void attachObserver(@Nullable Context context, @Nullable View hint) {
        // A live observer already carries the listener, so it is not added twice; a dead or
        // collected observer triggers a new lookup.
        ViewTreeObserver active = observerRef.get();
        if (active != null && active.isAlive()) {
            return;
        }

        final View target = ViewFinder.find(context, hint);
        if (target == null) {
            Logger4.log(StringDecoder.decode(""));
            return;
        }

        final ViewTreeObserver next = target.getViewTreeObserver();
        if (!next.isAlive()) {
            Logger4.log(StringDecoder.decode(""));
            return;
        }

        observerRef = new WeakReference<ViewTreeObserver>(next);
        next.addOnPreDrawListener(preDrawListener);
    }

    public void clear() {
        views.clear();
        // Runnables posted with postDelayed carry message code 0, so this cancels a pending check;
        // resetting checkPending lets the next scheduleCheck post again.
        handler.removeMessages(0);
        checkPending = false;
        ViewTreeObserver observer = observerRef.get();
        if (observer != null && observer.isAlive()) {
            observer.removeOnPreDrawListener(preDrawListener);
        }
        observerRef.clear();
    }

    public void remove(@NonNull View visibleView) {
        views.remove(visibleView);
    }

    /**
     * Re-tracking an existing view updates its thresholds and refreshes its order but schedules no
     * check. minPercent is capped at percent, so percent 50 with minPercent 70 stores 50 for both.
     */
    public void track(@NonNull View placeholder, @NonNull View visibleView, int percent, int minPercent,
                      @Nullable Integer minAreaPixels) {
        attachObserver(visibleView.getContext(), visibleView);

        ViewInfo info = views.get(visibleView);
        if (info == null) {
            info = new ViewInfo();
            views.put(visibleView, info);
            scheduleCheck();
        }

        minPercent = Math.min(minPercent, percent);

        info.view = placeholder;
        info.percent = percent;
        info.minPercent = minPercent;
        info.order = sequence;
        info.minArea = minAreaPixels;

        // Every 50th call evicts views whose order is below sequence - 50: at sequence 100, any
        // view last tracked with an order under 50 is dropped, and views from the latest 50 calls
        // are kept.
        sequence += 1;
        if (sequence % 50 == 0) {
            evictOlderThan(sequence - 50);
        }
    }

    public void setCallback(@Nullable VisibilityCallback callback) {
        this.callback = callback;
    }

    /**
     * Calls made before the check runs collapse into one posted check, because checkPending stays
     * true until the runnable clears it.
     */
    public void scheduleCheck() {
        if (checkPending) {
            return;
        }

        checkPending = true;
        handler.postDelayed(checkRunnable, 100);
    }

    public static class VisibilityChecker {
        private final Rect visibleRect = new Rect();

        public boolean isVisible(@Nullable View root, @Nullable View view, int minPercent,
                                 @Nullable Integer minAreaPixels) {
            // A view counts only if it is VISIBLE, root has a parent and part of the view is on
            // screen; a zero-size view is never visible.
            if (view == null || view.getVisibility() != View.VISIBLE || root.getParent() == null) {
                return false;
            }

            if (!view.getGlobalVisibleRect(visibleRect)) {
                return false;
            }

            long visibleArea = (long) visibleRect.height() * visibleRect.width();
            long totalArea = (long) view.getHeight() * view.getWidth();

            if (totalArea <= 0) {
                return false;
            }

            // A positive pixel minimum overrides the percentage: 300 visible pixels pass a minimum
            // of 250 whatever the percent. Otherwise the test cross-multiplies in longs, so 40x50
            // visible of 100x50 (2000 of 5000 pixels) passes 40 but fails 41.
            if (minAreaPixels != null && minAreaPixels > 0) {
                return visibleArea >= minAreaPixels;
            }

            return 100 * visibleArea >= minPercent * totalArea;
        }
    }

    /**
     * Per-view thresholds: percent is needed to count as visible, minPercent is the level below
     * which the view counts as invisible, order comes from the tracker's sequence and drives
     * eviction, view is the placeholder used for the attachment test, and minArea is an optional
     * pixel minimum.
     */
    static class ViewInfo {

        int percent;
        int minPercent;
        long order;
        @Nullable View view;

        @Nullable Integer minArea;
    }

    class PendingCheckRunnable implements Runnable {
        @NonNull
        private final ArrayList<View> invisibleViews;
        @NonNull
        private final ArrayList<View> visibleViews;

        private PendingCheckRunnable() {
            invisibleViews = new ArrayList<View>();
            visibleViews = new ArrayList<View>();
        }

        @Override
        public void run() {
            // Cleared first so that a pre-draw during the callback can schedule the next check.
            checkPending = false;
            for (Map.Entry<View, ViewInfo> entry : views.entrySet()) {
                final View visibilityView = entry.getKey();
                final int minVisiblePercent = entry.getValue().percent;
                final int invisiblePercent = entry.getValue().minPercent;
                final Integer minAreaPixels = entry.getValue().minArea;
                final View placeholder = entry.getValue().view;

                // Views between the two thresholds go into neither list; the invisible test
                // ignores minArea.
                if (checker.isVisible(placeholder, visibilityView, minVisiblePercent, minAreaPixels)) {
                    visibleViews.add(visibilityView);
                } else if (!checker.isVisible(placeholder, visibilityView, invisiblePercent, null)) {
                    invisibleViews.add(visibilityView);
                }
            }

            if (callback != null) {
                callback.onVisibilityChanged(visibleViews, invisibleViews);
            }

            // The lists are reused across runs and cleared after the callback, so a callback that
            // keeps them must copy them.
            visibleViews.clear();
            invisibleViews.clear();
        }
    }

    public interface VisibilityCallback {
        void onVisibilityChanged(List<View> inView, List<View> inOutOfView);
    }
}
