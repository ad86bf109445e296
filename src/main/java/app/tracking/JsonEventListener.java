/*
 * Callback that receives a named event together with its JSON payload.
 */
package app.tracking;

import org.json.JSONObject;

public interface JsonEventListener {
    void onJsonEvent(String name, JSONObject data);
}
