/*
 * Supplies BaseLoader's lazy handler: each invoke starts a new HandlerThread and returns a Handler
 * on its looper, so posted tasks run one at a time off the main thread.
 */
package app.tracking;

import kotlin.jvm.internal.Lambda;
import android.os.Handler;
import android.os.HandlerThread;

final class HandlerFactory extends Lambda implements ResultBlock {

    public static final HandlerFactory instance = new HandlerFactory();

    @Override
    public Object invoke() {
        return this.createHandler();
    }

    public final Handler createHandler() {
        HandlerThread thread = new HandlerThread(StringDecoder.decode(""));
        thread.start();
        return new Handler(thread.getLooper());
    }

    HandlerFactory() {
        super(0);
    }
}
