/*
 * Callback receiving one keyed JSON event per onEvent call.
 */
package app.tracking;

import org.json.JSONObject;

public interface JsonCallback {
    void onEvent(String key, JSONObject event);
}
