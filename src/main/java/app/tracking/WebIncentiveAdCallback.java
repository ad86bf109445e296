/*
 * Stateless singleton callback; each value received is cast to String and given to handleResult,
 * whose body is empty.
 */
package app.tracking;

import android.webkit.ValueCallback;

final class WebIncentiveAdCallback<T> implements ValueCallback {
    public static final WebIncentiveAdCallback INSTANCE = new WebIncentiveAdCallback<>();

    @Override
    public void onReceiveValue(Object arg) {
        handleResult((String) arg);
    }

    public final void handleResult(String s) {
    }
}
