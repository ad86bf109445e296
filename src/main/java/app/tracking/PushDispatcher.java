package app.tracking;

import android.text.TextUtils;
import android.util.Pair;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

public class PushDispatcher {
    private static final String LOG_TAG = "cfz";

    private static String lastRegion;

    private static Timer pollTimer;

    private static TokenListener listener;

    /**
     * Credential pairs per platform, used to initialize the push registrars.
     */
    private static Map<PushPlatform, Pair<String, String>> pendingTokens = new ConcurrentHashMap<>();

    private static Map<PushPlatform, PushRegistrar> activePushes = new ConcurrentHashMap<>();

    // Each of the item holds the last device token that was assigned. Update can be assumed if a
    // newly assigned token doesn't match the old one.
    private static Map<PushPlatform, String> lastTokens = new HashMap<>();

    /**
     * Starts the push registrars of all platforms that have credentials and are enabled on
     * this device, then polls them for token changes.
     */
    public static void start(final TokenListener listener) {
        lastRegion = Config2.getService().getAppId();

        PushDispatcher.listener = listener;
        for (PushPlatform p : PushPlatform.values()) {
            if (pendingTokens.containsKey(p) && p.isEnableByDevice()) {
                Pair<String, String> params = pendingTokens.get(p);

                // Create and initialize new push agent
                PushRegistrar r = p.createPush();
                r.setContext(AppContext.getContext().getApplicationContext());
                r.setCredentials(params.first, params.second,
                        PushDispatcher.listener);
                r.register();

                // Store in the map of active clients
                activePushes.put(p, r);
            }
        }

        if (!activePushes.isEmpty()) {
            startPolling();
        }
    }

    private static void startPolling() {
        if (pollTimer == null) {
            pollTimer = new Timer();
            pollTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    final String currentRegion = Config2.getService().getAppId();
                    for (Map.Entry<PushPlatform, PushRegistrar> entry : activePushes.entrySet()) {
                        if (entry == null) {
                            continue;
                        }

                        PushPlatform platform = entry.getKey();
                        PushRegistrar r = entry.getValue();

                        String oldToken = lastTokens.get(platform);

                        if (r != null) {
                            String token = r.getRegId();
                            if (TextUtils.isEmpty(token)) {
                                // Token not ready yet; try again on the next run.
                                continue;
                            }

                            if (!TextUtils.equals(currentRegion, lastRegion) || !TextUtils.equals(token, oldToken)) {
                                // Notify listener of the change
                                listener.onTokenChanged(platform, token);
                            }

                            if (!TextUtils.equals(token, oldToken)) {
                                lastTokens.put(platform, token);
                            }
                        }
                    }

                    lastRegion = currentRegion;
                }
            }, 1000 * 10, 1000 * 60);
        }
    }
}
