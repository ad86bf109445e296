package app.tracking;

import java.util.HashMap;
import java.util.Map;

/**
 * Named app events ("check_in_popup", "battle_retry", ...). Events go out through Logger9, which
 * logs them when logging is on and hands them to the app's event sink.
 */
public final class Analytics2 {
    public static final Analytics2 instance = new Analytics2();
    public static final Analytics2 INSTANCE = instance;

    private Analytics2() {
    }

    public final void send(String name, Map<String, ?> params) {
        Checks.checkParameterNotNull(name, "name");
        Map<String, Object> copy = new HashMap<String, Object>();
        if (params != null) {
            copy.putAll(params);
        }
        Logger9.instance.send(name, copy);
    }

    /** An event without parameters. */
    public final void log(String name) {
        send(name, new HashMap<String, Object>());
    }
}
