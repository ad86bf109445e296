package app.tracking;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.HashMap;
import java.util.Map;

/**
 * One background handler thread per ad network: unit loaders whose adapter brings no looper of
 * its own run their load steps on their network's thread.
 */
public final class HandlerHolder {
    public static final HandlerHolder INSTANCE = new HandlerHolder();

    private final Map<String, Handler> handlers = new HashMap<>();

    private HandlerHolder() {
    }

    public synchronized Handler forProvider(AdType2 provider) {
        String name = provider != null && provider.getPlatform() != null
                ? provider.getPlatform().getPlatformName() : "default";
        Handler handler = handlers.get(name);
        if (handler == null) {
            HandlerThread thread = new HandlerThread("ad-" + name);
            thread.start();
            handler = new Handler(thread.getLooper());
            handlers.put(name, handler);
        }
        return handler;
    }
}
