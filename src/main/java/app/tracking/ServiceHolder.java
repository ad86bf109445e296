/*
 * Lazily creates a JsonCodec on the first get() call and keeps it in a static field for later
 * calls.
 */
package app.tracking;

public class ServiceHolder {
    private static JsonCodec instance;

    public static JsonCodec get() {
        if (instance == null) {
            instance = new JsonCodec();
        }
        return instance;
    }
}
