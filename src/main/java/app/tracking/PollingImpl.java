/*
 * Drives background push notifications from a repeated polling callback. onRequested first ticks a
 * stored treasure-box countdown. After a 60-second warm-up from the first call, it runs minute,
 * ten-minute and hourly task groups, each gated by its own static last-run timestamp. The minute
 * and ten-minute groups do nothing while the app is foreground. Each push checks a clock window,
 * chosen by whether the install is recent, and a once-per-day preference marker before asking
 * NotificationHelper2 for a notice. The fight and daily-sign pushes run through RxJava, and their
 * consumers dispose the subscription afterwards.
 */
package app.tracking;

import android.os.SystemClock;
import android.text.TextUtils;

import com.lorsalin.scratch.coin.money.go.win.app.CPApplication;

import java.util.Calendar;
import io.reactivex.Observable;

public final class PollingImpl implements AdLoadListener2 {

    /**
     * Single shared instance, which the consumers reach through the static bridge methods below.
     */
    public static final PollingImpl instance = new PollingImpl();

    /**
     * Elapsed-realtime timestamps, where 0 means not yet set. They are static, so every caller
     * shares them. Wall-clock changes do not affect them.
     */
    private static long firstPollTime;
    private static long minutePollTime;
    private static long tenMinutePollTime;
    private static long hourPollTime;

    private final static long POLL_INTERVAL_MS = 60 * 1000;

    @Override
    public void onLoaded(boolean flag) {
        AppContext.instance.logInfo("CPBasePollingImpl", "one day polling");
    }

    @Override
    public void onRequested() {
        AppContext.instance.logInfo("CPBasePollingImpl", "pollingAction");
        // The countdown is only ticked while its key exists. When it reaches zero, the
        // treasure-box push is re-enabled and today's treasure-box marker is cleared, so
        // pushTreasureBox may fire again today.
        if (!PrefStore.Companion.getDefault().contains("SAVE_TREASURE_TIME_WHEN_CLICK_BACK") ||
            !tickCountdown("SAVE_TREASURE_TIME_WHEN_CLICK_BACK")) {
        } else {
            PrefStore.Companion.getInstance("TREASURE_BOX").putBoolean("IS_SHOW_TREASURE_BOX_PUSH", true);
            PrefStore.Companion.getDefault().remove("IS_TODAY_HAS_TREASURE_BOX_PUSH");
        }
        // Captured once, so that all three period checks compare against the same instant.
        final long elapsedRealtime = SystemClock.elapsedRealtime();
        // The first call only records the start time, and no group runs until more than 60 s
        // later.
        if (firstPollTime == 0L) {
            firstPollTime = SystemClock.elapsedRealtime();
            return;
        }
        if (SystemClock.elapsedRealtime() - firstPollTime < POLL_INTERVAL_MS) {
            return;
        }
        final long minutePollTime = PollingImpl.minutePollTime;
        // On the first eligible call all three timestamps are 0, so every group runs at once. A
        // group reruns only after strictly more than its period: runs at 0 s and 70 s, then a poll
        // at 130 s, gives exactly 60000 ms, which does not run. Math.abs also triggers a run if
        // the stored time is ahead of now.
        if (minutePollTime == 0L || Math.abs(elapsedRealtime - minutePollTime) > 60000L) {
            PollingImpl.minutePollTime = elapsedRealtime;
            pollOneMinuteTasks();
        }
        final long tenMinutePollTime = PollingImpl.tenMinutePollTime;
        if (tenMinutePollTime == 0L || Math.abs(elapsedRealtime - tenMinutePollTime) > 600000L) {
            PollingImpl.tenMinutePollTime = elapsedRealtime;
            pollTenMinuteTasks();
        }
        final long hourPollTime = PollingImpl.hourPollTime;
        if (hourPollTime == 0L || Math.abs(elapsedRealtime - hourPollTime) > 3600000L) {
            PollingImpl.hourPollTime = elapsedRealtime;
            pollHourlyTasks();
        }
    }

    private PollingImpl() {
    }

    /** Lets the push consumers reach the private checks. */
    public static final boolean checkTimeWindowEnabled(PollingImpl polling) {
        return polling.isTimeWindowEnabled();
    }

    public static final boolean checkShownToday(PollingImpl polling, String key) {
        return polling.isShownToday(key);
    }

    /** 短周期任务 */
    private void pollOneMinuteTasks() {
        // The timestamp was already updated before this call, so a foreground skip makes the next
        // attempt wait a full period.
        AppContext.instance.logInfo("CPBasePollingImpl", "one minute polling");
        if (CPApplication.Companion.isForeground()) {
            return;
        }
        pushHourlyReminder();
    }

    /** 每10分钟任务 */
    private void pollTenMinuteTasks() {
        AppContext.instance.logInfo("CPBasePollingImpl", "ten minutes polling");
        if (CPApplication.Companion.isForeground()) {
            return;
        }
        pushDailySignIfNeeded();
        pushTreasureBox();
        pushLuckyWheel();
        pushKnifeHit();
        pushMonopoly();
        pushFightToday();
        pushHouseToday();
    }

    /** 每1小时任务 */
    private void pollHourlyTasks() {
        AppContext.instance.logInfo("CPBasePollingImpl", "one hour polling");
    }

    /**
     * True selects the narrow one-hour windows checked by isWithinTimeRange; false selects the
     * broad hour-of-day ranges.
     */
    private boolean isTimeWindowEnabled() {
        return LoginManager.INSTANCE.isRecentInstall();
    }


    private void pushFightToday() {
        Calendar calendar = Calendar.getInstance();
        Checks.checkNotNullExpressionValue(calendar, "Calendar.getInstance()");
        calendar.setTimeInMillis((long) System.currentTimeMillis());
        // Calendar field 11 is HOUR_OF_DAY (0-23), so this push needs 18:00 to 21:59 local time.
        // The || evaluates left to right, so isShownToday records today before isFirstLaunch is
        // checked, and a first launch inside the window still uses up today's fight push.
        int i = calendar.get(11);
        if (i < 18 || i >= 22 ||
            isShownToday("IS_PUSH_FIGHT_TODAY_SHOWN") ||
            LoginManager.INSTANCE.isFirstLaunch()) {
            return;
        }
        // The holder lets the consumers dispose the subscription. It is assigned after subscribe
        // returns on this thread, while results are delivered on the main scheduler.
        Ref.ObjectRef subscription = new Ref.ObjectRef();
        subscription.element = null;
        subscription.element = FightRepository.INSTANCE
            .queryFighterInfo2(new FighterInfoRequest("push", null, 2, null))
            .subscribeOn(RxSchedulers.io())
            .observeOn(MainScheduler.main())
            .subscribe(new PushResultConsumer<>(subscription), new ErrorDisposer<>(subscription));
    }

    /** 每天1次房产展示通知 */
    private void pushHouseToday() {
        // Recent installs use 21:35 to 22:35 inclusive; others use only hour 20.
        boolean timeWindowEnabled = isTimeWindowEnabled();
        if (timeWindowEnabled) {
            if (!isWithinTimeRange(21, 35, 22, 35)) {
                return;
            }
        } else {
            Calendar calendar = Calendar.getInstance();
            Checks.checkNotNullExpressionValue(calendar, "Calendar.getInstance()");
            calendar.setTimeInMillis((long) System.currentTimeMillis());
            int i = calendar.get(11);
            if (i < 20 || i >= 21) {
                return;
            }
        }
        // Only houses below level 3 are advertised, and only when getNextPrize() is positive and
        // the coin balance is at least that value; for example, balance 500 with next prize 800
        // returns.
        int houseLevel = HouseManager.instance.getHouseLevel();
        if (houseLevel >= 3) {
            return;
        }
        if (HouseManager.instance.getNextPrize() <= 0 || PrizeDisplay.instance.getCoinBalance() < HouseManager.instance.getNextPrize()) {
            return;
        }
        // Checked last, so the daily marker is consumed only when every other condition has
        // passed.
        if (!isShownToday("IS_PUSH_HOUSE_TODAY_SHOWN")) {
            NotificationHelper2.instance.showHouseNotice(AppContext.instance.getContext(), houseLevel, isTimeWindowEnabled());
        }
    }

    /** 每天1次签到通知 */
    private void pushDailySignIfNeeded() {
        // The window is 07:10 to 08:10 for recent installs, otherwise 11:00 to 12:59. The sign
        // state and the daily marker are checked later in SignStateConsumer. No observeOn is
        // applied, so that consumer runs on the io scheduler thread.
        if (isTimeWindowEnabled()) {
            if (!isWithinTimeRange(7, 10, 8, 10)) {
                return;
            }
        } else {
            Calendar calendar = Calendar.getInstance();
            Checks.checkNotNullExpressionValue(calendar, "Calendar.getInstance()");
            calendar.setTimeInMillis((long) System.currentTimeMillis());
            int i = calendar.get(11);
            if (i < 11 || i >= 13) {
                return;
            }
        }
        Ref.ObjectRef subscription = new Ref.ObjectRef();
        subscription.element = null;
        subscription.element = Observable.create(DailySignStateSource.INSTANCE).subscribeOn(RxSchedulers.io())
            .subscribe(new SignStateConsumer<>(subscription));
    }

    private void pushTreasureBox() {
        boolean timeWindowEnabled = isTimeWindowEnabled();
        // boxKey records which slot matched: 0 for 08:35-09:35, 1 for 11:45-12:45, 2 for
        // 15:35-16:35, 3 for 18:24-19:24. Non-recent installs accept 10:00-22:59 and always pass
        // 0.
        int boxKey = 0;
        if (timeWindowEnabled) {
            if (!isWithinTimeRange(8, 35, 9, 35)) {
                if (isWithinTimeRange(11, 45, 12, 45)) {
                    boxKey = 1;
                } else if (isWithinTimeRange(15, 35, 16, 35)) {
                    boxKey = 2;
                } else {
                    if (!isWithinTimeRange(18, 24, 19, 24)) {
                        return;
                    }
                    boxKey = 3;
                }
            }
        } else {
            Calendar calendar = Calendar.getInstance();
            Checks.checkNotNullExpressionValue(calendar, "Calendar.getInstance()");
            calendar.setTimeInMillis((long) System.currentTimeMillis());
            int i = calendar.get(11);
            if (i < 10 || i >= 23) {
                return;
            }
        }
        Logger8.logVerbose("CPBasePollingImpl", String.valueOf(PrefStore.Companion.getInstance("TREASURE_BOX").getBoolean("IS_SHOW_TREASURE_BOX_PUSH", true)));
        // Defaults to true when absent. onRequested writes true back when the back-click countdown
        // expires.
        if (!PrefStore.Companion.getInstance("TREASURE_BOX").getBoolean("IS_SHOW_TREASURE_BOX_PUSH", true)) {
            return;
        }
        if (!isShownToday("IS_TODAY_HAS_TREASURE_BOX_PUSH")) {
            NotificationHelper2.instance.showTreasureBoxNotice(AppContext.instance.getContext(), isTimeWindowEnabled(), boxKey);
        }
    }

    private void pushLuckyWheel() {
        if (isTimeWindowEnabled()) {
            if (!isWithinTimeRange(17, 12, 18, 12)) {
                return;
            }
        } else {
            Calendar calendar = Calendar.getInstance();
            Checks.checkNotNullExpressionValue(calendar, "Calendar.getInstance()");
            calendar.setTimeInMillis((long) System.currentTimeMillis());
            int i = calendar.get(11);
            if (i < 10 || i >= 23) {
                return;
            }
        }
        // Only users with a non-null enter_lucky_wheel flag get this push. The window is 17:12 to
        // 18:12 for recent installs, otherwise 10:00 to 22:59.
        if (!(PreferenceFlags.instance.getFlag("enter_lucky_wheel") != null)) {
            return;
        }
        if (!isShownToday("push_lucky_wheel")) {
            NotificationHelper2.instance.showLuckyWheelNotice(AppContext.instance.getContext(), isTimeWindowEnabled());
        }
    }

    private void pushKnifeHit() {
        if (isTimeWindowEnabled()) {
            // The window is 14:25 to 15:25 for recent installs, otherwise 14:00 to 15:59.
            if (!isWithinTimeRange(14, 25, 15, 25)) {
                return;
            }
        } else {
            Calendar calendar = Calendar.getInstance();
            Checks.checkNotNullExpressionValue(calendar, "Calendar.getInstance()");
            calendar.setTimeInMillis((long) System.currentTimeMillis());
            int i = calendar.get(11);
            if (i < 14 || i >= 16) {
                return;
            }
        }
        if (!isShownToday("push_knife_hit")) {
            NotificationHelper2.instance.showKnifeHitNotice(AppContext.instance.getContext(), isTimeWindowEnabled());
        }
    }

    private void pushMonopoly() {
        if (isTimeWindowEnabled()) {
            // The window is 10:23 to 11:23 for recent installs, otherwise 20:00 to 21:59.
            if (!isWithinTimeRange(10, 23, 11, 23)) {
                return;
            }
        } else {
            Calendar calendar = Calendar.getInstance();
            Checks.checkNotNullExpressionValue(calendar, "Calendar.getInstance()");
            calendar.setTimeInMillis((long) System.currentTimeMillis());
            int i = calendar.get(11);
            if (i < 20 || i >= 22) {
                return;
            }
        }
        if (!isShownToday("push_monopoly_global")) {
            NotificationHelper2.instance.showMonopolyGlobalNotice(AppContext.instance.getContext(), isTimeWindowEnabled());
        }
    }

    private void pushHourlyReminder() {
        Calendar calendar = Calendar.getInstance();
        Checks.checkNotNullExpressionValue(calendar, "Calendar.getInstance()");
        calendar.setTimeInMillis((long) System.currentTimeMillis());
        // Field 12 is MINUTE. The reminder needs minute 0 of hour 8, 12, 16 or 20 and a dice count
        // of 0, and it has no daily marker. Runs of the minute group are more than 60 s apart, so
        // at most one lands in a given minute 0, and a run may miss it entirely.
        int hour = calendar.get(11);
        int min = calendar.get(12);
        if (!(hour == 8 || hour == 12 || hour == 16 || hour == 20) || min != 0 || DicePrefs.instance.getDiceCount() != 0) {
            return;
        }
        NotificationHelper2.instance.showMonopolyTimingNotice(AppContext.instance.getContext(), hour);
    }

    /**
     * Checks and records in one step: it returns true only when the stored day equals
     * DateFormats.formatDay(); otherwise it stores today and returns false. The first call on a
     * day therefore returns false and later calls return true, so any call uses up the day's slot
     * even if no notice follows.
     */
    private boolean isShownToday(String showToday) {
        String day = DateFormats.formatDay();
        CharSequence share = PrefStore.Companion.getDefault().getString(showToday, "");
        if (TextUtils.isEmpty(share)) {
            PrefStore.Companion.getDefault().putString(showToday, day);
            return false;
        } else if (!TextUtils.equals(day, share)) {
            PrefStore.Companion.getDefault().remove(showToday);
            PrefStore.Companion.getDefault().putString(showToday, day);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Treats the stored long as a countdown lowered by 3 per poll, and a missing key (-1) returns
     * false. For example, stored 7 becomes 4, then 1, then remain -2 removes the key and returns
     * true on the third call.
     */
    private boolean tickCountdown(String str) {
        long share = PrefStore.Companion.getDefault().getLong(str, -1L);
        if (share != -1L) {
            long remain = share - 3;
            if (remain <= 0) {
                PrefStore.Companion.getDefault().remove(str);
                return true;
            }
            PrefStore.Companion.getDefault().putLong(str, remain);
            return false;
        }
        return false;
    }

    /**
     * Compares the current local hour and minute and is inclusive at both ends, so (8, 35, 9, 35)
     * accepts 08:35 through 09:35. A start after the end on the same day never matches, because
     * the range does not wrap past midnight.
     */
    private boolean isWithinTimeRange(int startHour, int startMin, int endHour, int endMin) {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(11);
        int minute = calendar.get(12);
        if (hour < startHour || (hour == startHour && minute < startMin)) {
            return false;
        }
        return hour <= endHour && (hour != endHour || minute <= endMin);
    }
}
