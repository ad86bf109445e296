/*
 * Drives one kit's start from a worker thread to the main thread: the worker decides between
 * running and cancelling, and postResult reports the outcome through the main Handler, so
 * onPostExecute, onCancelled and the callback run on the main looper.
 */
package app.tracking;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.Executor;

/**
 * Runs a kit's start: {@link Kit#doInBackground()} on the given executor, then the kit's
 * onPostExecute (or onCancelled when the kit is disabled) and its callback on the main thread.
 */
final class TaskHolder<Result> {
    private final Kit<Result> kit;
    private final Collection<Requirement> requirements = new ArrayList<>();
    /**
     * Bound to the main looper at construction, so the holder can be built on any thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    TaskHolder(Kit<Result> kit) {
        this.kit = kit;
    }

    /** The requirements the kit waits for (live collection). */
    Collection<Requirement> getRequirements() {
        return this.requirements;
    }

    void execute(Executor executor, Void... params) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // A disabled kit never runs doInBackground; it is reported as cancelled with no
                // error.
                if (!kit.isEnabled()) {
                    postResult(null, true, null);
                    return;
                }
                try {
                    postResult(kit.doInBackground(), false, null);
                } catch (RuntimeException e) {
                    postResult(null, true, e);
                }
            }
        });
    }

    private void postResult(final Result result, final boolean cancelled, final RuntimeException error) {
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ResultCallback<Result> callback = kit.callback;
                if (cancelled) {
                    kit.onCancelled(result);
                    if (callback != null) {
                        // Code 2 means cancelled or failed, 0 success; the text is the exception
                        // message, printed as "null" when that message is null, otherwise the kit
                        // identifier.
                        callback.onResult(2, error != null ? String.valueOf(error.getMessage()) : kit.getIdentifier());
                    }
                } else {
                    kit.onPostExecute(result);
                    if (callback != null) {
                        callback.onResult(0, kit.getIdentifier());
                    }
                }
            }
        });
    }
}
