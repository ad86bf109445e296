/*
 * Measures a view's on-screen position and size, and gives the view's area as a whole-number
 * percentage of the default display's area.
 */
package app.tracking;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

/**
 * View信息
 */
public class ViewBounds {

    private static float cachedDensity;

    public int left;
    public int top;
    public int width;
    public int height;

    /**
     * 计算View的屏幕面积占比
     *
     * @param view View
     * @return View的屏幕面积占比
     */
    public static int screenCoverage(View view) {
        // -1 signals failure: a null view, no application, or any exception while measuring,
        // including a zero-sized display.
        int viewSize = -1;
        if (view == null || SessionTracker.application == null) {
            return viewSize;
        }
        try {
            ViewBounds viewInfo = ViewBounds.measure(view);
            WindowManager wm = (WindowManager) SessionTracker.application.getSystemService(StringDecoder.decode(""));
            DisplayMetrics metrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(metrics);
            // Integer division truncates the result. For example, a 540x960 view on a 1080x1920
            // display gives 518400*100/2073600 = 25.
            viewSize = viewInfo.height * viewInfo.width * 100 / (metrics.heightPixels * metrics.widthPixels);
        } catch (Exception e) {

        }
        return viewSize;
    }

    /**
     * Position comes from getLocationOnScreen, while width and height are the view's full laid-out
     * size, so a view that has not been laid out yet measures 0 by 0.
     */
    public static ViewBounds measure(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);

        ViewBounds viewInfo = new ViewBounds();
        viewInfo.left = location[0];
        viewInfo.top = location[1];
        viewInfo.width = view.getWidth();
        viewInfo.height = view.getHeight();

        return viewInfo;
    }

}
