/*
 * Converts density-independent pixels to physical pixels using the system display density, read
 * once when the class loads.
 */
package app.tracking;

import android.content.res.Resources;

public final class DensityUtil2 {
    public static final DensityUtil2 instance = new DensityUtil2();
    public static final DensityUtil2 Companion = instance;
    private static final float density;

    static {
        Resources system = Resources.getSystem();
        Checks.checkExpression(system, "Resources.getSystem()");
        // Stored in a static final field, so later density changes are not picked up.
        density = system.getDisplayMetrics().density;
    }

    private DensityUtil2() {
    }

    public final int dpToPx(float dp) {
        // Adding 0.5 before truncation rounds to the nearest pixel for non-negative values; for
        // example, 10dp at density 2.75 gives 27.5 + 0.5 = 28.0, which is 28 px.
        return (int) ((dp * density) + 0.5f);
    }
}
