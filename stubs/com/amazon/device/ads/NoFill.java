// Stand-in for Amazon Mobile Ads (not the real SDK): only the members this app calls, no network.
package com.amazon.device.ads;

import android.os.Handler;
import android.os.Looper;

/** Every ad load here ends in AdError.NO_FILL, reported on the main thread. */
final class NoFill {
    private NoFill() {
    }

    static boolean report(final Ad ad, final AdListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onAdFailedToLoad(ad, AdError.NO_FILL);
                }
            });
        }
        return true;
    }
}
