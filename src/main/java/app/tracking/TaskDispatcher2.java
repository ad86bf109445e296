/*
 * Queues jobs on one background daemon thread, so they run one at a time in submission order and
 * never keep the process from exiting.
 */
package app.tracking;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/** Runs small jobs off the main thread, on the thread kind the caller names. */
public final class TaskDispatcher2 {

    public enum DispatchThread {
        IO
    }

    private static final ExecutorService ioExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "TaskDispatcher2-io");
            thread.setDaemon(true);
            return thread;
        }
    });

    private TaskDispatcher2() {
    }

    public static void dispatch(Runnable task, DispatchThread thread) {
        if (task == null) {
            return;
        }
        // Every DispatchThread value, IO included, goes to the same executor; a null thread throws
        // NullPointerException at the switch.
        switch (thread) {
            case IO:
            default:
                ioExecutor.execute(task);
                break;
        }
    }
}
