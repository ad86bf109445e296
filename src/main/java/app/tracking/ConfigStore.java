/*
 * Process-wide holder for a string-keyed settings map, created on first use and read through
 * getDebugMode.
 */
package app.tracking;

import java.util.HashMap;
import java.util.Map;

public class ConfigStore {
    private Map<String, ?> settings;
    private static volatile ConfigStore instance = null;

    private ConfigStore() {
        // A second construction fails once getInstance has built the instance.
        if (instance != null) {
            throw new RuntimeException("Use getInstance() method to get the single instance of this class.");
        }
        settings = new HashMap<>();
    }

    /**
     * Double-checked locking on a volatile field, so racing threads still build only one
     * ConfigStore.
     */
    public static ConfigStore getInstance() {
        if (instance == null) {
            synchronized (ConfigStore.class) {
                if (instance == null)
                {
                    instance = new ConfigStore();
                }
            }
        }
        return instance;
    }


    /**
     * Yields 0 when the key is absent, when its value is null, or when it is not an Integer; the
     * ClassCastException is caught and printed.
     */
    public int getDebugMode() {
        Integer debugMode = 0;
        try
        {
            if(settings.containsKey("debugMode"))
                debugMode = (Integer)settings.get("debugMode");
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        return debugMode == null ? 0 : debugMode;
    }

}
