/*
 * Ad wrapper driven by an AdController. The constructor forwards the controller's load and close
 * callbacks to notifyAdLoaded and notifyAdClicked. isEligible pauses the controller, and requestAd
 * clears the listener and then logs and destroys on the main thread. The timeout is fixed at 15
 * minutes.
 */
package app.tracking;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * PeriodicAdLoader.java
 * Ad wrapper driven by an AdController.
 *
 * Timeout: 15 minutes
 */
public final class PeriodicAdLoader extends AdEligibilityPolicy {

    /**
     * Owned by this wrapper and destroyed in requestAd; the static getController lets the posted
     * Runnable reach it.
     */
    private final AdController controller;

    public PeriodicAdLoader(AdController controller) {
        Checks.checkNotNullParameter(controller, StringDecoder.decode(""));
        this.controller = controller;
        // Errors and received data are ignored; only load and close are forwarded.
        this.controller.setListener(new AdController.AdControllerListener() {
            @Override
            public void onLoaded() {
                notifyAdLoaded();
            }

            @Override
            public void onClosed() {
                notifyAdClicked();
            }

            @Override
            public void onError(AdError2 error) {
            }

            @Override
            public void onDataReceived(Map<String, String> map) {
            }
        });
    }

    @Override
    public int getType() {
        return AdNetworkIds.INSTANCE.getTypeId36();
    }

    @Override
    public long getTimeoutMillis() {
        // Always 900000 ms; no constructor value changes it.
        return TimeUnit.MINUTES.toMillis(15);
    }

    @Override
    public boolean isEligible() {
        // Pausing the controller is a side effect of the eligibility check, and the answer is
        // always true.
        controller.pause();
        return true;
    }

    @Override
    public void requestAd() {
        // The listener is cleared first so no load or close callbacks arrive during teardown.
        controller.setListener(null);
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public final void run() {
                // The request is logged only when the controller is both loaded and ready.
                // destroy() follows in every case, after logging, so the container is still there.
                if (getController(PeriodicAdLoader.this).isLoaded() && getController(PeriodicAdLoader.this).isReady()) {
                    AdEventLogger.INSTANCE.logAdRequest(PeriodicAdLoader.this, getController(PeriodicAdLoader.this).getAdContainer());
                }
                getController(PeriodicAdLoader.this).destroy();
            }
        });
    }
public static final AdController getController(PeriodicAdLoader loader) {
    return loader.controller;
}
}
