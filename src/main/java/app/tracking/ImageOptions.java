/*
 * Gives the largest decode width and height in pixels for each kind of ad image. A nonzero sizeDp
 * is scaled by the screen density for both sides; otherwise each side is a fraction of the
 * screen's pixel size.
 */
package app.tracking;

import android.content.Context;
import android.util.DisplayMetrics;

/** Decode bounds for ad images: DEFAULT (screen), Bn (banner/cover image), Ic (icon). */
public enum ImageOptions {
    DEFAULT(1f, 1f, 0),
    Bn(1f, 0.5f, 0),
    Ic(0f, 0f, 128);

    private final float widthOfScreen;
    private final float heightOfScreen;
    private final int sizeDp;

    ImageOptions(float widthOfScreen, float heightOfScreen, int sizeDp) {
        this.widthOfScreen = widthOfScreen;
        this.heightOfScreen = heightOfScreen;
        this.sizeDp = sizeDp;
    }

    public final int getMaxWidth$venice(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // E.g. Ic at density 2.0 gives 256 px; Bn on a 1080x1920 screen gives width 1080 and
        // height 960.
        return sizeDp > 0 ? (int) (sizeDp * metrics.density) : (int) (metrics.widthPixels * widthOfScreen);
    }

    public final int getMaxHeight$venice(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return sizeDp > 0 ? (int) (sizeDp * metrics.density) : (int) (metrics.heightPixels * heightOfScreen);
    }
}
