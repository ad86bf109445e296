/*
 * Binds DailyStatsService on creation and runs a main-thread Runnable that reposts itself and
 * calls perform() on the bound binder each tick. The stats field is the state shared between the
 * connection callbacks and the tick. onDestroy undoes both steps.
 */
package app.components;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import app.tracking.ActionService;
import app.tracking.BridgeService;

/**
 * The keep-alive service of the primary process; BaseApplication starts it through AdsFacade.
 * While it lives it binds DailyStatsService and calls its perform() every TICK_MS (the polling
 * tick that reaches PollingImpl through the config provider's listener).
 */
public final class KeepAliveService extends BridgeService {
    static final long TICK_MS = 10 * 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Null until the bind connects and again after a disconnect. The tick skips the call while it
     * is null, so ticks that come before the connection do nothing.
     */
    private ActionService stats;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            ActionService service = stats;
            if (service != null) {
                try {
                    service.perform();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            // Reposted after every run, including runs with no binder, so the ticking lasts until
            // onDestroy removes it. The first call comes 10 s after onCreate and then every 10 s.
            handler.postDelayed(this, TICK_MS);
        }
    };
    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            stats = ActionService.Stub.asInterface(binder);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            stats = null;
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        bindService(new Intent(this, DailyStatsService.class), connection, Context.BIND_AUTO_CREATE);
        handler.postDelayed(tick, TICK_MS);
    }

    @Override
    public void onDestroy() {
        // Removing the callback ends the repost chain. Without this, the Runnable would keep
        // ticking on the main looper after the service is destroyed.
        handler.removeCallbacks(tick);
        unbindService(connection);
        super.onDestroy();
    }
}
