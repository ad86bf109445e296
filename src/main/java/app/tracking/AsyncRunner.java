package app.tracking;

import android.os.AsyncTask;

/** Starts AsyncTasks on the shared thread pool, so they run side by side instead of one after another. */
final class AsyncRunner {
    private AsyncRunner() {
    }

    @SuppressWarnings("unchecked")
    static <P> void execute(AsyncTask task, P[] params) {
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Object[]) params);
    }
}
