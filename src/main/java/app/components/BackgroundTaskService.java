/*
 * A bound service that holds an overlay panel and runs the page modules the panel supplies. A
 * client binds, reaches the service through LocalBinder, then calls setTaskSource to take the
 * panel's items as the task list and show the panel. startTasks and stopTasks then switch all
 * tasks on or off together, and the started flag stops either from running twice in a row.
 * Removing the app's task stops the service, and onDestroy stops any running tasks and hides the
 * panel.
 */
package app.components;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;

import app.tracking.AppLog;
import app.tracking.Checks;
import app.tracking.ConstructorMarker;
import app.tracking.OverlayPanel;
import app.tracking.PageModule;
import app.tracking.StringDecoder;

public final class BackgroundTaskService extends Service {
    /**
     * Shared factory for intents that target this service; both fields refer to the same instance.
     */
    public static final IntentFactory companion = new IntentFactory(null);
    public static final IntentFactory Companion = companion;
    /**
     * Returned from every bind, so all clients reach this same service instance.
     */
    private Binder binder = new LocalBinder();
    /**
     * True from a startTasks until the next stopTasks.
     */
    private boolean started;
    private OverlayPanel sessionHolder;
    private List<? extends PageModule<?>> tasks = new ArrayList();

    public final class LocalBinder extends Binder {
        public final BackgroundTaskService getService() {
            return BackgroundTaskService.this;
        }
    }

    @Override
    public void onCreate() {
        AppLog.error(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Override
    public void onTaskRemoved(Intent intent) {
        AppLog.error(StringDecoder.decode(""), StringDecoder.decode(""));
        // Ends the service when the user removes the app's task, which leads on to onDestroy.
        stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        Checks.checkNotNullParameter(intent, StringDecoder.decode(""));
        return this.binder;
    }

    public final void setTaskSource(OverlayPanel holder) {
        List items;
        this.sessionHolder = holder;
        OverlayPanel overlayPanel = this.sessionHolder;
        if (overlayPanel != null) {
            items = overlayPanel.getItems();
        } else {
            items = null;
        }
        // A null holder, or a holder with no item list, goes to Checks.throwNpe before the list
        // replaces tasks.
        if (items == null) {
            Checks.throwNpe();
        }
        // The list starts empty, so call this before startTasks. If startTasks already ran on the
        // empty list, started is true and these tasks are not started until stopTasks runs first.
        this.tasks = items;
        OverlayPanel overlayPanel2 = this.sessionHolder;
        if (overlayPanel2 != null) {
            overlayPanel2.show();
        }
    }

    public final void startTasks() {
        if (!this.started) {
            for (PageModule start : this.tasks) {
                start.start();
            }
            this.started = true;
        }
    }

    public final void stopTasks() {
        if (this.started) {
            for (PageModule stop : this.tasks) {
                stop.stop();
            }
            this.started = false;
        }
    }

    @Override
    public void onDestroy() {
        AppLog.error(StringDecoder.decode(""), StringDecoder.decode(""));
        // Stops tasks before hiding the panel; stopTasks does nothing if they were never started.
        stopTasks();
        OverlayPanel overlayPanel = this.sessionHolder;
        if (overlayPanel != null) {
            overlayPanel.hide();
        }
    }

    public static final class IntentFactory {
        private IntentFactory() {
        }

        public IntentFactory(ConstructorMarker constructorMarker) {
            this();
        }

        public final Intent newIntent(Context context) {
            Checks.checkNotNullParameter(context, StringDecoder.decode(""));
            return new Intent(context, BackgroundTaskService.class);
        }
    }
}
