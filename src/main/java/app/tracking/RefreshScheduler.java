package app.tracking;

/**
 * Re-requests the placement configs of AdManager3: run from the hourly check when an enabled
 * placement still has no config (its stored mark is 0).
 */
public final class RefreshScheduler {
    public static final RefreshScheduler instance = new RefreshScheduler();

    private RefreshScheduler() {
    }

    public final void refresh() {
        AdManager3 manager = AdManager3.getInstance();
        KeyValueStore2 store = AdManager3.settings;
        if (manager == null || store == null) {
            return;
        }
        for (Integer id : manager.getEnabledIds()) {
            if (id == null || store.getIntMarkAt(id.intValue()) != 0) {
                continue;
            }
            BaseLoader slot = manager.findSlot(id.intValue());
            if (slot != null) {
                slot.start();
            }
        }
    }
}
