package app.tracking;

import android.util.SparseArray;
import android.util.SparseIntArray;

/**
 * Per-placement load state of the ad core: the last config/load result code ("level", 0 while
 * nothing is recorded) and the last status code ("mode", ErrorCode.N while no error is recorded).
 */
public final class StateRegistry {
    public static final StateRegistry INSTANCE = new StateRegistry();

    private final SparseIntArray levels = new SparseIntArray();
    private final SparseArray<ErrorCode> modes = new SparseArray<>();

    private StateRegistry() {
    }

    /** Records the result code of the placement's config load (0 = none yet). */
    public synchronized void setConfigured(int placementId, int code) {
        levels.put(placementId, code);
    }

    /** Records the status of the placement's last load. */
    public synchronized void setConfigured(int placementId, ErrorCode code) {
        setMode(placementId, code);
    }

    public synchronized int getLevel(int placementId) {
        return levels.get(placementId, 0);
    }

    public synchronized void setMode(int placementId, ErrorCode code) {
        modes.put(placementId, code != null ? code : ErrorCode.N);
    }

    public synchronized ErrorCode getMode(int placementId) {
        ErrorCode code = modes.get(placementId);
        return code != null ? code : ErrorCode.N;
    }

    /** Clears the status before a new show/load attempt. */
    public synchronized void resetState(int placementId) {
        modes.put(placementId, ErrorCode.N);
    }
}
