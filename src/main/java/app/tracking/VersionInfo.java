/*
 * Answers StringLookup's fallback queries with the app's version name and version code, as text
 * from PackageInfoHelper.
 */
package app.tracking;

import java.util.HashMap;
import java.util.Map;

/** The app's version facts (version name and code) by name: StringLookup's fallback table. */
public final class VersionInfo {
    public static final VersionInfo INSTANCE = new VersionInfo();

    private static final String KEY_VERSION_NAME = StringDecoder.decode("");
    private static final String KEY_VERSION_CODE = StringDecoder.decode("");

    private VersionInfo() {
    }

    /**
     * The table is built again on every call, so each lookup reads PackageInfoHelper's current
     * values.
     */
    private Map<String, String> table() {
        Map<String, String> table = new HashMap<>();
        table.put(KEY_VERSION_NAME, PackageInfoHelper.INSTANCE.getVersionName());
        table.put(KEY_VERSION_CODE, String.valueOf(PackageInfoHelper.INSTANCE.getVersionCode()));
        return table;
    }

    public final String lookup(String key) {
        return table().get(key);
    }

    public final boolean contains(String key) {
        // A key counts as present only when its value is not null; the version code is always
        // present as text.
        return table().get(key) != null;
    }
}
