/*
 * Builds a new Handler on the main looper each time it is invoked. NativeAdRenderer2 uses it as
 * the lazy initializer for its handler.
 */
package app.tracking;

import android.os.Handler;
import android.os.Looper;

final class MainHandlerProvider extends LambdaBase implements ResultBlock {
    public static final MainHandlerProvider INSTANCE = new MainHandlerProvider();

    MainHandlerProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        return create();
    }

    public final Handler create() {
        return new Handler(Looper.getMainLooper());
    }
}
