/*
 * Base class for ad loaders that report at most one result per instance. Subclasses call
 * notifySuccess or notifyError: the first call wins, later calls are dropped, and the result is
 * posted to the registered listener on the main thread. The listener is read when the posted task
 * runs, so addListener must have been called by then. onStateChanged stores the placement config
 * for subclasses.
 */
package app.tracking;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public abstract class AbstractAdLoader2 implements AdRequestListener {
    protected AdRequestListener.ResultListener callback;
    /**
     * Timeout in milliseconds; NetworkAdLoader arms no timer when this is zero or less.
     */
    protected int timeout = 30000;
    protected Context context;
    protected Handler handler;
    /**
     * Set by the first notify call and never reset, so one instance reports only once.
     */
    private boolean finished = false;
    protected boolean paused = false;
    protected AdPlacementType config;

    public AbstractAdLoader2(Context context) {
        this.context = context;
        this.handler = new Handler(Looper.getMainLooper());
    }

    protected void notifyError(final AdException error) {
        if (finished) return;
        /** 指定handler线程 */
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError(error);
                }
            }
        });
        // Set right after posting, on the calling thread, so a second notify call is dropped even
        // before the posted task has run.
        finished = true;
    }

    @Override
    public void onStateChanged(AdPlacementType config) {
        this.config = config;
    }

    @Override
    public void addListener(AdRequestListener.ResultListener listener) {
        this.callback = listener;
    }

    protected void notifySuccess(final AdResponse5 response) {
        if (finished) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null)
                    callback.onSuccess(response);
            }
        });
        finished = true;
    }

    protected boolean isFinished() {
        return finished;
    }
}
