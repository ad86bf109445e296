/*
 * Schedules and cancels AlarmManager alarms off the calling thread. Each public method wraps its
 * arguments in a fresh AsyncTask and runs it on the executor held by Concurrency. The task then
 * looks up the alarm service through AdManager3.context. If that context or the service lookup is
 * null, the task does nothing. Failures from the alarm service are printed and swallowed, so
 * callers get no result or error signal either way.
 */
package app.tracking;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.AsyncTask;

import java.util.concurrent.Executor;

public class AlarmScheduler2 {
    /**
     * Time goes first and the intent second, the order SetAlarmTask reads from its parameter
     * array; the long is autoboxed to a Long on the way in.
     */
    public void scheduleAlarm(long time, PendingIntent intent) {
        new SetAlarmTask().executeOnExecutor((Executor) Concurrency.executor.get(), time, intent);
    }

    public void cancelAlarm(PendingIntent intent) {
        new CancelAlarmTask().executeOnExecutor((Executor) Concurrency.executor.get(), intent);
    }

    /**
     * Expects a single PendingIntent at index 0; a null there throws before the alarm service is
     * touched, and the task always returns null.
     */
    final class CancelAlarmTask extends AsyncTask<Object, Object, Object> {
        public CancelAlarmTask() {
            super();
        }

        @Override
        protected Object doInBackground(Object[] parameters) {
            Checks.checkNotNull(parameters, StringDecoder.decode(""));
            PendingIntent intent = (PendingIntent) parameters[0];
            if (intent == null)
                throw new NullPointerError(StringDecoder.decode(""));
            AlarmManager alarm = (AlarmManager) (AdManager3.context != null ?
                    AdManager3.context.getSystemService(StringDecoder.decode("")) : null);
            if (alarm != null) {
                try {
                    alarm.cancel(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }
    }

    /**
     * Expects a Long time at index 0 and a PendingIntent at index 1; a null in either slot throws
     * before any alarm work happens.
     */
    final class SetAlarmTask extends AsyncTask<Object, Object, Object> {
        public SetAlarmTask() {
            super();
        }

        @Override
        protected Object doInBackground(Object[] parameters) {
            Checks.checkNotNull(parameters, StringDecoder.decode(""));
            Long time = (Long) parameters[0];

            if (time == null)
                throw new NullPointerError(StringDecoder.decode(""));

            PendingIntent intent = (PendingIntent) parameters[1];
            if (intent == null)
                throw new NullPointerError(StringDecoder.decode(""));

            AlarmManager alarm = (AlarmManager) (AdManager3.context != null ? AdManager3.context.getSystemService(StringDecoder.decode("")) : null);
            if (alarm != null) {
                try {
                    // RTC_WAKEUP treats time as wall-clock milliseconds since the epoch and wakes
                    // the device when the alarm fires.
                    alarm.set(AlarmManager.RTC_WAKEUP, time.longValue(), intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }
    }
}
