package app.components;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

/**
 * Registers {@link NetworkChangeReceiver} for connectivity changes at run time (apps targeting
 * Android 7+ get this broadcast only through a receiver registered in code).
 */
public final class ConnectivityReceiver {
    public static final Companion INSTANCE = new Companion();

    private ConnectivityReceiver() {
    }

    public static final class Companion {
        private NetworkChangeReceiver receiver;

        private Companion() {
        }

        /** Registers the receiver once per process. */
        public final synchronized void register(Context context) {
            if (receiver != null) {
                return;
            }
            NetworkChangeReceiver networkReceiver = new NetworkChangeReceiver();
            context.registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            receiver = networkReceiver;
        }
    }
}
