/*
 * Supplies the lazy factory used by RewardedVideoDispatcher. Each invoke creates a Handler bound
 * to the main looper, so posted tasks run on the UI thread.
 */
package app.tracking;

import android.os.Handler;
import android.os.Looper;

final class MainHandlerProvider extends LambdaBase implements ResultBlock {
    public static final MainHandlerProvider INSTANCE = new MainHandlerProvider();

    public final Handler createMainHandler() {
        return new Handler(Looper.getMainLooper());
    }

    @Override
    public Object invoke() {
        return createMainHandler();
    }

    MainHandlerProvider() {
        super(0);
    }
}
