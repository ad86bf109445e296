package app.tracking;

import android.content.Context;
import android.os.AsyncTask;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** Runtime of the push service process: its context and a background executor. */
public final class PushRuntime {
    public static final Executor executor = Executors.newSingleThreadExecutor(new NamedThreadFactory("PushRuntime"));
    private static final PushRuntime instance = new PushRuntime();

    private PushRuntime() {
    }

    public static PushRuntime getInstance() {
        return instance;
    }

    public Context getContext() {
        return AppContext.getContext();
    }

    /** Reloads the stored push events and sends the status reports whose delay has passed. */
    public static class BackgroundTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            PushManager3.getInstance().flushEvents();
            PushTokenCache.getInstance().flushExpired();
            return null;
        }
    }
}
