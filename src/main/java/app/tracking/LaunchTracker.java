/*
 * Counts app launches within the current calendar day. The count and the last-launch timestamp are
 * kept in a PrefStore. Each construction records one launch and keeps the prefs and config in
 * static fields, so getLaunchCount reads through the most recently built tracker. DateChecker
 * supplies the same-day test that decides between adding to the count and resetting it to 1.
 */
package app.tracking;

import android.content.Context;

import java.util.Calendar;

public final class LaunchTracker {
  public static final String launchKey = StringDecoder.decode("");

  /**
   * Static, so the store from the latest constructor call is shared by every instance. It stays
   * null until the first construction.
   */
  private static PrefStore prefs;

  private static ConfigStore2 config;

  private static final String lastLaunchKey = StringDecoder.decode("");

  private static final String countKey = StringDecoder.decode("");

  public static final DateChecker dateChecker = new DateChecker(null);

  public static final class DateChecker {
    private DateChecker() {
    }

    public DateChecker(final ConstructorMarker marker) {
      this();
    }

    /**
     * Compares year, month and day in the default Calendar time zone, not elapsed hours. Example:
     * a last launch at 23:50 and a current time of 00:10 the next day count as different days.
     */
    private final boolean isSameDayAsNow(final long lastLaunchTime) {
      Calendar calendar = Calendar.getInstance();
      Checks.checkNotNullExpressionValue(calendar, StringDecoder.decode(""));
      calendar.setTimeInMillis(lastLaunchTime);
      int year = calendar.get(Calendar.YEAR);
      int month = calendar.get(Calendar.MONTH);
      int day = calendar.get(Calendar.DAY_OF_MONTH);
      calendar.setTimeInMillis(System.currentTimeMillis());
      return year == calendar.get(Calendar.YEAR) 
          && month == calendar.get(Calendar.MONTH) 
          && day == calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Static bridge that lets the enclosing class call the private check.
     */
    public static final boolean isSameDay(final DateChecker checker, final long lastTime) {
      return checker.isSameDayAsNow(lastTime);
    }
  }

  public LaunchTracker(final Context context, final ConfigStore2 config) {
    Checks.checkNotNullParameter(context, StringDecoder.decode(""));
    Checks.checkNotNullParameter(config, StringDecoder.decode(""));
    prefs = new PrefStore(context, StringDecoder.decode(""));
    LaunchTracker.config = config;
    PrefStore store = prefs;
    if (store != null) {
      long lastLaunchTime = store.getLong(StringDecoder.decode(""), 0L);
      int launchCount = store.getInt(StringDecoder.decode(""), 0);
      // Launches on the same calendar day add up; a new day starts the count again.
      if (lastLaunchTime == 0L) {
        store.putInt(StringDecoder.decode(""), 1);
        store.putLong(StringDecoder.decode(""), System.currentTimeMillis());
      } else if (DateChecker.isSameDay(dateChecker, lastLaunchTime)) {
        store.putInt(StringDecoder.decode(""), launchCount + 1);
        store.putLong(StringDecoder.decode(""), System.currentTimeMillis());
      } else {
        store.putInt(StringDecoder.decode(""), 1);
        store.putLong(StringDecoder.decode(""), System.currentTimeMillis());
      }
    }
  }

  /**
   * Returns 1 when no tracker has been constructed yet, and otherwise the stored count, defaulting
   * to 0.
   */
  public final int getLaunchCount() {
    PrefStore store = prefs;
    if (store != null) {
      return store.getInt(countKey, 0);
    } else {
      return 1;
    }
  }
}
