/*
 * Captures a view's class name, screen position and size in pixels, and writes them to JSON in
 * density-independent units. fromView takes the snapshot, and toJson converts each pixel value
 * through toDp. toDp reads the display density once from SessionTracker.application and keeps it
 * in a static field that every instance shares.
 */
package app.tracking;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * View信息
 */
public class ViewInfo2 {

    /**
     * Zero until it is first read from the application's display metrics; while it is zero, toDp
     * returns raw pixels.
     */
    private static float cachedDensity;
    public int left;
    public int top;
    public int width;
    public int height;
    private String className;

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(""), className);
            json.put(StringDecoder.decode(""), toDp(left));
            json.put(StringDecoder.decode(""), toDp(top));
            json.put(StringDecoder.decode(""), toDp(width));
            json.put(StringDecoder.decode(""), toDp(height));
        } catch (JSONException e) {
            // A failing put is only printed, and the partly filled object is still returned.
            e.printStackTrace();
        }

        return json;
    }

    private double toDp(int px) {
        if (cachedDensity == 0 && SessionTracker.application != null) {
            cachedDensity = SessionTracker.application.getResources().getDisplayMetrics().density;
        }
        // For example, 300 px at density 2.0 gives 150.0; with no density known, 300 is returned
        // unchanged.
        return cachedDensity > 0 ? px / cachedDensity : px;
    }

    public static ViewInfo2 fromView(View view) {
        int[] location = new int[2];
        // left and top are absolute screen coordinates, not offsets inside the parent.
        view.getLocationOnScreen(location);

        ViewInfo2 info = new ViewInfo2();
        info.className = view.getClass().getName();
        info.left = location[0];
        info.top = location[1];
        info.width = view.getWidth();
        info.height = view.getHeight();

        return info;
    }
}
