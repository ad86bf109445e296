/*
 * Runs periodic bookkeeping from a bound service whose binder exposes one perform() call. Unless
 * the host app is paused, perform() tells the ad controller's listener that a request started and
 * then checks two persisted timestamps. One check fires when more than 24 hours have passed since
 * the last recorded run. The other fires when the stored time falls on a different calendar day
 * than now. Each check logs an event, stores the current time and reports to the listener. The day
 * change also increments a stored launch counter and publishes it as a user property. Both checks
 * use preference keys held in static fields, and the day check reuses one static Calendar.
 */
package app.components;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Calendar;

import app.tracking.ActionService;
import app.tracking.ActivationKeys;
import app.tracking.AdLoadListener2;
import app.tracking.AdvertisingIdHelper;
import app.tracking.AppHost;
import app.tracking.AppPrefs;
import app.tracking.Checks;
import app.tracking.ConstructorMarker;
import app.tracking.ReferrerCache;
import app.tracking.RemoteConfig;
import app.tracking.StringDecoder;

public final class DailyStatsService extends Service {
  private static String lastDailyPrefKey;
  private static String lastDayPrefKey;
  public static final StatsServiceCompanion StatsServiceCompanion;
  private static final Calendar calendar;
  /**
   * The binder handed to every client; perform() runs its steps in a fixed order: listener
   * request, 24-hour check, day check, tracker flush, referrer flush.
   */
  private final ActionService.Stub callback = new ActionService.Stub() {
    @Override
    public void perform() throws RemoteException {
      // A paused host skips everything below, including the referrer flush at the end.
      if (AppHost.INSTANCE.isPaused()) {
        return;
      }
      AdLoadListener2 adLoadListener2 = AppHost.AppContextHolder.INSTANCE.getAdController().getListener();
      if (adLoadListener2 != null) {
        adLoadListener2.onRequested();
      }
      // The 24-hour check runs before the day check, and each stores its own key, so both can fire
      // in one call; for example, the first call ever, with both stored values 0, fires both.
      if (DailyStatsService.this.shouldRunDaily()) {
        AppHost.INSTANCE.logEvent(StringDecoder.decode(""), StringDecoder.decode(""));
        // Storing the current time restarts the 24-hour window.
        AppPrefs.PROVIDER.getInstance().putLong(DailyStatsService.getLastDailyPrefKey(), System.currentTimeMillis());
        if (adLoadListener2 != null) {
          adLoadListener2.onLoaded(true);
        }
      }
      if (DailyStatsService.this.isDayChanged()) {
        AppHost.INSTANCE.logEvent(StringDecoder.decode(""), StringDecoder.decode(""));
        AppPrefs.PROVIDER.getInstance().putLong(DailyStatsService.getLastDayPrefKey(), System.currentTimeMillis());
        if (adLoadListener2 != null) {
          adLoadListener2.onLoaded(false);
        }
        // Launch counting happens only on a calendar day change, so the counter advances once for
        // each new day seen.
        DailyStatsService.triggerLaunchCount(DailyStatsService.this);
      }
      // The tracker is flushed only when remote config returned init switches and they are on.
      RemoteConfig.FeatureSwitches ribbon = AppHost.INSTANCE.getRemoteConfig().getInit();
      if (ribbon != null && ribbon.getSwitches()) {
        AppHost.INSTANCE.getTracker().flush();
      }
      ReferrerCache.INSTANCE.flush();
    }
  };

  /**
   * Static entry the binder callback uses to run the private launch counter.
   */
  public static final void triggerLaunchCount(DailyStatsService service) {
    service.countAppLaunch();
  }

  public static final String getLastDayPrefKey() {
    return lastDayPrefKey;
  }

  public static final String getLastDailyPrefKey() {
    return lastDailyPrefKey;
  }

  public static final Calendar getCalendar() {
    return calendar;
  }

  @Override
  public IBinder onBind(Intent intent) {
    Checks.checkNotNullParameter(intent, StringDecoder.decode(""));
    // Every client gets the same callback instance.
    return (IBinder) this.callback;
  }

  private final void countAppLaunch() {
    ReferrerCache.INSTANCE.prepare();
    // A missing count reads as 0, so the first counted launch stores 1.
    int pStatCode = AppPrefs.PROVIDER.getInstance().getInt(StringDecoder.decode(""), 0) + 1;
    AppPrefs.PROVIDER.getInstance().putInt(StringDecoder.decode(""), pStatCode);
    String firstLook = StringDecoder.decode("");
    // Firebase gets the count as a string, while the app's own user properties get it as an int.
    FirebaseAnalytics.getInstance((Context) AppHost.INSTANCE.getContext()).setUserProperty(firstLook, String.valueOf(pStatCode));
    AppHost.INSTANCE.getUserProps().setProperty(firstLook, pStatCode);
    // The limit-ad-tracking flag selects which of two decoded values is stored under the property
    // key from getKeyCop().
    boolean explodeTrigger = AdvertisingIdHelper.Companion.getInstance((Context) AppHost.INSTANCE.getContext()).isLimitAdTrackingEnabled();
    AppHost.INSTANCE.getUserProps().setProperty(ActivationKeys.INSTANCE.getKeyCop(), StringDecoder.decode(explodeTrigger ? "" : ""));
  }

  /**
   * 86400000 ms is 24 hours, and the result is true only when strictly more time has passed; a key
   * never stored reads as 0, which gives true.
   */
  public final boolean shouldRunDaily() {
    long lastRun = AppPrefs.PROVIDER.getInstance().getLong(lastDailyPrefKey, 0L);
    // A stored time in the future (clock moved back) is reset to now
    if (System.currentTimeMillis() - lastRun < 0L) {
      AppPrefs.PROVIDER.getInstance().putLong(lastDailyPrefKey, System.currentTimeMillis());
    }
    // After the reset above, this comparison still uses the old future value, so it returns false
    // for that call.
    return System.currentTimeMillis() - lastRun > 86400000L;
  }

  public final boolean isDayChanged() {
    // A stored 0 is the epoch, which never matches today, so with no prior value a day change is
    // reported.
    long previousDay = AppPrefs.PROVIDER.getInstance().getLong(lastDayPrefKey, 0L);
    StatsServiceCompanion companion = StatsServiceCompanion;
    return !DailyStatsService.StatsServiceCompanion.isSameDay(companion, previousDay);
  }

  static {
    lastDailyPrefKey = StringDecoder.decode("");
    lastDayPrefKey = StringDecoder.decode("");
    StatsServiceCompanion companion = new StatsServiceCompanion(null);
    StatsServiceCompanion = companion;
    lastDailyPrefKey = StringDecoder.decode("");
    lastDayPrefKey = StringDecoder.decode("");
    // One Calendar in the default time zone and locale is shared by all day comparisons.
    calendar = Calendar.getInstance();
  }

  public static final class StatsServiceCompanion {
    private StatsServiceCompanion() {
    }

    public StatsServiceCompanion(ConstructorMarker marker) {
      this();
    }

    public static final boolean isSameDay(StatsServiceCompanion companion, long targetTime) {
      return companion.matchesToday(targetTime);
    }

    // True when the given time falls on today's year, month and day
    private final boolean matchesToday(long targetTime) {
      // The shared calendar is set twice, first to the target and then to now, so the target's
      // fields must be read between the two sets; fields 1, 2 and 5 are Calendar.YEAR, MONTH and
      // DAY_OF_MONTH.
      Calendar calendar2 = calendar;
      Checks.checkNotNullExpressionValue(calendar2, StringDecoder.decode(""));
      calendar2.setTimeInMillis(targetTime);
      int savedYear = calendar.get(1);
      int savedMonth = calendar.get(2);
      int savedDay = calendar.get(5);
      Calendar calendar3 = calendar;
      Checks.checkNotNullExpressionValue(calendar3, StringDecoder.decode(""));
      calendar3.setTimeInMillis(System.currentTimeMillis());
      return savedYear == calendar.get(1) && savedMonth == calendar.get(2) && savedDay == calendar.get(5);
    }
  }
}
