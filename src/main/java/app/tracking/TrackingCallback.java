package app.tracking;

import java.util.Map;

/**
 * What the tracking client asks of the app (AnalyticsSdk): where an event goes, whose it is and
 * which time it carries.
 */
public interface TrackingCallback {
    /** One event: its name, its type (page or event) and its parameters. */
    void onEvent(String name, String type, Map<String, String> params);

    String getUserId();

    long getTime();
}
