package app.tracking;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/** The push service's own foreground notification (required for a foreground service on Android O+). */
public final class NotificationHelper {
    private static final String CHANNEL_ID = "push_service";
    private static final int NOTIFICATION_ID = 30000;

    private NotificationHelper() {
    }

    public static void createNotificationChannel(Service service) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null && manager.getNotificationChannel(CHANNEL_ID) == null) {
            CharSequence name = service.getApplicationInfo().loadLabel(service.getPackageManager());
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_MIN);
            channel.setShowBadge(false);
            manager.createNotificationChannel(channel);
        }
    }

    public static void showForegroundNotification(Service service) {
        Notification notification = new NotificationCompat.Builder(service, CHANNEL_ID)
                .setSmallIcon(service.getApplicationInfo().icon)
                .setContentTitle(service.getApplicationInfo().loadLabel(service.getPackageManager()))
                .setPriority(NotificationCompat.PRIORITY_MIN)
                .setOngoing(true)
                .build();
        try {
            service.startForeground(NOTIFICATION_ID, notification);
        } catch (RuntimeException e) {
            LogDispatcher.error(CHANNEL_ID, e.toString());
        }
    }
}
