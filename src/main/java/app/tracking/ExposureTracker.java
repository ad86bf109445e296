/*
 * Measures how much of an ad view is exposed and for how long, and logs the results as events. The
 * factory creates each tracker and adds it to a shared static list. start keeps a weak reference
 * to the view, registers one process-wide broadcast receiver and posts an ExposureCheck, which
 * every second passes visibility and the views lying above into update. update, setObscured
 * (reached through StateReceiver) and stop each call accumulateTime first, so time is credited to
 * the state that held until that moment. reportState logs each change with running counters, and
 * stop removes the tracker from the list and logs a summary.
 */
package app.tracking;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.view.View;

import java.lang.ref.WeakReference;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import kotlin.text.Charsets;

public final class ExposureTracker {
    /**
     * Stays null unless the ad supplies an id; while null, the tag key is left out of both logged
     * maps.
     */
    private String tag;
    private final int slotId;
    /**
     * Fixed at construction and sent with every event so that one tracker's events can be grouped;
     * it includes the creation time, so two trackers for the same ad get different values.
     */
    private final String signature;
    private boolean tracking;
    /**
     * Starts at 100, and visible starts true, so a tracker counts as fully exposed until the first
     * check says otherwise.
     */
    private int exposurePercent = 100;
    private boolean visible = true;
    private boolean obscured;
    /**
     * These three counters count reports, not time: each reportState call adds one to every
     * counter whose condition holds at that moment.
     */
    private int invisibleCount;
    private int obscuredCount;
    private int zeroExposureCount;
    /**
     * Time credited by accumulateTime in Clock.currentTime units, only while the view is visible,
     * not obscured and exposed above zero percent.
     */
    private long visibleTime;
    /**
     * Reference point for the next accumulateTime; start sets it, so time before start is never
     * credited.
     */
    private long lastTick;
    /**
     * Copy of the views found above the ad at the last update; reportState sends them as a JSON
     * array.
     */
    private ArrayList<ViewInfo> exposedRects;
    /**
     * Weak, so the tracker does not keep a detached view alive; reportState treats a cleared
     * reference like an invisible view.
     */
    private WeakReference<View> viewRef;
    public static final ExposureTrackerFactory factory = new ExposureTrackerFactory(null);
    /**
     * Shared by all trackers: create adds to it, stop removes from it, and StateReceiver reaches
     * every tracker through a copy of it.
     */
    private static final ArrayList<ExposureTracker> trackers;
    /**
     * Static, so a single receiver serves every tracker in the process.
     */
    private static BroadcastReceiver screenReceiver;
    private final int adType;

    private ExposureTracker(Item ad) {
        this.exposedRects = new ArrayList<>();
        this.slotId = ad.getStatus();
        this.adType = ad.getPriority();
        if (ad.getAdId() != null) {
            this.tag = ad.getAdId();
        }

        String slotText = String.valueOf(this.slotId);
        // Slot id, a decoded separator, the tag (the text "null" when the ad has no id) and the
        // current time; the time makes the signature differ per tracker.
        String source = slotText + StringDecoder.decode("") + this.tag + " " + Clock.currentTime();
        Charset charset = Charsets.UTF_8;
        if (source == null) {
            throw new NullPointerError(StringDecoder.decode(""));
        } else {
            byte[] bytes = source.getBytes(charset);
            Checks.checkNotNullExpressionValue(bytes, StringDecoder.decode(""));
            // The digest of the UTF-8 bytes becomes the signature sent with every event.
            this.signature = Concurrency.INSTANCE.digest(bytes);
        }
    }

    public ExposureTracker(Item ad, ConstructorMarker marker) {
        this(ad);
    }

    /**
     * Static entry that lets StateReceiver reach the private setObscured.
     */
    public static final void applyObscured(ExposureTracker tracker, boolean obscured) {
        tracker.setObscured(obscured);
    }

    public static final ArrayList getTrackers() {
        return trackers;
    }

    public final boolean isTracking() {
        return this.tracking;
    }

    public final void start(@NotNull View view) {
        Checks.checkNotNullParameter(view, StringDecoder.decode(""));
        this.viewRef = new WeakReference<>(view);
        this.lastTick = Clock.currentTime();
        this.tracking = true;
        // Registered only on the first start in the process, and on the application context, so
        // the receiver is not tied to the activity that holds this view.
        if (screenReceiver == null) {
            screenReceiver = (BroadcastReceiver) (new StateReceiver());
            Context context = view.getContext();
            Checks.checkNotNullExpressionValue(context, StringDecoder.decode(""));
            Context appContext = context.getApplicationContext();
            IntentFilter filter = new IntentFilter();
            filter.addAction(StringDecoder.decode(""));
            filter.addAction(StringDecoder.decode(""));
            filter.addAction(StringDecoder.decode(""));
            appContext.registerReceiver(screenReceiver, filter);
        }

        // The first check runs after one second; each ExposureCheck reposts itself while the view
        // is alive and the tracker is tracking.
        view.postDelayed((Runnable) (new ExposureTracker.ExposureCheck(view, this)), 1000L);
    }

    public final void stop() {
        // Clearing the flag ends the polling chain, because the next pending ExposureCheck sees it
        // and does not repost.
        this.tracking = false;
        trackers.remove(this);
        // Credits the final period before the summary, so visibleTime covers the whole run.
        this.accumulateTime();
        // The summary carries the counters and visibleTime; without an event tracker nothing is
        // logged, but the tracker is still removed and stopped.
        if (AdManager3.eventTracker != null) {
            Map params = (Map) (new HashMap());
            params.put(StringDecoder.decode(""), this.signature);
            params.put(StringDecoder.decode(""), this.slotId);
            params.put(StringDecoder.decode(""), this.adType);
            String tagFromId = this.tag;
            if (tagFromId != null) {
                params.put(StringDecoder.decode(""), tagFromId);
            }

            params.put(StringDecoder.decode(""), this.invisibleCount);
            params.put(StringDecoder.decode(""), this.obscuredCount);
            params.put(StringDecoder.decode(""), this.zeroExposureCount);
            params.put(StringDecoder.decode(""), this.visibleTime);
            EventSink4 eventSink = AdManager3.eventTracker;
            if (eventSink != null) {
                eventSink.log(StringDecoder.decode(""), (Map) (params));
            }

        }
    }

    private final void setObscured(boolean overlap) {
        // Credits time under the old flag before it changes; a report is made only when the flag
        // actually flips, so repeated broadcasts with the same value log nothing.
        this.accumulateTime();
        if (this.obscured != overlap) {
            this.obscured = overlap;
            this.reportState();
        }

    }

    public final void update(@NotNull View view, boolean currentlyVisible, @NotNull ArrayList<ViewInfo> viewsAbove) {
        Checks.checkNotNullParameter(view, StringDecoder.decode(""));
        Checks.checkNotNullParameter(viewsAbove, StringDecoder.decode(""));
        // Must run before visible or exposurePercent change, so the elapsed time is judged by the
        // state that held until now.
        this.accumulateTime();
        boolean changed = false;
        if (this.visible != currentlyVisible) {
            this.visible = currentlyVisible;
            changed = true;
        }

        int pct = this.computeExposure(view, (List<ViewInfo>) viewsAbove);
        // A change of one point is not stored: going from 100 to 99 keeps 100 and reports nothing,
        // while going to 97 stores 97 and reports.
        if (Math.abs(pct - this.exposurePercent) > 1) {
            this.exposurePercent = pct;
            changed = true;
        }

        // Stored even when nothing changed, so the next report sends the most recent overlapping
        // views.
        this.exposedRects = new ArrayList<> ((Collection)viewsAbove);
        if (changed) {
            this.reportState();
        }

    }

    /**
     * Percentage of the view's full size that is on screen and not covered. Example: a 100x200
     * view fully on screen with 5000 px covered gives (20000 - 5000) * 100 / 20000 = 75; the same
     * view half scrolled away and uncovered gives 10000 * 100 / 20000 = 50, because the numerator
     * uses the clipped rectangle and the denominator the full size.
     */
    private final int computeExposure(View view, List<ViewInfo> overlapping) {
        Rect viewBounds = new Rect();
        // False means no part of the view is on screen, which counts as 0 percent.
        if (!view.getGlobalVisibleRect(viewBounds)) {
            return 0;
        } else {
            ArrayList visibleParts = new ArrayList();
            Iterator iterator = overlapping.iterator();

            while (iterator.hasNext()) {
                ViewInfo item = (ViewInfo) iterator.next();
                // Each cover is clipped to the view's on-screen rectangle, so the parts of
                // covering views that lie outside the ad add nothing.
                Rect overlap = new Rect(viewBounds);
                if (overlap.intersect(item.getX(), item.getY(), item.getX() + item.getWidth(), item.getY() + item.getHeight())) {
                    visibleParts.add(overlap);
                }
            }

            // Union area, so where two covering views overlap each other the shared part is
            // subtracted only once.
            int overlapArea = this.uniqueArea((ArrayList<Rect> )visibleParts);
            int viewArea = (viewBounds.bottom - viewBounds.top) * (viewBounds.right - viewBounds.left);
            int totalArea = view.getWidth() * view.getHeight();
            int visibleArea = viewArea - overlapArea;
            return visibleArea * 100 / totalArea;
        }
    }

    // area that the rectangles cover together: each strip between two neighbouring x edges adds
    // the height that the rectangles spanning it cover, with their overlaps counted once
    private final int uniqueArea(ArrayList<Rect> rects) {
        ArrayList<Integer> edges = new ArrayList();
        for (Rect rect : rects) {
            edges.add(rect.left);
            edges.add(rect.right);
        }
        Collections.sort(edges);

        int total = 0;
        // Example: covers (0,0,10,10) and (5,5,15,15) give edges 0,5,10,15; strip 0-5 adds 10*5 =
        // 50, strip 5-10 merges the spans 0-10 and 5-15 into a height of 15 and adds 75, strip
        // 10-15 adds 50, for 175 = 100 + 100 - 25.
        for (int i = 1; i < edges.size(); ++i) {
            int left = edges.get(i - 1);
            int right = edges.get(i);
            ArrayList<Rect> spanning = new ArrayList();
            for (Rect rect : rects) {
                // A rectangle spans the strip only if it covers it fully; since the strips lie
                // between sorted edges, none is ever cut partway.
                if (rect.left <= left && rect.right >= right) {
                    spanning.add(rect);
                }
            }
            Collections.sort(spanning, (a, b) -> Integer.compare(a.top, b.top));

            int height = 0;
            // top and bottom start equal, so the first addition in each strip adds zero.
            int top = Integer.MIN_VALUE;
            int bottom = Integer.MIN_VALUE;
            for (Rect rect : spanning) {
                // A rectangle that starts below the current run closes it and adds its height; one
                // that starts inside or at its bottom only extends it.
                if (rect.top > bottom) {
                    height += bottom - top;
                    top = rect.top;
                    bottom = rect.bottom;
                } else if (rect.bottom > bottom) {
                    bottom = rect.bottom;
                }
            }
            height += bottom - top;
            total += height * (right - left);
        }

        return total;
    }

    private final void accumulateTime() {
        // Time counts only when the view is visible, not obscured and exposed above zero percent.
        if (this.visible && !this.obscured & this.exposurePercent > 0) {
            this.visibleTime += Clock.currentTime() - this.lastTick;
        }

        // Always moves the reference point, so time that was not credited is skipped rather than
        // added later.
        this.lastTick = Clock.currentTime();
    }

    private final void reportState() {
        WeakReference ref = this.viewRef;
        View v = ref != null ? (View)ref.get() : null;
        // A view that has been collected counts as invisible just like one reported not visible.
        if (v == null || !this.visible) {
            ++this.invisibleCount;
        }

        if (this.obscured) {
            ++this.obscuredCount;
        }

        // Zero exposure is counted only while visible, so a hidden view does not also count here.
        if (this.visible && this.exposurePercent == 0) {
            ++this.zeroExposureCount;
        }

        if (AdManager3.eventTracker != null) {
            Map params = (Map)(new HashMap());
            params.put(StringDecoder.decode(""), this.signature);
            params.put(StringDecoder.decode(""), this.slotId);
            params.put(StringDecoder.decode(""), this.adType);
            String tagFromId = this.tag;
            if (tagFromId != null) {
                params.put(StringDecoder.decode(""), tagFromId);
            }

            params.put(StringDecoder.decode(""), this.exposurePercent);
            // Sends the inverse of visible.
            params.put(StringDecoder.decode(""), !this.visible);
            params.put(StringDecoder.decode(""), this.obscured);
            // True when at least one view lay above the ad at the last update.
            params.put(StringDecoder.decode(""), !this.exposedRects.isEmpty());
            JSONArray json = new JSONArray();
            Iterator iterator = this.exposedRects.iterator();

            while(iterator.hasNext()) {
                ViewInfo element = (ViewInfo)iterator.next();
                json.put(element.toJson());
            }

            String key = StringDecoder.decode("");
            String jsonText = json.toString();
            Checks.checkNotNullExpressionValue(jsonText, StringDecoder.decode(""));
            params.put(key, jsonText);
            EventSink4 eventSink = AdManager3.eventTracker;
            if (eventSink != null) {
                eventSink.log(StringDecoder.decode(""), (Map)(params));
            }

        }
    }

    static {
        trackers = new ArrayList();
    }

    /**
     * Creates trackers and registers them in the shared list; getAll returns a copy of that list.
     */
    public static final class ExposureTrackerFactory {
        private ExposureTrackerFactory() {
        }

        public ExposureTrackerFactory(ConstructorMarker marker) {
            this();
        }

        public static final List getAll(ExposureTrackerFactory factory) {
            return factory.snapshot();
        }

        @NotNull
        public final ExposureTracker create(@NotNull Item ad) {
            Checks.checkNotNullParameter(ad, StringDecoder.decode(""));
            ExposureTracker tracker = new ExposureTracker(ad, null);
            // Registration lets StateReceiver reach the new tracker before start is called.
            ExposureTracker.getTrackers().add(tracker);
            return tracker;
        }

        private final List<ExposureTracker> snapshot() {
            // A copy, so callers can iterate while stop removes trackers from the shared list.
            return (List)(new ArrayList((Collection)ExposureTracker.getTrackers()));
        }
    }

    /**
     * One polling tick: holds the view weakly and the tracker strongly, and stops once the view is
     * collected or tracking ends.
     */
    static final class ExposureCheck implements Runnable {
        private final WeakReference<View> viewRef;
        private final ExposureTracker tracker;

        @Override
        public void run() {
            View v = (View)this.viewRef.get();
            if (v != null && this.tracker.isTracking()) {
                // The result of isVisible becomes update's currentlyVisible argument; the views
                // above are looked up again on every tick.
                ArrayList<ViewInfo> above = Concurrency.INSTANCE.getObscuringViews(v);
                boolean covered = Concurrency.INSTANCE.isVisible(v);
                this.tracker.update(v, covered, above);
                // A fresh check is posted each time, keeping the one-second period for as long as
                // both conditions hold.
                v.postDelayed((Runnable)(new ExposureTracker.ExposureCheck(v, this.tracker)), 1000L);
            }

        }

        public ExposureCheck(@NotNull View view, @NotNull ExposureTracker tracker) {
            Checks.checkNotNullParameter(view, StringDecoder.decode(""));
            Checks.checkNotNullParameter(tracker, StringDecoder.decode(""));
            this.tracker = tracker;
            this.viewRef = new WeakReference<>(view);
        }
    }
}
