/*
 * One shared instance receives a value, casts it to String and hands it to handleResult, which
 * discards it.
 */
package app.tracking;

import android.webkit.ValueCallback;

final class RequestPopAdCallback<T> implements ValueCallback {
    public static final RequestPopAdCallback INSTANCE = new RequestPopAdCallback<>();

    @Override
    public void onReceiveValue(Object arg) {
        handleResult((String) arg);
    }

    public final void handleResult(String s) {
    }
}
