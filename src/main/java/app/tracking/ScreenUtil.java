package app.tracking;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

/**
 * Screen sizes for ad views: the screen in pixels, dp to pixels, and an ad's design size (in dp)
 * scaled down to fit on the screen.
 */
public final class ScreenUtil {

    private ScreenUtil() {
    }

    public static int dipToPx(Context context, int dip) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dip * density + 0.5f);
    }

    /**
     * Width and height of the screen area the app draws in, in pixels.
     */
    public static Point getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * The design size width x height (dp) in pixels, scaled down with its aspect ratio kept when
     * it is wider or taller than the screen. A missing size (0 or less) gives the screen size.
     */
    public static Point getFittedSize(Context context, int width, int height) {
        Point screen = getScreenSize(context);
        if (width <= 0 || height <= 0) {
            return screen;
        }
        int widthPx = dipToPx(context, width);
        int heightPx = dipToPx(context, height);
        float scale = Math.min(1f, Math.min((float) screen.x / widthPx, (float) screen.y / heightPx));
        return new Point(Math.round(widthPx * scale), Math.round(heightPx * scale));
    }
}
