/*
 * Supplies the notification channel id and makes sure the channel exists first, because
 * getChannelId calls createChannel every time. On API 26 and up, createChannel looks the channel
 * up and leaves it alone only when it exists with the expected name and no description; otherwise
 * it creates the channel at importance 3, the platform's default level.
 */
package app.tracking;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

public final class NotificationChannelHelper {

   private static String channelId;
   private static String channelName;
   public static final NotificationChannelHelper INSTANCE;

   private NotificationChannelHelper() {
   }

   public final String getChannelId() {
      NotificationChannelHelper.this.createChannel();
      return channelId;
   }

   public final void createChannel() {
      // Below API 26 there are no channels, so nothing happens and the id is still returned.
      if (Build.VERSION.SDK_INT >= 26) {
         Object service = AppHost.Companion.getContext().getSystemService(StringDecoder.decode(""));
         if (service == null) {
            throw new NullPointerError(StringDecoder.decode(""));
         }

         NotificationManager manager = (NotificationManager)service;
         if (manager != null) {
            NotificationChannel channel = manager.getNotificationChannel(channelId);
            // A channel with a different name or with any description set falls through and is
            // created again under the same id.
            if (channel != null && Checks.areEqual((Object)channelName, (Object)channel.getName().toString()) && channel.getDescription() == null) {
               return;
            }

            manager.createNotificationChannel(new NotificationChannel(channelId, (CharSequence)channelName, 3));
         }
      }

   }

   static {

      channelId = StringDecoder.decode("");

      channelName = StringDecoder.decode("");

      INSTANCE = new NotificationChannelHelper();
   }
}
