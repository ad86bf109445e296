/*
 * Implements ConfigStore2 with no storage: getSavedKeys returns a new empty list on each call, and
 * saveConfig only null-checks its arguments before discarding them.
 */
package app.tracking;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class NoOpReporter
 implements ConfigStore2 {

    NoOpReporter() {
    }

    @Override
    public List<String> getSavedKeys() {
        return (List<String>) new ArrayList<String>();
    }

    @Override
    public void saveConfig(String key, Map<?, ?> config) {
        Checks.checkNotNullParameter(key, StringDecoder.decode("Eg=="));
        Checks.checkNotNullParameter(config, StringDecoder.decode("DAVC"));
    }
}
