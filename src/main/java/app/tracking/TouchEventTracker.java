/*
 * Turns Android MotionEvents into TouchEvent records of string fields and keeps one lazily created
 * ReportCache for the whole process. recordTouch passes events on to TouchRecorder, and
 * createEvent and createRecord build a record from a single event. The record holds pressure,
 * position and contact size scaled by display density, totals over the event's batched history,
 * device identifiers, a call-stack flag and a status string from an optional StatusProvider. All
 * state is static, so INSTANCE and instance share one session and one provider.
 */
package app.tracking;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import java.util.Arrays;

public final class TouchEventTracker {
  /**
   * Read on each createRecord call; when it is null, or its getStatus returns null, the status
   * falls back to a decoded default.
   */
  private static StatusProvider statusProvider;

  /**
   * Created on the first getSession call and returned to every later caller.
   */
  private static ReportCache session;
  public static final TouchEventTracker INSTANCE = new TouchEventTracker();
  /**
   * Same object as INSTANCE under a second name.
   */
  public static final TouchEventTracker instance = INSTANCE;

  public static interface StatusProvider {
    String getStatus();
  }

  private TouchEventTracker() {
    super();
  }

  /** Records one motion event of a gesture (ShakeDetector); a finished gesture goes to the report. */
  public final void recordTouch(Context context, MotionEvent event, int type) {
    TouchRecorder.INSTANCE.record(context, event, type);
  }

  /** TouchRecorder's name for createRecord. */
  public final TouchEvent createEvent(MotionEvent event, DisplayMetrics metrics, String group, int inActiveArea) {
    return createRecord(event, metrics, group, inActiveArea);
  }

  public final ReportCache getSession() {
    // Double-checked creation: the outer test skips the lock once the cache exists, and the inner
    // test stops a thread that waited on the lock from replacing a cache another thread has just
    // built.
    if (session == null) {
      synchronized (TouchEventTracker.class) {
        if (session == null) {
          session = new ReportCache();
        }
      }
    }

    return session;
  }

  public final TouchEvent createRecord(MotionEvent event, DisplayMetrics metrics,
      String group, int inActiveArea) {
    TouchEvent touchEvent = new TouchEvent();
    touchEvent.setIn_active_area(String.valueOf(inActiveArea));
    touchEvent.setGroup(group);
    touchEvent.setAction(String.valueOf(event.getAction()));
    long value;
    // Action 1 is ACTION_UP, so only the finishing event gets a press time; down at 1000 ms and up
    // at 1250 ms gives "250".
    if (event.getAction() == 1) {
      value = event.getEventTime() - event.getDownTime();
      touchEvent.setPress_time(String.valueOf(value));
    }

    // Pressure is kept in hundredths and rounded, so 0.456 becomes 46.
    value = (long) Math.round(event.getPressure() * 100.0F);
    touchEvent.setPressure(String.valueOf(value));
    // Bit 1 is FLAG_WINDOW_IS_OBSCURED, so this is 1 when another window covered this one and 0
    // otherwise.
    long obscured = (long) (event.getFlags() & 1);
    touchEvent.setObscured(String.valueOf(obscured));
    long accumulatedPressure = 0L;
    long accumulatedTouchMajorDistance = 0L;
    long accumulatedTouchMinorDistance = 0L;
    int index = 0;

    // Sums the batched samples that came before this event; with no history all three totals stay
    // 0. A major axis of 30 px at density 2.0 adds round(30 * 100 / 2) = 1500.
    for (int historySize = event.getHistorySize(); index < historySize; ++index) {
      accumulatedPressure += (long) Math.round(event.getHistoricalPressure(index) * 100.0F);
      if (metrics != null) {
        accumulatedTouchMajorDistance += (long) Math
            .round(event.getHistoricalTouchMajor(index) * 100.0F / metrics.density);
        accumulatedTouchMinorDistance += (long) Math
            .round(event.getHistoricalTouchMinor(index) * 100.0F / metrics.density);
      }
    }

    touchEvent.setAccumulated_pressure(String.valueOf(accumulatedPressure));
    touchEvent.setAccumulated_touch_major_distance(String.valueOf(accumulatedTouchMajorDistance));
    touchEvent.setAccumulated_touch_minor_distance(String.valueOf(accumulatedTouchMinorDistance));
    // Without metrics the position and size fields stay unset, while the accumulated fields are
    // still written, as 0.
    if (metrics != null) {
      // 540 px at density 3.0 gives 180.
      value = (long) Math.round(event.getX() / metrics.density);
      touchEvent.setHorizontal_distance(String.valueOf(value));
      value = (long) Math.round(event.getY() / metrics.density);
      touchEvent.setVertical_distance(String.valueOf(value));
      value = (long) Math.round(event.getTouchMajor() * 100.0F / metrics.density);
      touchEvent.setTouch_major_distance(String.valueOf(value));
      value = (long) Math.round(event.getTouchMinor() * 100.0F / metrics.density);
      touchEvent.setTouch_minor_distance(String.valueOf(value));
    }

    touchEvent.setSource(String.valueOf((long) event.getSource()));
    // Only the first pointer's tool type is recorded.
    touchEvent.setTool_type(String.valueOf((long) event.getToolType(0)));
    touchEvent.setDevice_id(String.valueOf((long) event.getDeviceId()));
    touchEvent.setKeyword(this.hasSuspiciousStack());
    // Copied to a local so that the null test and the call use one reference.
    StatusProvider provider = statusProvider;
    String status;
    if (provider == null || (status = provider.getStatus()) == null) {
      status = StringDecoder.decode("");
    }

    touchEvent.setM_is_ok(status);
    return touchEvent;
  }

  // 1 when the current call stack contains any of the flagged markers, else 0
  private final int hasSuspiciousStack() {
    // The trace includes this method and its callers, so the flag depends on the call path that
    // reached createRecord.
    Thread thread = Thread.currentThread();
    String stackTrace = Arrays.toString(thread.getStackTrace());
    CharSequence trace = (CharSequence) stackTrace;
    return StringUtils.contains(trace, (CharSequence) StringDecoder.decode(""), false, 2, (Object) null)
        || StringUtils.contains(trace, (CharSequence) StringDecoder.decode(""), false, 2, (Object) null)
        || StringUtils.contains(trace, (CharSequence) StringDecoder.decode(""), false, 2, (Object) null) ? 1 : 0;
  }
}
