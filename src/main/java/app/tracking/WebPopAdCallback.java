/*
 * Shared callback instance passing each received value, cast to String, to a handler with an empty
 * body.
 */
package app.tracking;

import android.webkit.ValueCallback;

final class WebPopAdCallback<T> implements ValueCallback {
    public static final WebPopAdCallback INSTANCE = new WebPopAdCallback<>();

    @Override
    public void onReceiveValue(Object arg) {
        handleResult((String) arg);
    }

    public final void handleResult(String s) {
    }
}
