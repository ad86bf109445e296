/*
 * Captures Map<String, Object> as a runtime Type for Gson's generic deserialization.
 */
package app.tracking;

import com.google.gson.reflect.TypeToken;
import java.util.Map;

public final class JsonMapType extends TypeToken<Map<String, Object>> {
    JsonMapType() {
    }
}
