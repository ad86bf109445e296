/*
 * Converts density-independent pixels to whole pixels using the context's display metrics.
 */
package app.tracking;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

public final class DimensionUtil {
    public static final DimensionUtil instance = new DimensionUtil();

    private DimensionUtil() {
    }

    /**
     * Adding 0.5 before the int cast rounds to nearest for non-negative values: 10 dp at density
     * 2.625 is 26.25, plus 0.5 is 26.75, truncated to 26.
     */
    public static final int dpToPx(Context context, int dp) {
        Checks.checkParameterNotNull(context, StringDecoder.decode(""));
        Resources resources = context.getResources();
        Checks.checkValueNotNull(resources, StringDecoder.decode(""));
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP.
        return (int)(TypedValue.applyDimension(1, (float)dp, resources.getDisplayMetrics()) + 0.5F);
    }
}
