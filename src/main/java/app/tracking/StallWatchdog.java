/*
 * Watches the main looper for stalls by sampling StallDetectors from a background MonitorThread
 * while frame callbacks record frame timing. The constructor builds three detectors per saved key,
 * and they feed activeTrackers on each sampling pass. onFrameEnd hands a matched stall to the
 * worker through pendingNanos and a notify on pendingLock, and the worker then reports it to the
 * TraceSink. frameLock parks the worker while posted is false, and activeTrackers is guarded by
 * its own monitor.
 */
package app.tracking;

import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class StallWatchdog {

  /**
   * Asks the listener to classify a stack frame and falls back to INAPP when the listener is null
   * or returns null.
   */
  private final StallDetector.FrameMapper classifier;
  /**
   * Every detector built in the constructor; a sampling pass copies all of them into
   * activeTrackers when that list is empty.
   */
  private final ArrayList<StallDetector> watchers;
  /**
   * Detectors being sampled for the current frame; emptied by clearTrackers or when the frame goes
   * stale.
   */
  private final ArrayList<StallDetector> activeTrackers;
  private final FrameClassifier.DetectorBuilder config;
  private final TraceSink listener;
  private final Object frameLock = new Object();
  private final Object pendingLock = new Object();

  private long frameNanos;
  /**
   * Second argument of onFrameStart; it is subtracted from System.nanoTime() to measure frame age.
   */
  private long lastNanos;
  private long lastCheckNanos;
  /**
   * Second argument of onFrameEnd when a stall is pending; used as the sample time instead of
   * System.nanoTime().
   */
  private long pendingCheckNanos;
  /**
   * End value of a frame whose tracker sample matched and repeated; zero means nothing is pending.
   */
  private long pendingNanos;
  private boolean reported;
  private boolean inFrame;
  /**
   * While false, the worker clears trackers and parks on frameLock at the top of its loop.
   */
  private boolean posted;

  public StallWatchdog(
      FrameClassifier.DetectorBuilder config, TraceSink listener,
      ConfigStore2 configStore) {
    Checks.checkParameterNotNull(config, StringDecoder.decode(""));
    Checks.checkParameterNotNull(configStore, StringDecoder.decode(""));
    this.config = config;
    this.listener = listener;
    watchers = new ArrayList<>();
    activeTrackers = new ArrayList<>();
    classifier = new StallDetector.FrameMapper() {
      @Override
      public FrameClassifier.FrameKind mapFrame(StackTraceElement frame) {
        Checks.checkParameterNotNull(frame, StringDecoder.decode(""));
        TraceSink current = listener;
        if (current != null) {
          FrameClassifier.FrameKind kind = current.resolveFrame(frame);
          if (kind != null) {
            return kind;
          }
        }
        return FrameClassifier.FrameKind.INAPP;
      }
    };
    // With no saved keys, watchers stays empty and sampling passes have no detectors to update.
    List<String> keys = configStore.getSavedKeys();
    if (!keys.isEmpty()) {
      for (String key : keys) {
        watchers.add(new StallDetector(Looper.getMainLooper(),
                new ApiTraceFilter(classifier, key), key));
        watchers.add(new StallDetector(Looper.getMainLooper(),
                new ChoreographerProbe(classifier, key), key));
        watchers.add(new StallDetector(Looper.getMainLooper(),
                new FrameProbe(classifier, key),
                key));
      }
    }
    // posted is set before the thread starts, so the worker's first loop skips the frameLock wait.
    wakeWorker();
    new MonitorThread(SdkSettings.INSTANCE.getApiSecret()).start();
  }

  public void wakeWorker() {
    if (posted) {
      return;
    }
    // posted is set before notify, so a woken worker rechecks it under frameLock and does not wait
    // again.
    posted = true;
    synchronized (frameLock) {
      frameLock.notify();
    }
  }

  public void sleepWorker() {
    if (!posted) {
      return;
    }
    // No notify is needed, because the worker reads posted at the top of each loop and parks once
    // it sees false.
    posted = false;
  }

  public void onFrameStart(long startNanos, long nowMillis) {
    if (ConsentManager3.Companion.getInstance().isEnabled()) {
      Log.i(SdkSettings.INSTANCE.getApiKey(),
          String.format(StringDecoder.decode(""), startNanos));
    }
    frameNanos = startNanos;
    inFrame = true;
    lastNanos = nowMillis;
    // Clearing reported allows one freeze report per frame.
    reported = false;
  }

  public void onFrameEnd(long endNanos, long nowMillis) {
    if (ConsentManager3.Companion.getInstance().isEnabled()) {
      Log.i(SdkSettings.INSTANCE.getApiKey(),
          String.format(StringDecoder.decode(""), endNanos));
    }
    // inFrame is cleared first, so the worker's do-while loop keeps waiting until the next frame
    // starts.
    inFrame = false;
    long beginNanos = System.nanoTime();
    updatePendingCheck(endNanos);
    // A pending stall wakes the worker on pendingLock so it can report at once. Otherwise trackers
    // left from this frame are reset and dropped.
    if (pendingNanos > 0) {
      pendingCheckNanos = nowMillis;
      synchronized (pendingLock) {
        pendingLock.notify();
      }
      long elapsedNanos = System.nanoTime() - beginNanos;
      // 5000000 ns is 5 ms; a slower notify is logged in milliseconds.
      if (elapsedNanos > 5000000) {
        Log.i(SdkSettings.INSTANCE.getTag(),
            String.format(StringDecoder.decode(""), (double) elapsedNanos / 1000000));
      }
    } else if (activeTrackers.size() > 0) {
      synchronized (activeTrackers) {
        clearTrackers();
      }
    }
  }

  /**
   * Reports each active tracker whose sample repeats at endTime, then resets every tracker whether
   * it was reported or not.
   */
  private void dispatchFrame(long endTime) {
    if (ConsentManager3.Companion.getInstance().isEnabled() && activeTrackers.size() > 0) {
      Log.i(SdkSettings.INSTANCE.getApiKey(),
          String.format(StringDecoder.decode(""), activeTrackers.size()));
    }
    for (StallDetector tracker : activeTrackers) {
      if (tracker.isRepeated(endTime)) {
        Checks.checkNotNull(tracker, StringDecoder.decode(""));
        reportTracker(tracker);
      }
      tracker.reset();
    }
  }

  /**
   * Proceeds only when the first active tracker's last sample id equals pendingNanos and is
   * nonzero. For example, when both are 500 it samples, reports and zeroes pendingNanos, returning
   * true. With no active trackers it clears state and returns false.
   */
  private boolean tryReportPending() {
    synchronized (activeTrackers) {
      if (activeTrackers.size() != 0) {
        long endTime = activeTrackers.get(0).getLastSampleId();
        if (endTime != 0 && pendingNanos == endTime) {
          if (ConsentManager3.Companion.getInstance().isEnabled()) {
            Log.i(SdkSettings.INSTANCE.getApiKey(),
                String.format(StringDecoder.decode(""), endTime));
          }
          processFrame();
          dispatchFrame(endTime);
          pendingNanos = 0;
          return true;
        }
      } else {
        clearTrackers();
      }
      return false;
    }
  }

  private void clearTrackers() {
    if (ConsentManager3.Companion.getInstance().isEnabled() &&
        (pendingNanos > 0 || activeTrackers.size() > 0)) {
      Log.i(SdkSettings.INSTANCE.getApiKey(),
          String.format(StringDecoder.decode(""),
              activeTrackers.size(), pendingNanos));
    }
    // pendingNanos is zeroed before the trackers are reset, so a pending stall is dropped rather
    // than reported.
    pendingNanos = 0;
    synchronized (activeTrackers) {
      for (StallDetector tracker : activeTrackers) {
        tracker.reset();
      }
      activeTrackers.clear();
    }
  }

  private void updatePendingCheck(long endTime) {
    ArrayList<StallDetector> snapshot;
    synchronized (activeTrackers) {
      // The scan runs over a copy, outside the lock. The first tracker whose last sample id equals
      // endTime and repeats sets pendingNanos; with no match, pendingNanos keeps its prior value.
      snapshot = new ArrayList<>(activeTrackers);
    }
    for (StallDetector tracker : snapshot) {
      if (endTime == tracker.getLastSampleId()
          && tracker.isRepeated(tracker.getLastSampleId())) {
        pendingNanos = endTime;
        break;
      }
    }
    if (ConsentManager3.Companion.getInstance().isEnabled() && activeTrackers.size() > 0) {
      Log.i(SdkSettings.INSTANCE.getApiKey(),
          String.format(StringDecoder.decode(""),
              endTime, activeTrackers.size(), pendingNanos));
    }
  }

  private void processFrame() {
    synchronized (activeTrackers) {
      processFrameLocked();
    }
  }

  // Samples the current frame, or the frame that ended while a stall was pending.
  private void processFrameLocked() {
    long frameTime = frameNanos;
    long pendingTime = pendingNanos;
    boolean hasPending = pendingTime > 0;
    long now = 0;
    // A pending stall is sampled at its end value and saved time and is consumed here. With
    // nothing pending, sampling happens only while a frame is open.
    if (hasPending) {
      now = pendingCheckNanos;
      frameTime = pendingTime;
      pendingNanos = 0;
    } else if (!inFrame) {
      return;
    }
    // Stale means both the last frame start and the last check are older than getConnectTimeout in
    // ms; trackers are then dropped instead of sampled.
    if (isFrameStale()) {
      activeTrackers.clear();
      return;
    }
    if (ConsentManager3.Companion.getInstance().isEnabled()) {
      Log.i(SdkSettings.INSTANCE.getApiKey(),
          String.format(StringDecoder.decode(""),
              inFrame, frameTime, pendingNanos, hasPending));
    }
    // now is still 0 when nothing is pending, or when pendingCheckNanos was 0, and then falls back
    // to the current time.
    if (now == 0) {
      now = System.nanoTime();
    }
    double duration = DeviceStats.nanosToMillis(System.nanoTime() - lastNanos);
    // Reports at most one freeze per frame once the measured time reaches getBatchSize; for
    // example, a limit of 5000 with 6000 elapsed calls reportFreeze, and reported blocks repeats.
    if (duration >= SdkSettings.INSTANCE.getBatchSize() && !reported
        && !isFrameStale()) {
      reportFreeze(frameTime, duration);
      reported = true;
    }
    ArrayList<StallDetector> snapshot = new ArrayList<>(activeTrackers);
    // An empty active list is refilled from every watcher, so each new frame starts by sampling
    // all detectors.
    if (snapshot.size() == 0) {
      for (StallDetector tracker : watchers) {
        snapshot.add(tracker);
      }
      activeTrackers.addAll(snapshot);
    }
    for (StallDetector tracker : snapshot) {
      // A detector whose update returns true is reported if it repeats at frameTime and the frame
      // is not stale, and is then restarted at now.
      if (tracker.update(now, frameTime, hasPending)) {
        if (tracker.isRepeated(frameTime) && !isFrameStale()) {
          Checks.checkNotNull(tracker, StringDecoder.decode(""));
          reportTracker(tracker);
        }
        tracker.begin(now);
      }
    }
    // A pending pass ends by clearing all trackers and waking any waiter on pendingLock.
    if (hasPending) {
      clearTrackers();
      synchronized (pendingLock) {
        pendingLock.notify();
      }
    }
    if (isFrameStale()) {
      activeTrackers.clear();
    }
  }

  /**
   * Uses the last frames of an active tracker that repeats at endTime in NORMAL mode, else the
   * main thread's live stack, and sends them as a FREEZE.
   */
  private void reportFreeze(long endTime, double duration) {
    if (listener == null) {
      return;
    }
    StackTraceElement[] frames = null;
    for (StallDetector tracker : activeTrackers) {
      if (tracker.isRepeated(endTime) && tracker.getSnapshot() ==
              FrameClassifier.FilterMode.NORMAL) {
        frames = tracker.getLastFrames();
        break;
      }
    }
    if (frames == null) {
      Thread main = Looper.getMainLooper().getThread();
      frames = main.getStackTrace();
    }
    listener.recordStall(endTime, FrameClassifier.FilterMode.FREEZE,
            frames, duration);
  }

  private void reportTracker(StallDetector tracker) {
    double duration = DeviceStats.nanosToMillis(tracker.getElapsedTime());
    // Stalls shorter than config.getThreshold() in ms are not sent; the tagged record goes out
    // only while consent logging is enabled.
    if (listener != null &&
        duration >= config.getThreshold()) {
      if (ConsentManager3.Companion.getInstance().isEnabled()) {
        listener.recordTagged(5, tracker.describe());
      }
      listener.recordStall(tracker.getLastSampleId(), tracker.getSnapshot(),
              tracker.getLastFrames(), duration);
    }
  }

  private boolean isFrameStale() {
    long age = Math.min(TimeUnit.NANOSECONDS.toMillis(
        System.nanoTime() - lastNanos
    ), TimeUnit.NANOSECONDS.toMillis(
        System.nanoTime() - lastCheckNanos
    ));
    return age > SdkSettings.INSTANCE.getConnectTimeout();
  }

  /**
   * Worker loop that parks while not posted, waits for a frame or a pending stall, and then
   * samples at getSampleMs intervals.
   */
  final class MonitorThread extends Thread {
    private long lastLoopNanos;

    public MonitorThread(String name) {
      super(name);
    }

    @Override
    public void run() {
      while (true) {
        if (!posted) {
          clearTrackers();
          // Interrupts are swallowed and the loop carries on.
          try {
            synchronized (frameLock) {
              if (!posted) {
                frameLock.wait();
              }
            }
          } catch (InterruptedException e) {
          }
        }
        // Waits until a frame is in progress.
        do {
          // Each pass first tries a pending report; the timed wait ends early when onFrameEnd or a
          // pending pass notifies pendingLock.
          if (!tryReportPending()) {
            try {
              synchronized (pendingLock) {
                pendingLock.wait(config.getSampleMs());
              }
            } catch (InterruptedException e) {
            }
          }
        } while (!inFrame);
        tryReportPending();
        long nanoTime = System.nanoTime();
        // At 10 ms or more, the thread sleeps on pendingLock between samples. Below that it does
        // not wait and samples only once lastLoopNanos is a full interval old, for example at most
        // once per 5000000 ns for 5 ms.
        if (config.getSampleMs() >= 10) {
          try {
            processFrame();
            // isFrameStale measures from this moment.
            lastCheckNanos = System.nanoTime();
            if (ConsentManager3.Companion.getInstance().isEnabled()) {
              long elapsedNanos = System.nanoTime() - nanoTime;
              Log.i(SdkSettings.INSTANCE.getApiKey(),
                  String.format(StringDecoder.decode(""), (double) elapsedNanos / 1000000));
            }
            synchronized (pendingLock) {
              pendingLock.wait(config.getSampleMs());
            }
          } catch (InterruptedException e) {
          }
        } else if (nanoTime - lastLoopNanos >= config.getSampleMs() * 1000000) {
          lastLoopNanos = nanoTime;
          long now = System.nanoTime();
          processFrame();
          lastCheckNanos = System.nanoTime();
          if (ConsentManager3.Companion.getInstance().isEnabled()) {
            long spent = System.nanoTime() - now;
            Log.i(SdkSettings.INSTANCE.getApiKey(),
                String.format(StringDecoder.decode(""), (double) spent / 1000000));
          }
        }
      }
    }
  }
}
