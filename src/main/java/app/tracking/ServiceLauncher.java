/*
 * Shows a floating overlay that lists the given page modules, then starts and binds a background
 * task service that takes its tasks from that overlay. On API 23 and later, if the app may not
 * draw overlays, start() opens the system settings screen instead; a stored preference flag limits
 * how often that happens when the options are not enabled. start() creates the overlay before it
 * binds the service, so the connection callback finds the overlay ready, hands it to the service
 * and starts the tasks.
 */
package app.tracking;

import app.components.BackgroundTaskService;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;

import java.util.List;

public final class ServiceLauncher {
    private final Context context;
    private final List<PageModule<?>> pageList;
    private final Options options;

    /**
     * Null until onServiceConnected assigns it from the local binder.
     */
    private BackgroundTaskService service;
    /**
     * Assigned in start() before bindService runs, because onServiceConnected passes this field to
     * the service as its task source.
     */
    private OverlayPanel overlayManager;
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The binder is cast straight to BackgroundTaskService.LocalBinder, so the bound service must
     * return that binder type.
     */
    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            if (iBinder != null) {
                BackgroundTaskService.LocalBinder localBinder = (BackgroundTaskService.LocalBinder) iBinder;
                service = localBinder.getService();
                BackgroundTaskService backgroundTaskService = service;
                if (backgroundTaskService != null) {
                    // The task source is set before startTasks, so the tasks already have the
                    // overlay when they begin.
                    backgroundTaskService.setTaskSource(overlayManager);
                }
                BackgroundTaskService backgroundTaskService2 = service;
                if (backgroundTaskService2 != null) {
                    backgroundTaskService2.startTasks();
                    return;
                }
                return;
            }
            // A null binder raises an exception instead of leaving the service field unset.
            throw new NullPointerError(StringDecoder.decode(""));
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
        }
    };

    /**
     * Each of the three arguments is checked for null before any field is assigned.
     */
    public ServiceLauncher(Context context, List<? extends PageModule<?>> pageList, Options options) {
        Checks.checkNotNullParameter(context, StringDecoder.decode(""));
        Checks.checkNotNullParameter(pageList, StringDecoder.decode(""));
        Checks.checkNotNullParameter(options, StringDecoder.decode(""));
        this.context = context;
        // Unchecked cast from the wildcard list type, so that setItems can take the list as
        // List<PageModule<?>>.
        this.pageList = (List<PageModule<?>>) pageList;
        this.options = options;
    }

    public final void start() {
        // Settings.canDrawOverlays exists only from API 23, so older devices skip the permission
        // check and build the overlay at once.
        if (Build.VERSION.SDK_INT >= 23) {
            if (!Settings.canDrawOverlays(this.context)) {
                // Without overlay permission, open the system settings (only once unless enabled).
                if (!this.options.isEnabled()) {
                    PrefsCache cache = PrefsCache.get(StringDecoder.decode(""));
                    if (cache.getBoolean(StringDecoder.decode(""), false)) {
                        return;
                    } else {
                        cache.putBoolean2(StringDecoder.decode(""), true);
                    }
                }
                // The data URI ends in this app's package name, so the settings screen is opened
                // for this app.
                Intent intent = new Intent(StringDecoder.decode(""), Uri.parse(StringDecoder.decode("") + this.context.getPackageName()));
                intent.setFlags(268435456);
                this.context.startActivity(intent);
            } else {
                // The overlay is built and filled with the page list before binding, as the
                // connection callback needs it.
                this.overlayManager = new OverlayPanel(this.context, this.options);
                OverlayPanel overlayPanel = this.overlayManager;
                if (overlayPanel != null) {
                    overlayPanel.setItems(this.pageList);
                }
                bindService();
            }
        } else {
            this.overlayManager = new OverlayPanel(this.context, this.options);
            OverlayPanel overlayPanel2 = this.overlayManager;
            if (overlayPanel2 != null) {
                overlayPanel2.setItems(this.pageList);
            }
            bindService();
        }
    }

    /**
     * startService runs before bindService, so the service is started as well as bound, and a
     * false return from bindService becomes a RuntimeException.
     */
    private final void bindService() {
        Intent intent = BackgroundTaskService.Companion.newIntent(this.context);
        this.context.startService(intent);
        if (!this.context.bindService(intent, this.connection, 1)) {
            throw new RuntimeException(StringDecoder.decode(""));
        }
    }

    /**
     * Immutable holder for the launcher's settings; isEnabled decides whether the settings prompt
     * may repeat.
     */
    public static final class Options {
        private final int mode;
        private final int flags;
        private final int offset;
        private final boolean enabled;

        public Options(int mode, int flags, int offset, boolean enabled) {
            this.mode = mode;
            this.flags = flags;
            this.offset = offset;
            this.enabled = enabled;
        }

        public final int getMode() {
            return this.mode;
        }

        public final boolean isEnabled() {
            return this.enabled;
        }

        public final int getFlags() {
            return this.flags;
        }
    }
}
