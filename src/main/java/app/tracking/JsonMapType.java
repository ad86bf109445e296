package app.tracking;

import java.util.Map;

public final class JsonMapType extends TypeCapture<Map<String, Object>> {
    JsonMapType() {
    }
}
