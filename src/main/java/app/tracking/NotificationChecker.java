/*
 * Reports whether notifications are enabled for the app, answering false instead of failing when
 * no context is given.
 */
package app.tracking;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

public final class NotificationChecker {
    public final boolean notificationsEnabled(Context context) {
        return context != null ? (NotificationManagerCompat.from(context)).areNotificationsEnabled() : false;
    }

    private NotificationChecker() {
    }

    public static final NotificationChecker instance = new NotificationChecker();
    public static final NotificationChecker INSTANCE = instance;
}
