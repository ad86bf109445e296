/*
 * Copies every key of the app's manifest meta-data bundle into a new Extras map. A null context
 * gives an empty map.
 */
package app.tracking;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the extras for the ad engine from the application's manifest meta-data.
 */
public final class ExtrasSource {
    public static final ExtrasSource INSTANCE = new ExtrasSource();

    private ExtrasSource() {
    }

    public final Extras load(Context context) {
        Extras extras = new Extras();
        if (context == null) {
            return extras;
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta != null) {
                for (String key : meta.keySet()) {
                    extras.put(key, meta.get(key));
                }
            }
        } catch (Exception e) {
            // Failures are only printed, and any keys copied before the error stay in the returned
            // map.
            e.printStackTrace();
        }
        return extras;
    }
}
