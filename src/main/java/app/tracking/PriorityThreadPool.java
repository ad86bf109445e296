/*
 * Fixed pool of three worker threads that take waiting tasks from a PriorityBlockingQueue in
 * priority order. submit wraps each PriorityTask in a PriorityFutureTask so the queue can compare
 * tasks. Each worker lowers itself to background thread priority before running.
 */
package app.tracking;

import android.os.Process;

import androidx.annotation.NonNull;

import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PriorityThreadPool extends ThreadPoolExecutor {

    /**
     * Core and maximum size are both 3 and the queue is unbounded, so the pool never grows. A task
     * arriving while fewer than three threads exist starts at once and bypasses the queue order.
     */
    PriorityThreadPool() {
        super(3, 3, 0, TimeUnit.MILLISECONDS,
                new PriorityBlockingQueue<>(),
                new PriorityThreadFactory());
    }

    @NonNull
    @Override
    public Future<?> submit(@NonNull Runnable task) {
        // The task must be a PriorityTask; any other Runnable fails this cast.
        PriorityFutureTask runnableFuture = new PriorityFutureTask((PriorityTask) task);
        execute(runnableFuture);
        return runnableFuture;
    }

    static class PriorityThreadFactory implements ThreadFactory {

        private PriorityThreadFactory() {
        }

        @Override
        public Thread newThread(@NonNull Runnable r) {
            return new PriorityThread(r);
        }
    }

    final class PriorityFutureTask extends FutureTask implements Comparable {
        private final PriorityTask task;

        PriorityFutureTask(PriorityTask runnable) {
            super(runnable, null);
            this.task = runnable;
        }

        public int compareByPriority(@NonNull PriorityFutureTask another) {
            // Smaller values sort first and so leave the queue first: priority 1 runs before 5
            // when both are waiting.
            return task.priority - another.task.priority;
        }

        @Override
        public int compareTo(@NonNull Object another) {
            return compareByPriority((PriorityFutureTask) another);
        }
    }

    static class PriorityThread extends Thread {
        private PriorityThread(Runnable runnable) {
            super(runnable);
        }

        @Override
        public void run() {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            super.run();
        }
    }
}
