/*
 * Sends dialog lifecycle events (shown, confirmed, dismissed, error, detail) to one process-wide
 * EventTracker5. Callers get the single EventLogger5 from Companion.getInstance(). setLogger must
 * be called before any log method, because each log method throws when no tracker is set. Each log
 * method adds the dialog type to the caller's map under a shared key, then tracks the map under
 * that method's own event name.
 */
package app.tracking;

import java.util.Map;
import kotlin.Unit;

public final class EventLogger5 {
  /**
   * Static, so a tracker set through any instance applies to all callers. Companion.getLogger
   * reads it.
   */
  private static EventTracker5 logger;

  public static final Companion Companion = new Companion(null);

  /**
   * Volatile so the unsynchronized first check in getInstance sees a fully built instance once
   * another thread has published it.
   */
  private static volatile EventLogger5 instance;

  private static final Object lock = new Object();

  public final void setLogger(final EventTracker5 tracker) {
    Checks.checkNotNullParameter(tracker, StringDecoder.decode(""));
    logger = tracker;
  }

  /**
   * The caller's map is changed in place, so it must be mutable. The five log methods differ only
   * in the event name they pass to track.
   */
  public final void logDialogShown(final int type, final Map<String,Object> content) {
    Checks.checkNotNullParameter(content, StringDecoder.decode(""));
    // Fails fast when setLogger has never been called, before the map is touched.
    if (logger == null) {
      throw new NullPointerException(StringDecoder.decode(""));
    } else {
      content.put(DialogEventKeys.Companion.getTypeKey(), type);
      EventTracker5 tracker = logger;
      if (tracker == null) {
        Checks.throwNpe();
      }

      tracker.track(DialogEventKeys.Companion.getShownEvent(), content);
    }
  }

  public final void logDialogConfirmed(final int type, final Map<String, Object> content) {
    Checks.checkNotNullParameter(content, StringDecoder.decode(""));
    if (logger == null) {
      throw new NullPointerException(StringDecoder.decode(""));
    } else {
      content.put(DialogEventKeys.Companion.getTypeKey(), type);
      EventTracker5 tracker = logger;
      if (tracker == null) {
        Checks.throwNpe();
      }

      tracker.track(DialogEventKeys.Companion.getConfirmedEvent(), content);
    }
  }

  public final void logDialogDismissed(final int type, final Map<String, Object> content) {
    Checks.checkNotNullParameter(content, StringDecoder.decode(""));
    if (logger == null) {
      throw new NullPointerException(StringDecoder.decode(""));
    } else {
      content.put(DialogEventKeys.Companion.getTypeKey(), type);
      EventTracker5 tracker = logger;
      if (tracker == null) {
        Checks.throwNpe();
      }

      tracker.track(DialogEventKeys.Companion.getDismissedEvent(), content);
    }
  }

  public final void logDialogError(final int type, final Map<String, Object> content) {
    Checks.checkNotNullParameter(content, StringDecoder.decode(""));
    if (logger == null) {
      throw new NullPointerException(StringDecoder.decode(""));
    } else {
      content.put(DialogEventKeys.Companion.getTypeKey(), type);
      EventTracker5 tracker = logger;
      if (tracker == null) {
        Checks.throwNpe();
      }

      tracker.track(DialogEventKeys.Companion.getErrorEvent(), content);
    }
  }

  public final void logDialogDetail(final int type, final Map<String,Object> content) {
    Checks.checkNotNullParameter(content, StringDecoder.decode(""));
    if (logger == null) {
      throw new NullPointerException(StringDecoder.decode(""));
    } else {
      content.put(DialogEventKeys.Companion.getTypeKey(), type);
      EventTracker5 tracker = logger;
      if (tracker == null) {
        Checks.throwNpe();
      }

      tracker.track(DialogEventKeys.Companion.getDetailEvent(), content);
    }
  }

  private EventLogger5() {
  }

  public EventLogger5(final ConstructorMarker marker) {
    this();
  }

  public static final class Companion {
    public final EventTracker5 getLogger() {
      return logger;
    }

    /**
     * Double-checked locking. The outer check skips the lock once the instance exists, and the
     * inner check stops two racing threads from both creating one.
     */
    public final EventLogger5 getInstance() {
      if (instance == null) {
        synchronized (lock) {
          if (instance == null) {
            instance = new EventLogger5(null);
          }

          Unit unit = Unit.INSTANCE;
        }
      }

      return instance;
    }

    private Companion() {
    }

    public Companion(final ConstructorMarker marker) {
      this();
    }
  }
}
