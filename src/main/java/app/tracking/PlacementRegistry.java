package app.tracking;

import android.content.Context;

/**
 * Registry of the ad placements, kept by AdManager3 (AdManager3.adRegistry) over the ad layer's
 * settings store.
 */
public final class PlacementRegistry {
    private final Context context;
    private final KeyValueStore2 settings;

    public PlacementRegistry(Context context, KeyValueStore2 settings) {
        this.context = context;
        this.settings = settings;
    }

    public final Context getContext() {
        return this.context;
    }

    public final KeyValueStore2 getSettings() {
        return this.settings;
    }
}
