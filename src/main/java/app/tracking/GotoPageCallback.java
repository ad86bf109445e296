/*
 * The shared INSTANCE receives an evaluateJavascript result string and passes it to handleResult,
 * whose empty body discards it.
 */
package app.tracking;

import android.webkit.ValueCallback;

final class GotoPageCallback<T> implements ValueCallback {
    public static final GotoPageCallback INSTANCE = new GotoPageCallback<>();

    @Override
    public void onReceiveValue(Object arg) {
        handleResult((String) arg);
    }

    public final void handleResult(String s) {
    }
}
