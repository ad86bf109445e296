/*
 * Handles push messages in two directions. showNotification builds and posts a system notification
 * from a RemoteMessage whose data has no action value, using the launch intent with the message
 * data as extras, optional downloaded images and a fresh id from nextNotificationId; messages with
 * an action value are only counted. handleIntent reads up to four extras from an Intent and
 * dispatches each non-empty one to openUrl, openPlugin, openUrlActivity or openDeepLink. Both
 * paths report events to the AppHost tracker and flush it at the end. State lives in static fields
 * shared by every caller of INSTANCE.
 */
package app.tracking;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.RemoteMessage;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Random;
import kotlin.collections.CollectionsKt;
import kotlin.text.Regex;

public final class PushHandler2 {

    private static final String TAG;

    private static final int BASE_NOTIFICATION_ID = 291;

    /**
     * Every notification id handed out stays here for the life of the process, since nothing in
     * the class removes entries.
     */
    private static final ArrayList<Integer> usedIds;

    /**
     * Keys used to read intent extras and message data fields, assigned in the static initializer.
     */
    private static String eventKey;
    private static String token;
    private static String webUrlKey;
    private static String activityKey;
    private static String deepLinkKey;
    private static String actionKey;
    private static String bigPictureKey;
    private static String largeIconKey;
    private static String pluginKey;
    private static String payloadKey;

    /**
     * Small icon resource cached across notifications; 0 means not yet resolved, so the metadata
     * lookup repeats until a non-zero id is found.
     */
    private static int smallIconRes = 0;

    /**
     * Hold the most recently downloaded images; each notification with an image URL overwrites
     * them.
     */
    private static Bitmap largeIcon;
    private static Bitmap bigPicture;

    public static final PushHandler2 INSTANCE = new PushHandler2();

    static {
        eventKey = StringDecoder.decode("");
        token = StringDecoder.decode("");
        webUrlKey = StringDecoder.decode("");
        activityKey = StringDecoder.decode("");
        deepLinkKey = StringDecoder.decode("");
        actionKey = StringDecoder.decode("");
        bigPictureKey = StringDecoder.decode("");
        largeIconKey = StringDecoder.decode("");
        pluginKey = StringDecoder.decode("");
        payloadKey = StringDecoder.decode("");
        TAG = PushHandler2.class.getSimpleName();

        eventKey = StringDecoder.decode("");
        token = StringDecoder.decode("");
        webUrlKey = StringDecoder.decode("");
        activityKey = StringDecoder.decode("");
        deepLinkKey = StringDecoder.decode("");
        actionKey = StringDecoder.decode("");
        bigPictureKey = StringDecoder.decode("");
        largeIconKey = StringDecoder.decode("");
        pluginKey = StringDecoder.decode("");
        payloadKey = StringDecoder.decode("");
        usedIds = new ArrayList();
    }

    private PushHandler2() {
    }

    public final String getToken() {
        return token;
    }

    // Picks a random id that has not been handed out yet.
    private final int nextNotificationId() {
        Random random = new Random();

        int id;
        // The first call gets 0 because the list starts empty; after that, random ids from 0 to
        // 9999 are drawn until one is not in usedIds. For example, with 0 and 42 used, draws of 42
        // then 17 yield 17.
        for (id = 0; usedIds.contains(id); id = random.nextInt(10000)) {
        }

        // Recording the id gives later notifications different ids, so a new message does not
        // replace one already shown.
        usedIds.add(id);
        return id;
    }

    /**
     * Returns false for a null intent or one without extras. Otherwise each of the four extras is
     * read and removed in its own try block, so a failure on one leaves that value empty while the
     * others still load. Non-empty values are dispatched in the fixed order web URL, plugin,
     * activity, deep link. The result is true if any handler reports success, and the tracker is
     * flushed once afterwards.
     */
    public final boolean handleIntent(Context context, Intent intent) {
        Checks.checkNotNullParameter(context, StringDecoder.decode(""));
        String key = "";
        if (intent == null) {
            return false;
        } else {
            boolean success = false;
            AppHost.INSTANCE.trace(StringDecoder.decode(""));
            Bundle extras = intent.getExtras();
            if (extras != null) {
                String webUrl = key;

                try {
                    webUrl = extras.getString(webUrlKey);
                    extras.remove(webUrlKey);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                String plugin = key;

                try {
                    plugin = extras.getString(pluginKey);
                    extras.remove(pluginKey);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                String activity = key;

                try {
                    activity = extras.getString(activityKey);
                    extras.remove(activityKey);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                String deepLink = key;

                try {
                    deepLink = extras.getString(deepLinkKey);
                    extras.remove(deepLinkKey);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // openUrl always returns true, so a non-empty web URL alone makes the method
                // succeed.
                if (!TextUtils.isEmpty((CharSequence)webUrl)) {
                    if (webUrl == null) {
                        Checks.throwNpe();
                    }

                    if (this.openUrl(webUrl)) {
                        success = true;
                    }
                }

                if (!TextUtils.isEmpty((CharSequence)plugin)) {
                    if (plugin == null) {
                        Checks.throwNpe();
                    }

                    if (this.openPlugin(context, plugin)) {
                        success = true;
                    }
                }

                if (!TextUtils.isEmpty((CharSequence)activity)) {
                    if (activity == null) {
                        Checks.throwNpe();
                    }

                    if (this.openUrlActivity(context, activity)) {
                        success = true;
                    }
                }

                if (!TextUtils.isEmpty((CharSequence)deepLink)) {
                    if (deepLink == null) {
                        Checks.throwNpe();
                    }

                    if (this.openDeepLink(context, deepLink)) {
                        success = true;
                    }
                }

                AppHost.INSTANCE.getTracker().flush();
            }

            return success;
        }
    }

    /**
     * Routes through a fresh DeepLinkRouter and reports success whatever the router does,
     * including falling back to the launcher.
     */
    private final boolean openDeepLink(Context context, String url) {
        DeepLinkRouter router = new DeepLinkRouter();
        Uri uri = Uri.parse(url);
        Checks.checkNotNullExpressionValue(uri, StringDecoder.decode(""));
        router.route(context, uri);
        return true;
    }

    /**
     * Splits the value with a regex from StringDecoder into candidate URIs and starts an activity
     * for the first. If that start throws, it retries with the second; with only one part, the
     * retry repeats the first. Returns false only when both attempts throw.
     */
    private final boolean openUrlActivity(Context context, String url) {
        CharSequence charSequence = (CharSequence)url;
        String regex = StringDecoder.decode("");
        Regex re = new Regex(regex);
        List list = re.split(charSequence, 0);
        // Split result without its trailing empty parts
        Collection collection = null;
        // Walks back from the end to the last non-empty part and keeps everything up to it. Split
        // parts "a", "b", "", "" give nextIndex 1, so take(2) keeps "a", "b".
        if (!list.isEmpty()) {
            ListIterator iterator = list.listIterator(list.size());

            while (iterator.hasPrevious()) {
                if (!(((CharSequence) iterator.previous()).length() == 0)) {
                    collection = CollectionsKt.take((Iterable) list, iterator.nextIndex() + 1);
                    break;
                }
            }
        }

        if (collection == null) {
            collection = CollectionsKt.emptyList();
        }
        Object[] parts = ((Collection)collection).toArray(new String[0]);
        if (parts != null) {
            String[] urls = (String[])parts;
            Intent intent = new Intent(StringDecoder.decode(""));
            intent.setData(Uri.parse(urls[0]));
            // FLAG_ACTIVITY_NEW_TASK, needed to start from a non-Activity context.
            intent.addFlags(268435456);

            try {
                context.startActivity(intent);
                return true;
            } catch (Exception ex) {
                if (urls.length > 1) {
                    intent.setData(Uri.parse(urls[1]));
                }

                try {
                    context.startActivity(intent);
                    return true;
                } catch (Exception exi) {
                    exi.printStackTrace();
                    ex.printStackTrace();
                    return false;
                }
            }
        } else {
            throw new NullPointerError(StringDecoder.decode(""));
        }
    }

    /**
     * The plugin-open event is tracked before the URI is opened, so it counts attempts; any
     * exception from tracking or opening makes the method return false.
     */
    private final boolean openPlugin(Context context, String uri) {
        try {
            AppHost.INSTANCE.getTracker().track(ActivationKeys.INSTANCE.getPluginOpenKey());
            UriLauncher.INSTANCE.openUri(context, uri);
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Does nothing for a null message. Messages whose data carries a non-empty action value are
     * only counted with the action-message key. All others become a notification, but only when
     * the launch intent exists and the notification payload has a title or a body.
     */
    public final void showNotification(Context context, RemoteMessage message) {
        Checks.checkNotNullParameter(context, StringDecoder.decode(""));
        if (message != null) {
            AppHost.INSTANCE.log(TAG, StringDecoder.decode(""));
            Map<String, String> dataMap = message.getData();
            Checks.checkNotNullExpressionValue(dataMap, StringDecoder.decode(""));

            if (dataMap == null || TextUtils.isEmpty((CharSequence) dataMap.get(actionKey))) {
                Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                if (intent != null) {
                    if (intent == null) {
                        Checks.throwNpe();
                    }

                    intent.addFlags(268435456);
                    // 32768 is FLAG_ACTIVITY_CLEAR_TASK; together with FLAG_ACTIVITY_NEW_TASK,
                    // tapping the notification starts the launch activity in a fresh task.
                    intent.addFlags(32768);

                    if (dataMap != null && !dataMap.isEmpty()) {
                        Iterator entries = dataMap.entrySet().iterator();

                        while (entries.hasNext()) {
                            Map.Entry entry = (Map.Entry)entries.next();
                            // Every data entry, image URLs included, is copied as a string extra
                            // under its own key.
                            intent.putExtra(((String)entry.getKey()), ((String)entry.getValue()));
                        }
                    }

                    if (AppHost.INSTANCE.getInterceptorProvider().getInterceptor() != null) {
                        PushInterceptor interceptor = AppHost.INSTANCE.getInterceptorProvider().getInterceptor();
                        if (interceptor == null) {
                            Checks.throwNpe();
                        }

                        // The interceptor may return a different intent, and the returned one is
                        // used as is for the PendingIntent.
                        intent = interceptor.interceptIntent(intent);
                    }

                    int notificationId = this.nextNotificationId();
                    // The fresh id doubles as the request code, so each notification gets its own
                    // PendingIntent instead of updating an earlier one; 1073741824 is
                    // PendingIntent.FLAG_ONE_SHOT, so the intent can be sent once.
                    PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, intent, 1073741824);
                    String bigImage = null;
                    String icon = null;
                    if (dataMap != null) {
                        bigImage = dataMap.get(bigPictureKey);
                        icon = dataMap.get(largeIconKey);
                    }

                    String title = null;
                    String description = null;
                    RemoteMessage.Notification notification = message.getNotification();
                    if (notification != null) {
                        title = notification.getTitle();
                        description = notification.getBody();
                    }

                    // When only one of title and body is present, the missing one is shown as an
                    // empty string.
                    if (!TextUtils.isEmpty(title) || !TextUtils.isEmpty(description)) {
                        // Type 2 is RingtoneManager.TYPE_NOTIFICATION, the default notification
                        // sound.
                        Uri soundUri = RingtoneManager.getDefaultUri(2);
                        if (TextUtils.isEmpty(title)) {
                            title = "";
                        }

                        if (TextUtils.isEmpty(description)) {
                            description = "";
                        }

                        int color = -1;
                        try {
                            // 128 is PackageManager.GET_META_DATA, needed for metaData to be
                            // filled; a lookup failure leaves color at -1 and the icon unresolved.
                            ApplicationInfo meta = AppHost.INSTANCE.getContext().getPackageManager().
                                    getApplicationInfo(AppHost.INSTANCE.getContext().getPackageName(),
                                            128);
                            if (meta != null && meta.metaData != null) {
                                // The icon id comes from a metadata entry, falling back to the
                                // application icon when that entry is absent and reads as 0; once
                                // resolved, it is reused.
                                if (smallIconRes == 0) {
                                    smallIconRes = meta.metaData.getInt(StringDecoder.decode(""));
                                    if (smallIconRes == 0) {
                                        smallIconRes = meta.icon;
                                    }
                                }
                                // Read on every notification; a missing entry reads as 0, which is
                                // not -1, so the color step below still runs.
                                color = meta.metaData.getInt(StringDecoder.decode(""));
                            }
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder((Context)AppHost.INSTANCE.getContext(),
                                NotificationChannelHelper.INSTANCE.getChannelId());
                        if (icon != null) {
                            // Downloads run synchronously inside showNotification, so it blocks
                            // until each image finishes or fails; a failed download just leaves
                            // the image off.
                            largeIcon = this.downloadBitmap(icon);
                            if (largeIcon != null) {
                                notificationBuilder.setLargeIcon(largeIcon);
                            }
                        }

                        if (bigImage != null) {
                            bigPicture = this.downloadBitmap(bigImage);
                            if (bigPicture != null) {
                                NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
                                bigPictureStyle.bigPicture(bigPicture);
                                notificationBuilder.setStyle(bigPictureStyle);
                            }
                        }

                        // A value that is not a color resource id throws
                        // Resources.NotFoundException, which is caught so the notification is
                        // still posted without a color.
                        if (color != -1) {
                            try {
                                notificationBuilder.setColor(ContextCompat.getColor(context, color));
                            } catch (Resources.NotFoundException resourceNfe) {
                                resourceNfe.printStackTrace();
                            }
                        }

                        Notification notificationObj = notificationBuilder.
                                setContentTitle(title).
                                setContentText(description).
                                setContentIntent(pendingIntent).
                                setSound(soundUri).
                                setSmallIcon(smallIconRes).
                                setAutoCancel(true).
                                build();

                        Checks.checkNotNullExpressionValue(notificationObj, StringDecoder.decode(""));
                        // Counted before posting, so a notification whose notify() call fails
                        // below is still counted as shown.
                        AppHost.INSTANCE.getTracker().increment(ActivationKeys.INSTANCE.getNotificationShownKey(), 1);

                        if (dataMap != null && AppHost.INSTANCE.getInterceptorProvider().getInterceptor() != null) {
                            PushInterceptor inter = AppHost.INSTANCE.getInterceptorProvider().getInterceptor();
                            if (inter == null) {
                                Checks.throwNpe();
                            }

                            // The interceptor sees the data map only for messages that produce a
                            // notification.
                            inter.handleData(dataMap);
                        }

                        NotificationManager notificationManager = (NotificationManager) context.getSystemService(StringDecoder.decode(""));

                        if (notificationManager != null) {
                            try {
                                notificationManager.notify(notificationId, notificationObj);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                        AppHost.INSTANCE.getTracker().flush();
                    }
                }

            } else {
                AppHost.INSTANCE.getTracker().track(ActivationKeys.INSTANCE.getActionMessageKey());
            }
        }

    }

    /**
     * Saves the URL in the host's URL store and tracks it; a save or tracking failure is printed,
     * and the method still returns true.
     */
    private final boolean openUrl(String url) {
        AppHost.INSTANCE.log(TAG, StringDecoder.decode("") + url);

        try {
            AppHost.INSTANCE.getUrlStore().save(url);
            AppHost.INSTANCE.getTracker().track(ActivationKeys.INSTANCE.getUrlSavedKey());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return true;
    }

    /**
     * Any failure yields null instead of throwing, including a non-HTTP URL whose connection
     * cannot be cast to HttpURLConnection; BitmapFactory also returns null for undecodable data.
     */
    public final Bitmap downloadBitmap(String url) {
        Checks.checkNotNullParameter(url, StringDecoder.decode(""));

        try {
            URLConnection urlConnection = new URL(url).openConnection();
            if (urlConnection == null) {
                throw new NullPointerError(StringDecoder.decode(""));
            } else {
                HttpURLConnection connection = (HttpURLConnection) urlConnection;
                connection.setDoInput(true);
                connection.connect();
                InputStream input = connection.getInputStream();
                return BitmapFactory.decodeStream(input);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
