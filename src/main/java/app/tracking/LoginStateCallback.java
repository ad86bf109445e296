/*
 * Stateless singleton callback that casts each received value to String and passes it to an empty
 * handler.
 */
package app.tracking;

import android.webkit.ValueCallback;

final class LoginStateCallback<T> implements ValueCallback {
    public static final LoginStateCallback INSTANCE = new LoginStateCallback<>();

    @Override
    public void onReceiveValue(Object arg) {
        handleResult((String) arg);
    }

    public final void handleResult(String s) {
    }
}
