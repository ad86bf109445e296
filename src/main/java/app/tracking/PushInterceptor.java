/*
 * Push hooks: PushHandler2 uses it to replace a notification's launch intent and to read message
 * data.
 */
package app.tracking;

import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public interface PushInterceptor {

    Intent interceptIntent(Intent intent);

    void handleData(Map<String, String> data);

    boolean handleMessage(RemoteMessage message);
}
