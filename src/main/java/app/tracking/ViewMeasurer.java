package app.tracking;

import android.graphics.Rect;
import android.view.View;

import java.util.ArrayList;

/** How much of a view the user can see: its on-screen part minus what the given views lie over it. */
public final class ViewMeasurer {
    private ViewMeasurer() {
    }

    /**
     * @param keyView  the measured view
     * @param covering views drawn above keyView (screen coordinates)
     * @return visible share of keyView in percent (0..100)
     */
    public static int visiblePercent(View keyView, ArrayList<ViewInfo2> covering) {
        if (keyView == null || !keyView.isShown()) {
            return 0;
        }
        long total = (long) keyView.getWidth() * keyView.getHeight();
        if (total <= 0) {
            return 0;
        }
        Rect visible = new Rect();
        if (!keyView.getGlobalVisibleRect(visible)) {
            return 0;
        }
        long visibleArea = (long) visible.width() * visible.height();
        long coveredArea = 0;
        if (covering != null) {
            for (ViewInfo2 info : covering) {
                Rect cover = new Rect(info.left, info.top, info.left + info.width, info.top + info.height);
                if (cover.intersect(visible)) {
                    coveredArea += (long) cover.width() * cover.height();
                }
            }
        }
        long shown = Math.max(0L, visibleArea - coveredArea);
        return (int) Math.min(100L, shown * 100L / total);
    }
}
