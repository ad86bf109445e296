package app.tracking;

import java.util.Map;

public interface EventSink5 {

    void putParam(String eventName, String key, Object value);

    void send(String eventName, Map<String, Object> params);
}
