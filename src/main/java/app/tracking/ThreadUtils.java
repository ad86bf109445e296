/*
 * Creates a Thread that runs a ResultBlock, applies optional settings and optionally starts it.
 * startThread$default fills in omitted arguments from a bitmask and then calls startThread.
 */
package app.tracking;
import kotlin.Unit;

public final class ThreadUtils {
    public static Thread startThread$default(boolean z, boolean z2, ClassLoader classLoader, String str, int i, ResultBlock resultBlock, int i2, Object obj) {
        // Each bit selects a default: 1 sets start to true, 2 sets daemon to false, 4 sets the
        // class loader to null, 8 sets the name to null and 16 sets the priority to -1. For mask
        // 9, only start and name take defaults. The obj argument is ignored.
        if ((i2 & 1) != 0) {
            z = true;
        }
        boolean z3 = z;
        if ((i2 & 2) != 0) {
            z2 = false;
        }
        boolean z4 = z2;
        if ((i2 & 4) != 0) {
            classLoader = (ClassLoader) null;
        }
        ClassLoader classLoader2 = classLoader;
        if ((i2 & 8) != 0) {
            str = (String) null;
        }
        String str2 = str;
        if ((i2 & 16) != 0) {
            i = -1;
        }
        return startThread(z3, z4, classLoader2, str2, i, resultBlock);
    }

    public static final Thread startThread(boolean z, boolean z2, ClassLoader classLoader, String str, int i, ResultBlock<Unit> resultBlock) {
        Checks.checkParameterIsNotNull(resultBlock, "block");

        final class BlockThread extends Thread {
            final ResultBlock block;

            BlockThread(ResultBlock resultBlock) {
                this.block = resultBlock;
            }

            @Override
            public void run() {
                this.block.invoke();
            }
        }
        Thread thread = new BlockThread(resultBlock);
        // Each setting is applied only when it departs from the default. Daemon is set only when
        // true and priority only when above 0, so -1 keeps the priority the new thread inherited.
        // Name and loader are set only when non-null.
        if (z2) {
            thread.setDaemon(true);
        }
        if (i > 0) {
            thread.setPriority(i);
        }
        if (str != null) {
            thread.setName(str);
        }

        if (classLoader != null) {
            thread.setContextClassLoader(classLoader);
        }

        // When start is false, the thread is returned unstarted and the caller must call start.
        if (z) {
            thread.start();
        }
        return thread;
    }
}
