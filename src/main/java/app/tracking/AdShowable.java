package app.tracking;

/**
 * A loaded full-screen ad (implemented by ActivityAdCarrier). release() shows it; the listener gets
 * clicks and the event listener the close. The second set of names is what host-side callers use.
 */
public interface AdShowable {
    boolean isReady();

    void release();

    void setListener(AdActionCallback callback);

    void setEventListener(Action2 listener);

    void onAdClicked();

    void destroy();

    SessionConfig getAdData();

    default boolean isValid() {
        return isReady();
    }

    default void cancel() {
        destroy();
    }

    default void onDestroy() {
        destroy();
    }

    default void setActionCallback(AdActionCallback callback) {
        setListener(callback);
    }

    default void setActionListener(AdActionCallback callback) {
        setListener(callback);
    }

    default void setCloseAction(Action2 action) {
        setEventListener(action);
    }

    // The names AdDisplayHelper.tryPop uses.
    default void setCallback(AdActionCallback callback) {
        setListener(callback);
    }

    default void setAction(Action2 action) {
        setEventListener(action);
    }

    default void setPerformer(Action2 action) {
        setEventListener(action);
    }

    /** Placement id the ad was loaded for. */
    default int getId() {
        return getAdData().getSessionId();
    }
}
