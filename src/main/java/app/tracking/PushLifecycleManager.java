package app.tracking;

/**
 * What a page start does for the push layer (BaseActivity.onCreate): refresh() checks the notification
 * switches and uploads them when they changed; sync() hands the pending push events to their callback,
 * off the main thread (it waits for the events).
 */
public final class PushLifecycleManager {
    public static final PushLifecycleManager INSTANCE = new PushLifecycleManager();

    private PushLifecycleManager() {
    }

    public final void refresh() {
        NotiConfigSync.syncSwitches();
    }

    public final void sync() {
        PushHandler.executor.execute(new Runnable() {
            @Override
            public void run() {
                PushHandler.processPendingEvents();
            }
        });
    }
}
