/*
 * Keeps, for each placement id, a loop of alarm-driven preload checks that runs only inside the
 * daily time windows of that id's TimeRules. updateRule stores a rule and calls scheduleWindow.
 * scheduleWindow either starts the loop now and arms an alarm for the window's end, or arms an
 * alarm for the window's start. The broadcasts from those alarms return through the onAction
 * methods to onForegroundTime and updateTimeLeft, which start, stop or re-arm the loop. While a
 * loop is started, evaluate preloads through AdManager3 under a retry cap and a daily limit, then
 * re-arms the same start intent for its next run. All state sits in per-pid maps on one shared
 * instance reached through companion.
 */
package app.tracking;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Process;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

public final class ActionScheduler {
    private static ActionScheduler instance;

    /**
     * Registered on the first scheduleWindow call with the application context and then reused;
     * nothing in this class unregisters it.
     */
    private AdEventReceiver receiver;

    /**
     * A pid has an entry here only while its preload loop is started: start adds it and stop
     * removes it. evaluate re-arms this same PendingIntent through scheduleAt for each repeat.
     */
    private final HashMap<Integer, PendingIntent> startIntents = new HashMap<>();
    /**
     * Alarms armed for the start of a window that lies ahead; each carries that window's end time
     * and pid.
     */
    private final HashMap<Integer, PendingIntent> endIntents = new HashMap<>();
    /**
     * Alarms armed by scheduleWindowEnd for the end of the window the loop is running in.
     */
    private final HashMap<Integer, PendingIntent> windowIntents = new HashMap<>();
    /**
     * Preloads in a row since the last reset; evaluate resets it to 0 when the loader reports a
     * time or after maxRetries preloads.
     */
    private final HashMap<Integer, Integer> retryCounts = new HashMap<>();
    /**
     * A pid with no entry here is ignored by onForegroundTime, updateTimeLeft and evaluate.
     */
    private final HashMap<Integer, TimeRules> rules = new HashMap<>();
    /**
     * Counts preloads per pid; evaluate compares the count with the rule's limit.
     */
    private final DailyCounter usageCounter = new DailyCounter();

    private AlarmScheduler alarmScheduler;
    /**
     * Five minutes: the usual gap between checks, and the floor for a delay reported by the
     * loader.
     */
    private static long defaultDelayMillis = 300000;
    /**
     * How many preloads evaluate makes in a row before it backs off for an hour.
     */
    private static int maxRetries = 3;

    public static final Companion companion = new Companion(null);

    public static final ActionScheduler getInstance() {
        return instance;
    }

    public static final void setInstance(ActionScheduler scheduler) {
        ActionScheduler.instance = scheduler;
    }

    /**
     * A rule takes effect only while it is enabled and the activity is visible; otherwise an
     * existing rule is dropped and its loop stopped. When the pid already had a rule, alarms are
     * rebuilt only if the window computed now differs, so a new rule with the same window keeps
     * the alarms already armed and the loop already running.
     */
    public final void updateRule(Context ctx, int pid, TimeRules rule, boolean isActivityVisible) {
        Checks.checkParameterIsNotNull(ctx, StringDecoder.decode(""));
        Checks.checkParameterIsNotNull(rule, StringDecoder.decode(""));
        if (rule.isEnabled() && isActivityVisible) {
            long ct = Clock.currentTime();
            long[] window = rule.findActiveWindow(ct);

            // Replace old rule to new
            TimeRules oldRule = rules.get(pid);
            rules.put(pid, rule);
            if (oldRule != null) {
                long[] oldWindow = oldRule.findActiveWindow(ct);
                // Both null (no windows) or both bounds equal counts as the same. E.g. at 10:00,
                // old and new rules that both hold 09:00–12:00 each give [10:00, 12:00], so
                // nothing is re-armed.
                boolean isWindowSame = window == null && oldWindow == null || ((window != null && oldWindow != null) && window[0] == oldWindow[0] && window[1] == oldWindow[1]);
                boolean isLimitChanged = oldRule.getLimit() != rule.getLimit();
                if (!isLimitChanged && AdManager3.debugLogging) {
                    Logger3.INSTANCE.warn(new SessionConfig(pid), StringDecoder.decode("") + oldRule.getLimit() + StringDecoder.decode("") + rule.getLimit());
                }

                if (!isWindowSame) {
                    if (AdManager3.debugLogging)
                        Logger3.INSTANCE.warn(new SessionConfig(pid), StringDecoder.decode(""));
                    scheduleWindow(ctx, pid, window);
                }
            } else {
                scheduleWindow(ctx, pid, window);
            }

        } else if (rules.containsKey(pid)) {
            if (AdManager3.debugLogging)
                Logger3.INSTANCE.warn(new SessionConfig(pid), StringDecoder.decode(""));
            rules.remove(pid);
            stop(AdManager3.context, pid);
        }

    }

    /**
     * Used only to render times in debug log messages.
     */
    private final String formatTime(long time) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        SimpleDateFormat msdf = new SimpleDateFormat(StringDecoder.decode(""), Locale.ENGLISH);
        String formatted = msdf.format(cal.getTime());
        return formatted;

    }

    /**
     * window is what TimeRules returns: [start, end] in epoch millis, or null when the rule has no
     * windows. Both pending window alarms for the pid are cancelled first, so the new ones replace
     * them rather than add to them.
     */
    private final void scheduleWindow(Context ctx, int pid, long[] window) {
        // Registered before any alarm is armed, so it is in place when one fires. On API 33 and
        // above it is not exported; below that, a sender needs the permission built from the
        // package name.
        if (this.receiver == null) {
            this.receiver = new AdEventReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(StringDecoder.decode(""));
            filter.addAction(StringDecoder.decode(""));
            filter.addAction(StringDecoder.decode(""));
            if (Build.VERSION.SDK_INT >= 33) {
                ctx.getApplicationContext().registerReceiver(this.receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                ctx.getApplicationContext().registerReceiver(this.receiver, filter, ctx.getPackageName() + ActionReceiverService.receiverPermissionSuffix, null);
            }
        }

        if (this.endIntents.containsKey(pid)) {
            PendingIntent it = (PendingIntent) this.endIntents.remove(pid);
            this.cancelIntent(it);
        }

        if (this.windowIntents.containsKey(pid)) {
            PendingIntent it = (PendingIntent) this.windowIntents.remove(pid);
            this.cancelIntent(it);
        }

        PendingIntent pendingIntent;
        // A null window means no time restriction, so the loop starts with no end alarm.
        if (window == null) {
            if (AdManager3.debugLogging) {
                Logger3.INSTANCE.warn(new SessionConfig(pid), StringDecoder.decode(""));
            }

            this.start(ctx, pid);
        } else if (window[0] <= Clock.currentTime()) {
            if (AdManager3.debugLogging) {
                Logger3.INSTANCE.warn(new SessionConfig(pid), StringDecoder.decode(""));
            }

            this.start(ctx, pid);
            this.scheduleWindowEnd(ctx, pid, window[1]);
        } else {
            if (AdManager3.debugLogging) {
                Logger3.INSTANCE.warn(new SessionConfig(pid), StringDecoder.decode("") + this.formatTime(window[0]));
            }

            // The start alarm carries window[1] so the end time is at hand when it fires.
            pendingIntent = this.createEndIntent(ctx, pid, window[1]);
            this.scheduleIntent(window[0], pendingIntent);
        }

    }

    /**
     * Any earlier end alarm for the pid is cancelled first, so only the latest end time stays
     * armed.
     */
    private final void scheduleWindowEnd(Context ctx, int pid, long endTime) {
        PendingIntent it;
        if (this.windowIntents.containsKey(pid)) {
            it = (PendingIntent) this.windowIntents.remove(pid);
            this.cancelIntent(it);
        }

        if (AdManager3.debugLogging) {

            Logger3.INSTANCE.warn(new SessionConfig(pid), StringDecoder.decode("") + this.formatTime(endTime));
        }

        it = this.createWindowIntent(ctx, pid, endTime);
        this.scheduleIntent(endTime, it);
    }

    private final PendingIntent createEndIntent(Context ctx, int pid, long endTime) {
        Intent intent = new Intent();
        intent.setAction(StringDecoder.decode(""));
        intent.putExtra(StringDecoder.decode(""), endTime);
        intent.putExtra(StringDecoder.decode(""), pid);
        intent.setPackage(ctx.getPackageName());
        // The request code is fixed per pid, and FLAG_UPDATE_CURRENT is set. A repeat call
        // therefore yields an equal PendingIntent with its extras replaced, not a second one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(ctx, this.endRequestCode(pid), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        this.endIntents.put(pid, pendingIntent);
        return pendingIntent;
    }

    private final PendingIntent createWindowIntent(Context ctx, int pid, long endTime) {
        Intent intent = new Intent();
        intent.setAction(StringDecoder.decode(""));
        intent.putExtra(StringDecoder.decode(""), pid);
        intent.putExtra(StringDecoder.decode(""), endTime);
        intent.setPackage(ctx.getPackageName());
        PendingIntent pendingIntent = PendingIntent.getBroadcast(ctx, this.windowRequestCode(pid), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        this.windowIntents.put(pid, pendingIntent);
        return pendingIntent;
    }

    /**
     * A pid that is already started is left as is, so a repeated start neither doubles the loop
     * nor runs an extra evaluate. Otherwise it stores the start intent and runs evaluate at once,
     * which preloads or arms the next check.
     */
    public final void start(Context ctx, int pid) {
        Checks.checkParameterIsNotNull(ctx, StringDecoder.decode(""));
        if (this.startIntents.containsKey(pid)) {
            return;
        }
        PendingIntent pendingIntent;
        if (AdManager3.debugLogging) {
            int pid2 = Process.myPid();
            Logger3.INSTANCE.info(new SessionConfig(pid), StringDecoder.decode("") + pid2);
        }

        Intent intent = new Intent();
        intent.setAction(StringDecoder.decode(""));
        intent.setPackage(ctx.getPackageName());
        intent.putExtra(StringDecoder.decode(""), pid);
        pendingIntent = PendingIntent.getBroadcast(ctx, this.startRequestCode(pid), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        this.startIntents.put(pid, pendingIntent);
        this.evaluate(ctx, pid);
    }

    /**
     * Each of the three request-code methods hashes its own decoded prefix joined with the pid, so
     * the code for a pid stays the same across calls.
     */
    private final int startRequestCode(int pid) {
        String key = StringDecoder.decode("") + pid;
        return key.hashCode();
    }

    private final int endRequestCode(int pid) {
        String key = StringDecoder.decode("") + pid;
        return key.hashCode();
    }

    private final int windowRequestCode(int pid) {
        String key = StringDecoder.decode("") + pid;
        return key.hashCode();
    }

    /**
     * The AlarmScheduler is created on the first cancel or schedule call and reused after that.
     */
    private final void cancelIntent(PendingIntent pendingIntent) {
        if (this.alarmScheduler == null) {
            this.alarmScheduler = new AlarmScheduler();
        }

        AlarmScheduler scheduler = this.alarmScheduler;
        if (scheduler != null) {
            scheduler.cancelAlarm(pendingIntent);
        }

    }

    private final void scheduleIntent(long startMillis, PendingIntent pendingIntent) {
        if (this.alarmScheduler == null) {
            this.alarmScheduler = new AlarmScheduler();
        }

        AlarmScheduler scheduler = this.alarmScheduler;
        if (scheduler != null) {
            scheduler.scheduleAlarm(startMillis, pendingIntent);
        }

    }

    /**
     * Re-arms the pid's start intent at now + delay, after cancelling its current alarm. Only
     * evaluate calls this, and only once it has confirmed the pid is started, so the stored intent
     * exists.
     */
    private final void scheduleAt(Context ctx, int pid, long delay) {
        PendingIntent pendingIntent = this.getPendingIntent(pid);
        if (AdManager3.debugLogging) {
            Logger3.INSTANCE.info(new SessionConfig(pid), StringDecoder.decode("") + delay + StringDecoder.decode(""));
        }

        this.cancelIntent(pendingIntent);
        this.scheduleIntent(Clock.currentTime() + delay, pendingIntent);
    }

    /**
     * Does nothing for a pid that is not started. It cancels and drops the repeat alarm, after
     * which evaluate returns early for the pid. Alarms in endIntents and windowIntents stay armed.
     */
    public final void stop(Context ctx, int pid) {
        if (!this.startIntents.containsKey(pid)) {
            return;
        }
        if (AdManager3.debugLogging) {
            int pid2 = Process.myPid();
            Logger3.INSTANCE.info(new SessionConfig(pid), StringDecoder.decode("") + pid2);
        }

        PendingIntent pendingIntent = this.getPendingIntent(pid);
        this.cancelIntent(pendingIntent);
        this.startIntents.remove(pid);
    }

    /**
     * ts is a window end time for the pid. If it is still ahead, the loop starts and the end alarm
     * is armed for ts. If it has already passed, the window is recomputed from now and
     * rescheduled. A ts of 0 or less stops the loop, and a pid without a rule is ignored.
     */
    public final void onForegroundTime(Context ctx, int pid, long ts) {
        Checks.checkParameterIsNotNull(ctx, StringDecoder.decode(""));
        if (rules.containsKey(pid)) {
            if (ts > 0) {
                long ct = Clock.currentTime();
                if (ts > ct) {
                    companion.getInstance().start(ctx, pid);
                    companion.getInstance().scheduleWindowEnd(ctx, pid, ts);
                } else {
                    if (AdManager3.debugLogging)
                        Logger3.INSTANCE.error(new SessionConfig(pid), StringDecoder.decode(""));

                    TimeRules rule = rules.get(pid);
                    if (rule != null) {
                        long[] window = rule.findActiveWindow(ct);
                        scheduleWindow(ctx, pid, window);
                    }
                }
            } else {
                companion.getInstance().stop(ctx, pid);
            }

        }
    }

    /**
     * Nothing happens when there is no rule, when ts is 0 or less, or when the rule has no
     * windows.
     */
    public final void updateTimeLeft(Context ctx, int pid, long ts) {
        Checks.checkParameterIsNotNull(ctx, StringDecoder.decode(""));
        TimeRules rule = rules.get(pid);
        if (rule != null) {
            if (ts > 0) {
                long ct = Clock.currentTime();
                long[] window = rule.findActiveWindow(ct);
                if (window != null) {
                    // The loop stops when the window found now ends at ts or has not begun yet;
                    // then the next window starting after now is armed, because findWindow skips a
                    // window under way. E.g. with windows 09:00–12:00 and 14:00–16:00, a call
                    // after 12:00 that finds 14:00–16:00 stops the loop and arms a start alarm for
                    // 14:00.
                    if (window[1] == ts || window[0] > ct) {
                        companion.getInstance().stop(ctx, pid);
                        scheduleWindow(ctx, pid, rule.findWindow(Clock.currentTime()));
                    } else {
                        if (AdManager3.debugLogging) {
                            Logger3.INSTANCE.error(new SessionConfig(pid), StringDecoder.decode(""));
                        }
                        // Now is still inside a window that ends at a time other than ts, so only
                        // the end alarm moves, to that window's end.
                        scheduleWindowEnd(ctx, pid, window[1]);
                    }
                }
            }


        }
    }

    /**
     * Null when the pid is not started.
     */
    private final PendingIntent getPendingIntent(int pid) {
        PendingIntent pendingIntent = this.startIntents.get(pid);
        return pendingIntent;
    }

    /**
     * One run of the preload check, reached from start and from each repeat alarm. It returns
     * early unless the pid is started. If the slot or the rule is missing it returns without
     * re-arming, so the loop halts while the pid stays in startIntents.
     */
    public final void evaluate(Context ctx, int pid) {
        Checks.checkParameterIsNotNull(ctx, StringDecoder.decode(""));
        if (!this.startIntents.containsKey(pid)) {
            return;
        }
        BaseLoader loader = AdManager3.Companion.getInstance().findSlot(pid);
        TimeRules rule = this.rules.get(pid);
        if (loader != null && rule != null) {
            if (AdManager3.debugLogging) {
                int pid2 = Process.myPid();
                Logger3.INSTANCE.info(new SessionConfig(pid), StringDecoder.decode("") + pid2);
            }

            // A positive maxLoaderTime skips preloading, resets retries and waits the larger of it
            // and defaultDelayMillis. E.g. 120000 waits 300000, and 600000 waits 600000.
            long maxLoaderTime = loader.maxLoaderTime();
            if (maxLoaderTime > 0) {
                if (AdManager3.debugLogging) {
                    Logger3.INSTANCE.info(new SessionConfig(pid), StringDecoder.decode("") + maxLoaderTime + StringDecoder.decode(""));
                }

                this.retryCounts.put(pid, 0);
                this.scheduleAt(ctx, pid, maxLoaderTime >= defaultDelayMillis ? maxLoaderTime : defaultDelayMillis);
            } else {
                Integer storedCount = this.retryCounts.get(pid);
                if (storedCount == null) {
                    storedCount = 0;
                }

                Checks.checkExpressionValueIsNotNull(storedCount, StringDecoder.decode(""));
                int retryCount = storedCount;
                long delay = defaultDelayMillis;
                boolean canPreload = true;
                long ct = Clock.currentTime();
                long[] window = rule.findActiveWindow(Clock.currentTime());
                // Inside a window findActiveWindow returns [now, end], so this holds when the
                // window it returns starts after now.
                if (window != null && (window[0] > ct || window[1] < ct)) {
                    canPreload = false;
                    if (AdManager3.debugLogging) {
                        Logger3.INSTANCE.error(new SessionConfig(pid), StringDecoder.decode(""));
                    }
                }

                // A limit of 0 or less means no daily cap. Otherwise preloading is blocked once
                // usageCounter reaches the limit, e.g. a count of 5 with a limit of 5.
                if (rule.getLimit() > 0) {
                    int count = usageCounter.getCount(pid);
                    if (count >= rule.getLimit()) {
                        canPreload = false;
                        if (AdManager3.debugLogging) {
                            Logger3.INSTANCE.info(new SessionConfig(pid), StringDecoder.decode("") + rule.getLimit());
                        }
                    }
                }

                preloadCheck:
                {
                    if (canPreload) {
                        AdManager3 manager;
                        // With maxRetries at 3, checks at counts 0, 1 and 2 preload and each waits
                        // defaultDelayMillis. The fourth, at count 3, resets the count and waits
                        // an hour instead.
                        if (retryCount < maxRetries) {
                            if (AdManager3.debugLogging) {
                                Logger3.INSTANCE.info(new SessionConfig(pid), StringDecoder.decode(""));
                            }

                            manager = AdManager3.Companion.getInstance();
                            manager.preloadAd(ctx, pid);
                            this.retryCounts.put(pid, retryCount + 1);
                            this.usageCounter.increment(pid);
                            break preloadCheck;
                        }

                        if (AdManager3.debugLogging) {
                            Logger3.INSTANCE.warn(new SessionConfig(pid), StringDecoder.decode(""));
                        }

                        this.retryCounts.put(pid, 0);
                        delay = 3600000L;
                    }

                }

                // When the window or the limit blocks preloading, the retry count is kept and the
                // check repeats after defaultDelayMillis.
                this.scheduleAt(ctx,  pid, delay);
            }
        }

    }

    // The broadcasts AdEventReceiver hands on: the repeating preload check (no time), and the
    // start and the end of a placement's time window (with the window's end time).
    public final void onActionShown(Context ctx, int pid) {
        evaluate(ctx, pid);
    }

    public final void onActionLoaded(Context ctx, int pid, long ts) {
        onForegroundTime(ctx, pid, ts);
    }

    public final void onActionClicked(Context ctx, int pid, long ts) {
        updateTimeLeft(ctx, pid, ts);
    }

    private ActionScheduler() {
    }

    public ActionScheduler(ConstructorMarker marker) {
        this();
    }

    public static final class Companion {
        /**
         * Creates the shared instance on the first call and returns that same instance on each
         * later call.
         */
        public final ActionScheduler getInstance() {
            ActionScheduler sInstance = ActionScheduler.getInstance();
            if (sInstance == null) {
                sInstance = new ActionScheduler(null);
                ActionScheduler.setInstance(sInstance);
            }

            return sInstance;
        }
        private Companion() {
        }

        public Companion(ConstructorMarker marker) {
            this();
        }
    }



}
