/*
 * Drives PollingImpl and the notification services under Robolectric, with time simulated two
 * ways. The time of day comes from the default time zone that localTime picks, and elapsed time
 * from idling the main looper. setUp zeroes PollingImpl's four static poll times, removes the
 * stored push_knife_hit key, marks CPApplication as not in the foreground and dates the install
 * five days back. Every test therefore starts as an older install with nothing posted. Posted
 * notifications are read back by id through ShadowNotificationManager, and tearDown restores the
 * zone saved in setUp.
 */
package app.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import app.components.DailyStatsService;
import app.components.KeepAliveService;
import app.components.LaunchActivity;
import com.lorsalin.scratch.coin.money.go.win.app.CPApplication;
import com.tencent.mmkv.MMKV;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Calendar;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNotificationManager;

/**
 * Local reminders: the keep-alive tick through DailyStatsService reaches PollingImpl, which
 * posts a reminder in its time window while the app is in the background, once a day; recent installs
 * get the narrow windows; the tap goes through CPNotifyReceiver to LaunchActivity. The knife-hit
 * reminder (id 30005) stands for the kinds: 14:00-15:59, recent installs 14:25-15:25.
 * The local time of day is set through the default time zone (Calendar and the day keys follow it).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReminderRulesTest {
    private static final int KNIFE_HIT = 30005;
    private Application app;
    private TimeZone savedZone;
    private NotificationManager manager;
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        MMKV.initialize(app);
        AppHost.INSTANCE.init(app, new AppConfigProvider());
        AppHost.AppContextHolder.INSTANCE.setEventSink((EventSink) Proxy.newProxyInstance(
                EventSink.class.getClassLoader(), new Class<?>[]{EventSink.class}, (proxy, method, args) -> null));
        savedZone = TimeZone.getDefault();
        // These static longs are set to 0 by reflection so polling in each test starts from
        // scratch instead of following the previous test's polls.
        for (String name : new String[] {"firstPollTime", "minutePollTime", "tenMinutePollTime", "hourPollTime"}) {
            Field field = PollingImpl.class.getDeclaredField(name);
            field.setAccessible(true);
            field.setLong(null, 0L);
        }
        // push_knife_hit is removed before each test and again in
        // windowsFollowInstallAgeAndTheForeground before a same-day repost, so the once-a-day rule
        // does not block the next check.
        PrefStore.Companion.getDefault().remove("push_knife_hit");
        Field foreground = CPApplication.class.getDeclaredField("foreground");
        foreground.setAccessible(true);
        // Reminders are expected only in the background, so the static foreground flag is forced
        // to false.
        foreground.setBoolean(null, false);
        installedDaysAgo(5);
        manager = app.getSystemService(NotificationManager.class);
        notifications = shadowOf(manager);
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(savedZone);
    }

    /** Sets the zone so that the local time now is hour:minute: in the zone nearest UTC, or on another day when `dayShift` is not 0. */
    private static void localTime(int hour, int minute, int dayShift) {
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // Target minutes minus the current UTC minutes, folded into -720 to 719. Example: target
        // 14:40 (880) at 02:00 UTC (120) gives 760, then (760 % 1440 + 1440 + 720) % 1440 - 720 =
        // -680, that is GMT-11:20, where 02:00 UTC is 14:40.
        int offset = (hour * 60 + minute) - (utc.get(Calendar.HOUR_OF_DAY) * 60 + utc.get(Calendar.MINUTE));
        offset = ((offset % 1440) + 1440 + 720) % 1440 - 720;
        if (dayShift != 0) {
            // Only whether dayShift is non-zero matters: moving the offset by a full day to the
            // other side of UTC keeps the clock time but lands on the neighbouring date, for
            // example -680 becomes +760 (GMT+12:40).
            offset += offset > 0 ? -1440 : offset < 0 ? 1440 : 1439;   // a zone offset stays within 23:59
        }
        int abs = Math.abs(offset);
        // Builds a custom zone id such as "GMT-11:20", a form TimeZone.getTimeZone accepts.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%s%02d:%02d", offset < 0 ? "-" : "+", abs / 60, abs % 60)));
        assertEquals(hour, Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
    }

    private static void installedDaysAgo(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, -days);
        // The install date is stored in the "login" storage as yyyy-MM-dd, counted back from today
        // in the current default zone.
        BaseStorage.companion.getInstance("login").putString("USER_INSTALL_DATE",
                new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(calendar.getTime()));
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Two polls a minute and a bit apart: the first arms, the second runs the ten-minute tasks. */
    private static void pollTwice() {
        PollingImpl.instance.onRequested();
        // 61 seconds of looper time places the second call more than a minute after the first.
        idle(61_000);
        PollingImpl.instance.onRequested();
    }

    @Test
    public void keepAliveTickPostsTheReminderOnceADayAndItsTapOpensTheLaunchScreen() throws Exception {
        localTime(14, 40, 0);
        ServiceController<DailyStatsService> stats = Robolectric.buildService(DailyStatsService.class).create();
        // The stats service is created by hand and its binder registered, so a bind to
        // DailyStatsService from KeepAliveService reaches this instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DailyStatsService.class),
                stats.get().onBind(new Intent(app, DailyStatsService.class)));
        Robolectric.buildService(KeepAliveService.class).create();

        // 90 seconds of looper time lets the keep-alive ticks poll at 14:40, inside the older
        // install's window.
        idle(90_000);
        Notification posted = notifications.getNotification(KNIFE_HIT);
        assertNotNull("posted by the tick in 14:00-15:59", posted);
        assertEquals("knife_hit_01", posted.getChannelId());
        assertNotNull(manager.getNotificationChannel("knife_hit_01"));

        // With the shown reminder cancelled, half an hour more of ticks on the same day must not
        // post it again.
        manager.cancel(KNIFE_HIT);
        idle(30 * 60_000);
        assertNull("at most once a day", notifications.getNotification(KNIFE_HIT));

        // Moves to the neighbouring date at the same 14:40; eleven minutes later the ten-minute
        // tasks run again and the reminder reappears.
        localTime(14, 40, -1);
        idle(11 * 60_000);
        assertNotNull("another day, shown again", notifications.getNotification(KNIFE_HIT));

        // The tap: the PendingIntent is a broadcast to CPNotifyReceiver, which starts LaunchActivity.
        notifications.getNotification(KNIFE_HIT).contentIntent.send();
        // 100 ms lets the broadcast be delivered and the receiver start the activity.
        idle(100);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LaunchActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("launch_to_knife_hit", started.getStringExtra("PUSH_TO_MAIN_KEY"));
        // The activity is started from a broadcast receiver rather than an activity, so the
        // NEW_TASK flag must be set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void windowsFollowInstallAgeAndTheForeground() {
        localTime(14, 10, 0);
        // 14:10 in a five-day-old install is inside 14:00-15:59.
        pollTwice();
        assertNotNull("older install: 14:00-15:59", notifications.getNotification(KNIFE_HIT));

        manager.cancelAll();
        PrefStore.Companion.getDefault().remove("push_knife_hit");
        // Same time of day, but a one-day-old install now falls under the narrow 14:25-15:25
        // window.
        installedDaysAgo(1);
        // Eleven more minutes so the next poll runs the ten-minute tasks again.
        idle(11 * 60_000);
        PollingImpl.instance.onRequested();
        assertNull("recent install: 14:10 is before 14:25", notifications.getNotification(KNIFE_HIT));

        localTime(14, 30, 0);
        idle(11 * 60_000);
        PollingImpl.instance.onRequested();
        assertNotNull("recent install: 14:25-15:25", notifications.getNotification(KNIFE_HIT));

        manager.cancelAll();
        PrefStore.Companion.getDefault().remove("push_knife_hit");
        installedDaysAgo(5);
        // Back to an older install at 16:05, which is after 15:59.
        localTime(16, 5, 0);
        idle(11 * 60_000);
        PollingImpl.instance.onRequested();
        assertNull("older install: 16:05 is past the window", notifications.getNotification(KNIFE_HIT));
    }

    @Test
    public void mainActivityRoutesThePushKeyToItsScreen() {
        // MainActivity receives the extra a tapped reminder carries; create() alone is enough for
        // it to start the routed screen.
        Intent intent = new Intent(app, app.components.MainActivity.class).putExtra("PUSH_TO_MAIN_KEY", "launch_to_knife_hit");
        Robolectric.buildActivity(app.components.MainActivity.class, intent).create();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(app.web.CPWebActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(4, started.getIntExtra("web_type", -1));
        assertEquals("Noti", started.getStringExtra("sub_source"));
    }
}
