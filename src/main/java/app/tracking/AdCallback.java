package app.tracking;

import android.content.Context;

/**
 * A loaded rewarded ad (SingleDataItem, WrappedAd2). show(context) plays it; progress carries the
 * reward, the event listener the close. Pairs below are the two name sets used for the same call.
 */
public interface AdCallback {
    void setListener(AdActionCallback callback);

    void setEventListener(Action2 listener);

    default void setProgressListener(AdProgressListener listener) {
        setAdListener(listener);
    }

    default void setAdListener(AdProgressListener listener) {
        setProgressListener(listener);
    }

    default boolean show(Context context) {
        return isReady(context);
    }

    default boolean isReady(Context context) {
        return show(context);
    }

    default void setActionCallback(AdActionCallback callback) {
        setListener(callback);
    }

    default void setActionListener(AdActionCallback callback) {
        setListener(callback);
    }

    default void setAction(Action2 action) {
        setEventListener(action);
    }

    default void setCloseAction(Action2 action) {
        setEventListener(action);
    }
}
