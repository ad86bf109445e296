/*
 * Ad base that adds an availability check against a Context and forwards progress events to a
 * single ProgressListener. Setting a listener replaces the earlier one, and events dispatched
 * while no listener is set are dropped.
 */
package app.tracking;

import android.content.Context;

public abstract class EventfulAd extends BaseAd {

    public abstract boolean isAvailable(Context context);

    private ProgressListener eventListener;

    public final void setEventListener(ProgressListener progressListener) {
        Checks.checkParam(progressListener, StringDecoder.decode(""));
        this.eventListener = progressListener;
    }

    protected final void dispatchEvent() {
        ProgressListener progressListener = this.eventListener;
        if (progressListener != null && progressListener != null) {
            progressListener.onEvent();
        }
    }

    protected final void dispatchValueEvent(float f, String str) {
        // The label goes through the parameter check even when no listener is registered to
        // receive it.
        Checks.checkParam(str, StringDecoder.decode(""));
        ProgressListener progressListener = this.eventListener;
        if (progressListener != null && progressListener != null) {
            progressListener.onEvent(f, str);
        }
    }
}
