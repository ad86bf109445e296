/*
 * Factory block for the lazy handler in InterstitialDemandListener. Each invoke builds a new
 * Handler bound to the main looper, so runnables posted to it run on the main thread.
 */
package app.tracking;

import kotlin.jvm.internal.Lambda;
import android.os.Handler;
import android.os.Looper;

final class MainHandlerHolder extends Lambda implements ResultBlock {
    public static final MainHandlerHolder INSTANCE = new MainHandlerHolder();

    @Override
    public Object invoke() {
        return createHandler();
    }

    public final Handler createHandler() {
        return new Handler(Looper.getMainLooper());
    }

    MainHandlerHolder() {
        // Arity 0, because invoke takes no arguments.
        super(0);
    }
}
