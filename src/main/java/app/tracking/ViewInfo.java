/*
 * Captures a view's class name, on-screen position and size in pixels, and serializes them to JSON
 * in density-independent pixels. Factory.fromView fills an instance from a live View, and toJson
 * converts each dimension through toDp. The screen density is cached statically on first use from
 * the application context.
 */
package app.tracking;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

public final class ViewInfo {
    private String name;
    private int x;
    private int y;
    private int width;
    private int height;
    /**
     * Shared by all instances; zero means not yet read, and it stays zero while AppGlobals.context
     * is null.
     */
    private static float density;

    public final void setName(String value) { name = value; }

    public final int getX() { return x; }
    public final void setX(int value) { x = value; }

    public final int getY() { return y; }
    public final void setY(int value) { y = value; }

    public final int getWidth() { return width; }
    public final void setWidth(int value) { width = value; }

    public final int getHeight() { return height; }
    public final void setHeight(int value) { height = value; }

    public final JSONObject toJson() {
        JSONObject obj = new JSONObject();
        try {
            // A JSONException is printed, and the object returned then holds only the keys put
            // before the failure.
            obj.put(StringDecoder.decode(""), name);
            obj.put(StringDecoder.decode(""), toDp(x));
            obj.put(StringDecoder.decode(""), toDp(y));
            obj.put(StringDecoder.decode(""), toDp(width));
            obj.put(StringDecoder.decode(""), toDp(height));
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return obj;
    }

    // Converts pixels to dp; the screen density is looked up once and cached.
    private final double toDp(int px) {
        // Retries the lookup on every call until a context is available.
        if (density == 0f) {
            Context context = AppGlobals.context;
            if (context != null) {
                Resources res = context.getResources();
                Checks.checkNotNullExpressionValue(res, StringDecoder.decode(""));
                android.util.DisplayMetrics dm = res.getDisplayMetrics();
                density = dm.density;
            }
        }
        float density = ViewInfo.density;
        // Example: px=300 at density 2.0 gives 150.0; with no density known the raw pixel count is
        // returned.
        return density > 0 ? (double) (px / density) : px;
    }

    public static final Factory FACTORY = new Factory(null);

    public static final class Factory {
        private Factory() {}

        public Factory(ConstructorMarker marker) {
            this();
        }

        public final ViewInfo fromView(View view) {
            Checks.checkNotNull(view, StringDecoder.decode(""));
            int[] loc = new int[2];
            // Fills loc with the view's top-left corner in absolute screen coordinates, x first,
            // then y.
            view.getLocationOnScreen(loc);
            ViewInfo info = new ViewInfo();
            info.setName(view.getClass().getName());
            info.setX(loc[0]);
            info.setY(loc[1]);
            // Width and height read as 0 for a view that has not been laid out yet.
            info.setWidth(view.getWidth());
            info.setHeight(view.getHeight());
            return info;
        }
    }
}
