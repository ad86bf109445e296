package app.tracking;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Whether the install is activated (see ActivationManager), and who waits for it: an
 * ActivationListener hears onActivated once, at once if the install is already activated,
 * else when the first token arrives. removeListener drops a listener that still waits.
 */
public final class Activation {
    public static final Activation INSTANCE = new Activation();

    private final List<ActivationListener> waiting = new CopyOnWriteArrayList<>();

    public interface ActivationListener {
        void onActivated();
    }

    private Activation() {
    }

    public final boolean isActivated(Context context) {
        Context ctx = context != null ? context : AppHost.INSTANCE.getApplication();
        return ActivationManager.factory.getInstance(ctx).isActivated();
    }

    public final void addListener(ActivationListener listener) {
        if (listener == null) {
            return;
        }
        if (isActivated(null)) {
            listener.onActivated();
        } else if (!waiting.contains(listener)) {
            waiting.add(listener);
        }
    }

    public final void removeListener(ActivationListener listener) {
        if (listener != null) {
            waiting.remove(listener);
        }
    }

    /** Called by ActivationManager when a token arrives: every waiting listener hears it once. */
    final void notifyActivated() {
        for (ActivationListener listener : waiting) {
            waiting.remove(listener);
            listener.onActivated();
        }
    }
}
