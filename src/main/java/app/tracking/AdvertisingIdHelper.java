/*
 * Keeps one process-wide helper built on the application context; isLimitAdTrackingEnabled reads
 * the Google advertising id info through readInfo, which caches it in a volatile field.
 */
package app.tracking;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/**
 * Reads the Google advertising id info (off the main thread: the call blocks). The answer is kept
 * once read.
 */
public final class AdvertisingIdHelper {
    public static final Companion Companion = new Companion(null);
    private static volatile AdvertisingIdHelper instance;

    private final Context context;
    private volatile AdvertisingIdClient.Info info;

    private AdvertisingIdHelper(Context context) {
        this.context = context;
    }

    private AdvertisingIdClient.Info readInfo() {
        AdvertisingIdClient.Info current = this.info;
        // A read happens only while the cache is null. After a failure the field stays null, so
        // the next call tries the blocking read again.
        if (current == null) {
            try {
                current = AdvertisingIdClient.getAdvertisingIdInfo(this.context);
                this.info = current;
            } catch (Exception e) {
                AppLog2.logError(e);
            }
        }
        return current;
    }

    /** Whether the user limited ad tracking; false when the info can't be read. */
    public final boolean isLimitAdTrackingEnabled() {
        AdvertisingIdClient.Info current = readInfo();
        return current != null && current.isLimitAdTrackingEnabled();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(ConstructorMarker marker) {
            this();
        }

        public final AdvertisingIdHelper getInstance(Context context) {
            // Double-checked locking on the class. The volatile field lets the unlocked first
            // check see a fully built helper, and the second check stops two threads that both saw
            // null from building two.
            if (instance == null) {
                synchronized (AdvertisingIdHelper.class) {
                    if (instance == null) {
                        // Holds the application context rather than the caller's, and falls back
                        // to the given context if that is null.
                        Context app = context.getApplicationContext();
                        instance = new AdvertisingIdHelper(app != null ? app : context);
                    }
                }
            }
            return instance;
        }
    }
}
