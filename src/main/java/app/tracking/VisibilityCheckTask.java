package app.tracking;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Checks once a second, while its tracker is tracking, whether the tracked view is on screen and which
 * views are drawn over it, and hands that to VisibilityTracker.update.
 */
final class VisibilityCheckTask implements Runnable {
    private static final long INTERVAL_MS = 1000;

    private final WeakReference<View> viewRef;
    private final VisibilityTracker tracker;

    VisibilityCheckTask(View view, VisibilityTracker tracker) {
        this.viewRef = new WeakReference<>(view);
        this.tracker = tracker;
    }

    @Override
    public void run() {
        if (!tracker.tracking || tracker.finished) {
            return;
        }
        View view = viewRef.get();
        if (view == null) {
            tracker.update(null, false, new ArrayList<ViewInfo2>());
            return;
        }
        Rect visibleRect = new Rect();
        boolean visible = view.isShown() && view.getGlobalVisibleRect(visibleRect);
        tracker.update(view, visible, visible ? coveringViews(view, visibleRect) : new ArrayList<ViewInfo2>());
        view.postDelayed(this, INTERVAL_MS);
    }

    /** Shown views that come after the view (or one of its ancestors) in a parent and overlap it on screen. */
    private static ArrayList<ViewInfo2> coveringViews(View view, Rect visibleRect) {
        ArrayList<ViewInfo2> result = new ArrayList<>();
        View child = view;
        ViewParent parent = view.getParent();
        while (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            for (int i = group.indexOfChild(child) + 1; i < group.getChildCount(); i++) {
                View sibling = group.getChildAt(i);
                Rect siblingRect = new Rect();
                if (sibling.isShown() && sibling.getGlobalVisibleRect(siblingRect)
                        && Rect.intersects(siblingRect, visibleRect)) {
                    result.add(ViewInfo2.fromView(sibling));
                }
            }
            child = group;
            parent = group.getParent();
        }
        return result;
    }
}
