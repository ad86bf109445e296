/*
 * Immutable name, version and key strings; EMPTY is one shared instance with all three fields
 * null.
 */
package app.tracking;

public class AppInfo4 {
    public final String key;
    public final String name;
    public final String version;
    public static final AppInfo4 EMPTY = new AppInfo4();

    public AppInfo4() {
        this(null, null, null);
    }

    /**
     * Arguments come in the order name, version, key, which is not the order the fields are
     * declared.
     */
    public AppInfo4(String name, String version, String key) {
        this.name = name;
        this.version = version;
        this.key = key;
    }
}
