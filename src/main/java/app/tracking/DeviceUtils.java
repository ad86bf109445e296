/*
 * Static device helpers: mapping display rotation plus configured orientation to an activity
 * orientation constant, sizing a disk cache from the volume holding a directory, and checking a
 * runtime permission without throwing.
 */
package app.tracking;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.StatFs;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import java.io.File;

public class DeviceUtils {

    /**
     * For example portrait at ROTATION_90 gives reverse portrait, portrait at ROTATION_0 gives
     * portrait, landscape at ROTATION_270 gives reverse landscape, and an undefined orientation is
     * logged and falls back to reverse portrait.
     */
    static int computeRotation(int rotation, int orientation) {
        int result;
        if (Configuration.ORIENTATION_PORTRAIT == orientation) {
            result =
                    (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_180)
                            ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
                            : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        } else if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
            result =
                    (rotation == Surface.ROTATION_180 || rotation == Surface.ROTATION_270)
                            ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                            : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        } else {
            Logger4.log(StringDecoder.decode(""));
            result = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
        }

        return result;
    }

    @SuppressWarnings("WeakerAccess")
    public static int getScreenOrientation(@NonNull Activity activity) {
        int rotation =
                activity.getWindowManager().getDefaultDisplay().getRotation();
        int orientation =
                activity.getResources().getConfiguration().orientation;

        return computeRotation(rotation, orientation);
    }

    public static long getCacheSize(File dir) {
        // 30 MB default
        return clampCacheSize(dir, 31457280L);
    }

    // A fiftieth of the volume size, kept between 30 MB and 100 MB
    public static long clampCacheSize(File dir, long cacheSize) {
        try {
            StatFs statFs = new StatFs(dir.getAbsolutePath());
            // Block count is cast to long before multiplying so large volumes don't overflow int;
            // e.g. a 10 GB volume gives about 200 MB, which the clamp below cuts to 100 MB.
            cacheSize = ((long) statFs.getBlockCount() * statFs.getBlockSize()) / 50;
        } catch (IllegalArgumentException unused) {
            Logger4.log(StringDecoder.decode(""));
        }

        // 104857600 is 100 MB and 31457280 is 30 MB, so the result always lies between them.
        return Math.max(Math.min(cacheSize, 104857600L), 31457280L);
    }

    public static boolean hasPermission(@NonNull Context context,
                                        @NonNull String permission) {
        Preconditions2.checkNotNull(context);
        Preconditions2.checkNotNull(permission);
        boolean hasPerm = false;
        try {
            // Any exception from the check is swallowed and reported as not granted.
            hasPerm = ContextCompat.checkSelfPermission(context, permission)
                    == PackageManager.PERMISSION_GRANTED;
        } catch (Exception ignore) {
        }
        return hasPerm;
    }
}
