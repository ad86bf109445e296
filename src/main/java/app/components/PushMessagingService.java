package app.components;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import app.tracking.AppPrefs;
import app.tracking.PushHandler2;
import app.tracking.PushInterceptor;
import app.tracking.PushInterceptorProvider;
import app.tracking.AppHost;

/**
 * The app's FCM service: a message goes to the push interceptor first (PushInterceptor.handleMessage)
 * and, unless it took it, to PushHandler2.showNotification; a new token is kept where
 * BaseActivity.syncPushToken reads it (AppPrefs under PushHandler2's token key).
 */
public final class PushMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage message) {
        PushInterceptorProvider provider = AppHost.INSTANCE.getInterceptorProvider();
        PushInterceptor interceptor = provider != null ? provider.getInterceptor() : null;
        if (interceptor != null && interceptor.handleMessage(message)) {
            return;
        }
        PushHandler2.INSTANCE.showNotification(this, message);
    }

    @Override
    public void onNewToken(String token) {
        if (token != null) {
            AppPrefs.Companion.getInstance().putString(PushHandler2.INSTANCE.getToken(), token);
        }
    }
}
