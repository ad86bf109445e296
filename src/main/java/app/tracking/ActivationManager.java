package app.tracking;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.functions.Consumer;

/**
 * The install's activation: it counts as activated once the host has a token (the signed-in
 * user's token, else the config provider's). Token listeners stay registered until they remove
 * themselves and hear every new token; sign-ins on EventBus hand the new token over.
 */
public final class ActivationManager {
    public static final Factory factory = new Factory();
    public static final Factory Companion = factory;

    private static volatile ActivationManager instance;

    private final Context context;
    private final List<TokenListener> listeners = new CopyOnWriteArrayList<>();
    private volatile String lastToken;

    public interface TokenListener {
        void onTokenReceived(String token);
    }

    public static final class Factory {
        private Factory() {
        }

        /** The one manager of the app (made on first use; the application context is kept). */
        public final ActivationManager getInstance(Context context) {
            ActivationManager manager = instance;
            if (manager == null) {
                synchronized (this) {
                    manager = instance;
                    if (manager == null) {
                        Context app = context != null ? context.getApplicationContext() : null;
                        manager = new ActivationManager(app != null ? app : context);
                        manager.followSignIn();
                        instance = manager;
                    }
                }
            }
            return manager;
        }
    }

    private ActivationManager(Context context) {
        this.context = context;
        this.lastToken = AppHost.INSTANCE.getAuthToken();
    }

    public final Context getContext() {
        return context;
    }

    /** True while the host has a token. */
    public final boolean isActivated() {
        return !TextUtils.isEmpty(AppHost.INSTANCE.getAuthToken());
    }

    public final void addListener(TokenListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public final void removeListener(TokenListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    /** Hands a token over: a new one reaches every listener and completes the activation. */
    public final void onTokenReceived(String token) {
        if (TextUtils.isEmpty(token) || TextUtils.equals(token, lastToken)) {
            return;
        }
        lastToken = token;
        for (TokenListener listener : listeners) {
            listener.onTokenReceived(token);
        }
        Activation.INSTANCE.notifyActivated();
    }

    private void followSignIn() {
        EventBus.instance.getSubject().subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object event) {
                if (event == AppEvent.SIGN_IN) {
                    onTokenReceived(AppHost.INSTANCE.getAuthToken());
                }
            }
        });
    }
}
