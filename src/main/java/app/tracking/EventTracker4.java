/*
 * Adapts ConfigStore2 onto AppContext's remote config and tracker. getSavedKeys returns a fixed
 * first entry, followed by the manifest package from remote config when there is one. saveConfig
 * turns every key and value of a map into a string and reports the result to the tracker under the
 * given session.
 */
package app.tracking;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class EventTracker4 implements ConfigStore2 {

    @Override
    public List<String> getSavedKeys() {
        ArrayList<String> keys = new ArrayList<>();
        keys.add(StringDecoder.decode(""));
        String manifestPkg = AppContext.INSTANCE.getRemoteConfig().getManifestPkg();
        if (manifestPkg != null) {
            keys.add(manifestPkg);
        }

        // The list holds one or two entries; a null manifestPkg leaves only the fixed entry.
        return (List) keys;
    }

    @Override
    public void saveConfig(String session, Map<?, ?> data) {
        Checks.checkParameterIsNotNull(session, StringDecoder.decode(""));
        Checks.checkParameterIsNotNull(data, StringDecoder.decode(""));
        HashMap<String, Object> values = new HashMap<>();

        // String.valueOf turns null keys or values into the text "null", and keys that print the
        // same, such as the Integer 1 and the String "1", collapse so the later entry wins.
        for (Map.Entry<?, ?> entry : data.entrySet()) {
            ((Map) values).put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
        }

        AppContext.INSTANCE.getTracker().report(session, (Map) values);
    }
}
