package app.tracking;

public interface ActionListener {
    /** The ad view loaded (AdViewHolder.notifyLoaded). */
    void reportDismiss();

    /** The ad view failed with a message (AdViewHolder.notifyMessage). */
    void onAdFailed(String str);

    default void onLoaded() { reportDismiss(); }

    default void onMessage(String message) { onAdFailed(message); }
}
