/*
 * Reads and writes two integer debug values, the dice point and the net environment, in the
 * storage instance named "DEBUG_DATA". Each getter passes 0 as the default, and each accessor
 * fetches that storage again on every call instead of keeping a reference.
 */
package app.tracking;

public final class DebugSettings {
    public static final DebugSettings INSTANCE = new DebugSettings();

    private DebugSettings() {
    }

    public final int getDicePoint() {
        BaseStorage storage = BaseStorage.companion.getInstance("DEBUG_DATA");
        return storage.getInt("KEY_DICE_POINT", 0);
    }

    public final void setDicePoint(int value) {
        BaseStorage storage = BaseStorage.companion.getInstance("DEBUG_DATA");
        storage.putInt("KEY_DICE_POINT", value);
    }

    public final int getNetEnvir() {
        BaseStorage storage = BaseStorage.companion.getInstance("DEBUG_DATA");
        return storage.getInt("KEY_NET_ENVIR", 0);
    }

    public final void setNetEnvir(int value) {
        BaseStorage storage = BaseStorage.companion.getInstance("DEBUG_DATA");
        storage.putInt("KEY_NET_ENVIR", value);
    }
}
