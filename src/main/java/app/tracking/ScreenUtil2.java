/*
 * Screen helpers reached through one ScreenHelper instance: screen width and height in pixels read
 * from the default display of a window service, and dp-to-pixel conversion. Each method has a
 * static $default companion that replaces the context with AppHost's context when bit 0 of the
 * mask is set, so a caller can leave the context out by setting that bit. Width and height throw
 * NullPointerError when the context or service is missing, while dpToPx without a context returns
 * dp unconverted.
 */
package app.tracking;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public final class ScreenUtil2 {
    public static final class ScreenHelper {
        public final int screenWidth(Context context) {
            Object systemService;
            if (context != null) {
                systemService = context.getSystemService(StringDecoder.decode(""));
            } else {
                systemService = null;
            }

            // A null context lands here too, so a missing context and a missing service raise the
            // same error.
            if (systemService == null) {
                String message = StringDecoder.decode("");
                throw new NullPointerError(message);
            } else {
                WindowManager wm = (WindowManager)systemService;
                DisplayMetrics metrics = new DisplayMetrics();
                // getMetrics fills the DisplayMetrics object passed in.
                wm.getDefaultDisplay().getMetrics(metrics);
                return metrics.widthPixels;
            }
        }

        // Falls back to the application context when bit 0 of the mask is set.
        public static int screenWidth$default(ScreenHelper helper, Context context, int mask, Object marker) {
            // Only bit 0 is tested: a mask of 1 or 3 replaces the passed context, while 0 or 2
            // keeps it.
            if ((mask & 1) != 0) {
                context = (Context)AppHost.instance.getContext();
            }

            return helper.screenWidth(context);
        }

        public final int screenHeight(Context context) {
            Object systemService;
            if (context != null) {
                systemService = context.getSystemService(StringDecoder.decode(""));
            } else {
                systemService = null;
            }

            // Same null handling as screenWidth: a missing context or service throws.
            if (systemService == null) {
                String message = StringDecoder.decode("");
                throw new NullPointerError(message);
            } else {
                WindowManager wm = (WindowManager)systemService;
                DisplayMetrics metrics = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(metrics);
                return metrics.heightPixels;
            }
        }

        // Falls back to the application context when bit 0 of the mask is set.
        public static int screenHeight$default(ScreenHelper helper, Context context, int mask, Object marker) {
            if ((mask & 1) != 0) {
                context = (Context)AppHost.instance.getContext();
            }

            return helper.screenHeight(context);
        }

        public final int dpToPx(Context context, float dp) {
            // Without a context there is no density, so dp is truncated and treated as pixels: 4.7
            // gives 4.
            if (context == null) {
                return (int)dp;
            } else {
                Resources resources = context.getResources();
                Checks.checkValueNotNull(resources, StringDecoder.decode(""));
                // Rounds to nearest for non-negative dp: 3 dp at density 1.5 is 4.5, plus 0.5 is
                // 5.0, giving 5.
                return (int)(dp * resources.getDisplayMetrics().density + 0.5F);
            }
        }

        // Falls back to the application context when bit 0 of the mask is set.
        public static int dpToPx$default(ScreenHelper helper, Context context, float dp, int mask, Object marker) {
            if ((mask & 1) != 0) {
                context = (Context)AppHost.instance.getContext();
            }

            return helper.dpToPx(context, dp);
        }

        private ScreenHelper() {
        }

        /**
         * Public route to the private constructor; the argument is ignored.
         */
        public ScreenHelper(ConstructorMarker constructorMarker) {
            this();
        }
    }

    /**
     * Shared helper that callers use instead of constructing their own.
     */
    public static final ScreenHelper instance = new ScreenUtil2.ScreenHelper((ConstructorMarker)null);
}
