/*
 * Implements EventQueue with an unsynchronized HashMap, so entries live only as long as this
 * instance.
 */
package app.tracking;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class MemoryEventStore implements EventQueue {

    private HashMap<String, JSONArray> events = new HashMap<String, JSONArray>();

    @Override
    public void append(String storeId, JSONObject entry) {
        if (!this.events.containsKey(storeId)) {
            this.events.put(storeId, new JSONArray());
        }
        this.events.get(storeId).put(entry);
    }

    @Override
    public void remove(String storeId) {
        this.events.remove(storeId);
    }

    @Override
    public JSONArray getEvents(String storeId) {
        // Returns null, not an empty array, for an id never appended or already removed.
        return this.events.get(storeId);
    }
}
