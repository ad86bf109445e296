package app.components;

import android.content.Context;
import android.net.Uri;

/**
 * Address of the stored-events table that EventStore reads and clears through the content resolver
 * (authority = package name + ".events"; the provider behind it is declared by the manifest).
 */
public final class DatabaseProvider {
    private static final String AUTHORITY_SUFFIX = ".events";
    private static final String PATH_EVENTS = "events";

    private DatabaseProvider() {
    }

    public static Uri getContentUri(Context context) {
        return new Uri.Builder()
                .scheme("content")
                .authority(context.getPackageName() + AUTHORITY_SUFFIX)
                .appendPath(PATH_EVENTS)
                .build();
    }
}
