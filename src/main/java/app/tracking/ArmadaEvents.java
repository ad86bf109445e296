/*
 * Passes ad events from an Item to registered listeners through static lists shared by way of
 * INSTANCE. addListener files each listener under each listener interface it implements.
 * notifyInfo and notifyStatus build one ArmadaInfo from the Item through InfoFactory and hand it
 * to each listener of the matching kind.
 */
package app.tracking;

import com.gardavio.android.armada.sdk.ArmadaInfo;

import java.util.ArrayList;

public final class ArmadaEvents {
    public static final ArmadaEvents INSTANCE;
    /**
     * Holds every registered listener; notifications go only through the two typed lists below.
     */
    private static final ArrayList<BaseListener> listeners = new ArrayList<>();
    private static final ArrayList<InfoListener> infoListeners = new ArrayList<>();
    private static final ArrayList<StatusListener> statusListeners = new ArrayList<>();
    public interface BaseListener {
    }

    public interface InfoListener {
        void onInfo(Item tracker, ArmadaInfo info);
    }

    public interface StatusListener {
        void onStatus(Item tracker, ArmadaInfo info);
    }



    public final static class InfoFactory {
        public static final InfoFactory INSTANCE = new InfoFactory();

        /**
         * Puts the item's ad id and then its ad data code into a new ArmadaInfo, in that order,
         * through two ccc calls.
         */
        public final ArmadaInfo createInfo(Item adTracker) {
            Checks.checkParameterIsNotNull(adTracker, StringDecoder.decode(""));
            ArmadaInfo info = new ArmadaInfo();
            info.ccc(adTracker.getAdId());
            info.ccc(adTracker.getAdData().getCode());
            return info;
        }

        private InfoFactory() {
        }
    }

    /**
     * There is no duplicate check: the same listener added twice is notified twice. A listener
     * that implements both interfaces goes into both lists.
     */
    public final void addListener(BaseListener listener) {
        Checks.checkParameterIsNotNull(listener, StringDecoder.decode(""));
        ArmadaEvents.listeners.add(listener);
        if (listener instanceof InfoListener) {
            ArmadaEvents.infoListeners.add((InfoListener) listener);
        }
        if (listener instanceof StatusListener) {
            ArmadaEvents.statusListeners.add((StatusListener) listener);
        }

    }

    public final void notifyInfo(Item tracker) {
        Checks.checkParameterIsNotNull(tracker, StringDecoder.decode(""));
        ArmadaInfo info = InfoFactory.INSTANCE.createInfo(tracker);
        // Each listener receives the result of ccm() on the single info built for this call.
        for (InfoListener listener : infoListeners) {
            listener.onInfo(tracker, info.ccm());
        }

    }

    public final void notifyStatus(Item tracker) {
        Checks.checkParameterIsNotNull(tracker, StringDecoder.decode(""));
        ArmadaInfo info = InfoFactory.INSTANCE.createInfo(tracker);
        for (StatusListener listener : statusListeners) {
            listener.onStatus(tracker, info.ccm());
        }

    }

    private ArmadaEvents() {
    }

    static {
        ArmadaEvents events = new ArmadaEvents();
        INSTANCE = events;
    }

    /**
     * Declared after the static block, so it copies INSTANCE once that has been set; declared
     * above the block, it would hold null.
     */
    public static final ArmadaEvents instance = INSTANCE;
}
