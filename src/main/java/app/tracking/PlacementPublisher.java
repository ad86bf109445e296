package app.tracking;

import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;

/**
 * Publishes the waterfall of a placement when its config is (re)loaded: keeps the latest
 * PlacementInfo per placement and sends it as a broadcast limited to this app's package
 * (action ACTION_PLACEMENT_INFO, extras placement id, started flag and the info as JSON).
 */
public final class PlacementPublisher {
    public static final String ACTION_PLACEMENT_INFO = "app.tracking.action.PLACEMENT_INFO";
    public static final String EXTRA_PLACEMENT_ID = "placement_id";
    public static final String EXTRA_STARTED = "started";
    public static final String EXTRA_INFO = "info";

    public static final Companion Companion = new Companion();

    private static final PlacementPublisher instance = new PlacementPublisher();

    private final SparseArray<PlacementInfo> published = new SparseArray<>();

    private PlacementPublisher() {
    }

    public static final class Companion {
        private Companion() {
        }

        public PlacementPublisher getInstance() {
            return instance;
        }
    }

    public void publish(Context context, int placementId, PlacementInfo info, boolean started) {
        if (info == null) {
            return;
        }
        synchronized (published) {
            published.put(placementId, info);
        }
        if (context == null) {
            return;
        }
        Intent intent = new Intent(ACTION_PLACEMENT_INFO);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_PLACEMENT_ID, placementId);
        intent.putExtra(EXTRA_STARTED, started);
        intent.putExtra(EXTRA_INFO, info.toJson().toString());
        context.sendBroadcast(intent);
    }
}
