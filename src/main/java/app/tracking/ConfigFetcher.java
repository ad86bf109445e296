package app.tracking;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * AdManager3's delayed preload: started once, a random moment after initialisation, it makes every
 * placement registered so far fetch its config and fill its cache.
 */
public final class ConfigFetcher {
    private boolean started;

    public final void start() {
        if (this.started) {
            return;
        }
        this.started = true;
        AdManager3 manager = AdManager3.getInstance();
        if (manager == null) {
            return;
        }
        List<Map<?, ?>> slotMaps = new ArrayList<>();
        slotMaps.add(AdManager3.getBannerSlots(manager));
        slotMaps.add(AdManager3.getSplashSlots(manager));
        slotMaps.add(AdManager3.getInterstitialSlots(manager));
        slotMaps.add(AdManager3.getNativeSlots(manager));
        slotMaps.add(AdManager3.getVideoSlots(manager));
        for (Map<?, ?> slots : slotMaps) {
            for (Object slot : new ArrayList<>(slots.values())) {
                if (slot instanceof BaseLoader) {
                    ((BaseLoader) slot).ensureStarted();
                }
            }
        }
    }
}
