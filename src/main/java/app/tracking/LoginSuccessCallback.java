/*
 * Stateless singleton forwarding each received value to an empty handleResult.
 */
package app.tracking;

import android.webkit.ValueCallback;

final class LoginSuccessCallback<T> implements ValueCallback {
    public static final LoginSuccessCallback INSTANCE = new LoginSuccessCallback<>();

    @Override
    public void onReceiveValue(Object arg) {
        // Null passes this cast; non-String values throw ClassCastException.
        handleResult((String) arg);
    }

    public final void handleResult(String s) {
    }
}
