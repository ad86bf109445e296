/*
 * Keeps JSON entries in arrays per store id, read or dropped whole.
 */
package app.tracking;

import org.json.JSONArray;
import org.json.JSONObject;

public interface EventQueue {
    void append(String storeId, JSONObject entry);

    void remove(String storeId);

    JSONArray getEvents(String storeId);
}
