package app.tracking;

/**
 * Keys of values kept in AppPrefs; getBaseKey() is the stored key.
 */
public enum PrefKey {
    ACTIVATE_OLD_TOKEN;

    public final String getBaseKey() {
        return name();
    }
}
