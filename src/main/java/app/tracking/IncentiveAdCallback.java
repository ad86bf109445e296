/*
 * The shared INSTANCE receives an evaluateJavascript result string and passes it to handleResult,
 * whose empty body discards it.
 */
package app.tracking;

import android.webkit.ValueCallback;

final class IncentiveAdCallback<T> implements ValueCallback {
    public static final IncentiveAdCallback INSTANCE = new IncentiveAdCallback<>();

    @Override
    public void onReceiveValue(Object arg) {
        handleResult((String) arg);
    }

    public final void handleResult(String s) {
    }
}
