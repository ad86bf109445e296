/*
 * Closes a Closeable once a block has run. If the block succeeded, an error from close reaches the
 * caller. If the block already failed, the close error is attached to that failure as suppressed,
 * so the original error stays the one thrown. A null closeable is ignored.
 */
package app.tracking;

import java.io.Closeable;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

public final class Closeables
{
    public static final void closeFinally(Closeable closeable, Throwable th) throws IOException, IllegalAccessException,
            InvocationTargetException {
        if (closeable == null) {
            return;
        }
        if (th == null) {
            closeable.close();
            return;
        }
        try {
            closeable.close();
        } catch (Throwable th2) {
            ThrowableSuppressor.addSuppressed(th, th2);
        }
    }
}
