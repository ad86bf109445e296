package app.tracking;

/**
 * The placement configs the ad layer keeps in its settings store (AdManager3.settings, one text
 * per placement id, as ConfigRequester saved it), read as config entries
 * (HostActions.getConfigStore(), the splash countdown).
 */
public final class PlacementConfigStore {
    public static final PlacementConfigStore INSTANCE = new PlacementConfigStore();

    private PlacementConfigStore() {
    }

    /** The stored config of this placement, or null while the ad layer has none. */
    public final ConfigEntry getEntry(int placementId) {
        KeyValueStore2 settings = AdManager3.settings;
        if (settings == null) {
            return null;
        }
        String text = settings.getStringAtSlot(placementId);
        if (text == null || text.isEmpty()) {
            return null;
        }
        ConfigEntry entry = new ConfigEntry();
        entry.setValue(text);
        return entry;
    }
}
