package app.tracking;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Refreshes the cached function configs of an AdConfigLoader when the device comes back
 * online or the user unlocks the screen. fetchConfig itself skips types whose cache is still
 * fresh or throttled; the fetch runs on the ad core's worker threads.
 */
public final class AdRefresher extends BroadcastReceiver {
    private final AdConfigLoader loader;

    public AdRefresher(Context context, AdConfigLoader loader) {
        this.loader = loader;
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        try {
            context.getApplicationContext().registerReceiver(this, filter);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Concurrency.isNetworkAvailable(context)) {
            return;
        }
        final List<Integer> types = new ArrayList<>(loader.getResponseCache().keySet());
        if (types.isEmpty()) {
            return;
        }
        Concurrency.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                for (Integer type : types) {
                    loader.fetchConfig(type);
                }
            }
        });
    }
}
