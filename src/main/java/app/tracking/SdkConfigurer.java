package app.tracking;

import java.util.HashMap;
import java.util.Map;

/** The options given to {@link SdkManager#init}; the engine adds them to every request. */
public final class SdkConfigurer {
    private static final Map<String, String> options = new HashMap<>();

    private SdkConfigurer() {
    }

    public static synchronized void configure(Map<String, String> newOptions) {
        if (newOptions != null) {
            options.putAll(newOptions);
        }
    }

    public static synchronized Map<String, String> getOptions() {
        return new HashMap<>(options);
    }
}
