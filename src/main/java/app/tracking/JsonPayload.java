/*
 * Holds a field map whose toString renders it as a JSON object string.
 */
package app.tracking;

import java.util.Map;

import org.json.JSONObject;

class JsonPayload {
    Map<String, Object> fields;

    @Override
    public String toString() {
        return new JSONObject(this.fields).toString();
    }
}
