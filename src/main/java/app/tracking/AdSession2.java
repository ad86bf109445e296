/*
 * Tracks one ad request for a placement and sends its report. Params collects key/value pairs from
 * the constructor, recordResult, finishWithResult and complete. flushParams adds show, click and
 * result counters plus device state, then sends a snapshot once; after that, putParam ignores
 * writes. The first onResult schedules timeoutTask for whatever is left of the timeout set by
 * setTimeout. The first of finishWithResult, complete or close to flush fixes the report, and
 * callback work is posted to the main looper.
 */
package app.tracking;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AdSession2 {
   private long startTime;
   /**
    * Incremented on every onResult call, including those after the first.
    */
   private int showCount;
   private int clickCount;
   private int chainCount;
   /**
    * Only the value from the first onResult is kept; later calls leave it unchanged.
    */
   private int resultCode;
   private boolean active = true;
   /**
    * Set by the first onResult and never reset, so the timeout task is scheduled at most once per
    * session.
    */
   private boolean delayScheduled;
   private AdStateCallback callback;
   private AdType requestType = AdType.RT;
   private HashMap<String, Object> extras = new HashMap<>();
   private boolean visible;
   /**
    * Zero until setTimeout is called; with zero, onResult computes a remaining time of at most
    * zero and schedules nothing.
    */
   private long timeoutMillis;
   /**
    * Once true, putParam drops writes and flushParams returns at once, so the report is sent only
    * once.
    */
   private boolean reported;
   /**
    * True after stopAndReport and false after complete; flushParams copies its current value into
    * the report.
    */
   private boolean sending;
   private boolean finished;
   /**
    * ConcurrentHashMap rejects null keys and values, so both are checked before every put.
    */
   private final ConcurrentHashMap<String, Object> params = new ConcurrentHashMap<>();
   /**
    * Bound to the main looper, so posted callback work and the timeout task run on the main
    * thread.
    */
   private final Handler handler = new Handler(Looper.getMainLooper());
   // Notifies the loader once the remaining timeout has elapsed
   private final Runnable timeoutTask = new Runnable() {
      @Override
      public final void run() {
         final BaseLoader loader = getAd();
         if (loader != null) {
            loader.notifyListenerReady(AdSession2.this);
         }
      }
   };
   private int adSpace;

   /**
    * Stores the placement and its configured timeout as params; startTime stays 0 until
    * setTimeout.
    */
   public AdSession2(int adSpace) {
      putParam(StringDecoder.decode(""), Integer.valueOf(adSpace));
      putParam(StringDecoder.decode(""), Long.valueOf(AdManager3.Companion.getInstance().getTimeout(adSpace)));
      this.adSpace = adSpace;
   }

   /**
    * Static accessor used by the Runnables posted from stopAndReport and complete to cancel the
    * pending timeout task.
    */
   public static final Handler getHandler(AdSession2 session) {
      return session.handler;
   }

   public static final Runnable getTimeoutTask(AdSession2 session) {
      return session.timeoutTask;
   }

   public final boolean getActive() {
      return active;
   }

   public final void setCallback(AdStateCallback callback) {
      this.callback = callback;
   }

   public final AdStateCallback getCallback() {
      return callback;
   }

   public final void setRequestType(AdType value) {
      Checks.checkNotNull(value, StringDecoder.decode(""));
      requestType = value;
   }

   public final AdType getRequestType() {
      return requestType;
   }

   public final HashMap<String, Object> getExtras() {
      return extras;
   }

   public final void setVisible(boolean value) {
      visible = value;
   }

   public final boolean getVisible() {
      return visible;
   }

   public final BaseLoader getAd() {
      return AdManager3.Companion.getInstance().findSlot(adSpace);
   }

   /**
    * Starts the timeout window; onResult measures the remaining time from this moment, so call it
    * before onResult.
    */
   public final void setTimeout(long timeout) {
      timeoutMillis = timeout;
      startTime = Clock.currentTime();
      if (AdManager3.debugLogging && timeout > 0L) {
         Logger3.INSTANCE.warn(new SessionConfig(adSpace), StringDecoder.decode("") + timeout + StringDecoder.decode(""));
      }
   }

   public final void onResult(int value) {
      ++showCount;
      if (!delayScheduled) {
         resultCode = value;
         delayScheduled = true;
         // Example: a timeout of 3000 and onResult 1200 later gives remaining 1800, so timeoutTask
         // runs 1800 after; if 3500 has passed, remaining is -500 and nothing is posted.
         long remaining = timeoutMillis - (Clock.currentTime() - startTime);
         if (remaining > 0L) {
            if (AdManager3.debugLogging) {
               Logger3.INSTANCE.warn(new SessionConfig(adSpace), StringDecoder.decode("") + remaining + StringDecoder.decode(""));
            }
            handler.postDelayed(timeoutTask, remaining);
         }
      }
   }

   public final void onClick() {
      ++clickCount;
   }

   /** One more waterfall chain started loading for this request; the count goes into the report. */
   public final void markChainStarted() {
      ++chainCount;
      putParam("chain_count", Integer.valueOf(chainCount));
   }

   /** Every chain of the placement failed: the request ends without an ad. */
   public final void destroy() {
      complete(false);
   }

   /**
    * Records the final outcome; stopAndReport then marks the session inactive and sets sending
    * before flushParams runs, so the report shows sending as true.
    */
   public final void finishWithResult(boolean hasData, boolean newFlow, int bidFloor, int loadResult, int displayResult, String tag) {
      Checks.checkNotNull(tag, StringDecoder.decode(""));
      if (AdManager3.debugLogging) {
         Logger3.INSTANCE.warn(new SessionConfig(adSpace), StringDecoder.decode(""));
      }
      putParam(StringDecoder.decode(""), Boolean.valueOf(hasData));
      putParam(StringDecoder.decode(""), Boolean.valueOf(newFlow));
      putParam(StringDecoder.decode(""), Long.valueOf(System.currentTimeMillis() - startTime));
      putParam(StringDecoder.decode(""), Integer.valueOf(bidFloor));
      putParam(StringDecoder.decode(""), Integer.valueOf(loadResult));
      putParam(StringDecoder.decode(""), Integer.valueOf(displayResult));
      putParam(StringDecoder.decode(""), tag);
      stopAndReport();
      flushParams();
   }

   /**
    * Writes the same outcome params as finishWithResult except newFlow, but neither stops the
    * session nor flushes. The values go out with a later flush and are dropped if the report was
    * already sent.
    */
   public final void recordResult(boolean hasData, int bidFloor, int loadResult, int displayResult, String tag) {
      Checks.checkNotNull(tag, StringDecoder.decode(""));
      putParam(StringDecoder.decode(""), Boolean.valueOf(hasData));
      putParam(StringDecoder.decode(""), Long.valueOf(System.currentTimeMillis() - startTime));
      putParam(StringDecoder.decode(""), Integer.valueOf(bidFloor));
      putParam(StringDecoder.decode(""), Integer.valueOf(loadResult));
      putParam(StringDecoder.decode(""), Integer.valueOf(displayResult));
      putParam(StringDecoder.decode(""), tag);
   }

   public final void stopAndReport() {
      active = false;
      // Runs later on the main looper: it notifies onStart, detaches the callback and cancels any
      // pending timeout task so it cannot fire after this session stops.
      handler.post(new Runnable() {
         @Override
         public final void run() {
            if (getCallback() != null) {
               final AdStateCallback current = getCallback();
               if (current != null) {
                  current.onStart();
               }
            }
            setCallback((AdStateCallback)null);
            getHandler(AdSession2.this).removeCallbacks(getTimeoutTask(AdSession2.this));
         }
      });
      sending = true;
      // Sends a separate event carrying only the placement; nothing is sent if no event tracker is
      // set.
      HashMap<String, Object> data = CollectionUtils.hashMapOf(KeyValues.of(StringDecoder.decode(""), adSpace));
      final EventSink4 tracker = AdManager3.eventTracker;
      if (tracker != null) {
         tracker.report(StringDecoder.decode(""), data);
      }
   }

   public final void putParam(String key, Object value) {
      Checks.checkNotNull(key, StringDecoder.decode(""));
      Checks.checkNotNull(value, StringDecoder.decode(""));
      if (!reported) {
         ((Map)params).put(key, value);
      }
   }

   private final void flushParams() {
      if (reported) {
         return;
      }
      // Counters are read here, so shows and clicks counted after the first flush never reach any
      // report.
      putParam(StringDecoder.decode(""), Integer.valueOf(showCount));
      putParam(StringDecoder.decode(""), Integer.valueOf(clickCount));
      putParam(StringDecoder.decode(""), Integer.valueOf(resultCode));
      putParam(StringDecoder.decode(""), Boolean.valueOf(sending));
      Context context = AdManager3.context;
      if (context != null) {
         putParam(StringDecoder.decode(""), Boolean.valueOf(Concurrency.INSTANCE.isScreenOn(context)));
         putParam(StringDecoder.decode(""), Boolean.valueOf(Concurrency.INSTANCE.isNetworkAvailable(context)));
      }
      // Set before sending, so a later call of any ending method cannot send a second report.
      reported = true;
      // Enabled placements send the snapshot through reportImmediately, others through report;
      // either way a copy of params is sent.
      if (AdManager3.Companion.getInstance().isPlacementEnabled(adSpace)) {
         final EventSink4 enabledBranch = AdManager3.eventTracker;
         if (enabledBranch != null) {
            enabledBranch.reportImmediately(StringDecoder.decode(""), new HashMap<>(this.params));
         }
      } else {
         final EventSink4 disabledBranch = AdManager3.eventTracker;
         if (disabledBranch != null) {
            disabledBranch.report(StringDecoder.decode(""), new HashMap<>(this.params));
         }
      }
   }

   /**
    * Clears the callback on the main thread, sets finished and flushes; unlike complete, it
    * neither notifies the callback nor changes active.
    */
   public final void close() {
      (new Handler(Looper.getMainLooper())).post(new Runnable() {
         @Override
         public final void run() {
            setCallback((AdStateCallback)null);
         }
      });
      finished = true;
      flushParams();
   }

   /**
    * Reports the placement and its load error code, adding the load count only when that code
    * matches ErrorCode.CFG's code. It then marks the session inactive, records elapsed time, posts
    * onStop and callback cleanup, clears sending and flushes.
    */
   public final void complete(boolean z) {
      final Map<String, Object> data = new HashMap<String, Object>();
      data.put(StringDecoder.decode(""), adSpace);
      final String errorCode = AdManager3.Companion.getInstance().getLoadState(adSpace).getErrorCode();
      data.put(StringDecoder.decode(""), errorCode);
      final ErrorCode codeConfigMissing = ErrorCode.CFG;
      if (errorCode.equals(codeConfigMissing.getErrorCode())) {
         data.put(StringDecoder.decode(""), AdManager3.Companion.getInstance().getLoadCount(adSpace));
      }
      final EventSink4 tracker = AdManager3.eventTracker;
      if (tracker != null) {
         tracker.report(StringDecoder.decode(""), data);
      }
      active = false;
      if (AdManager3.debugLogging) {
         Logger3.INSTANCE.error(new SessionConfig(adSpace), StringDecoder.decode(""));
      }
      putParam(StringDecoder.decode(""), Long.valueOf(System.currentTimeMillis() - startTime));
      handler.post(new Runnable() {
         @Override
         public final void run() {
            if (getCallback() != null) {
               final AdStateCallback current = getCallback();
               if (current != null) {
                  current.onStop();
               }
            }
            setCallback((AdStateCallback)null);
            getHandler(AdSession2.this).removeCallbacks(getTimeoutTask(AdSession2.this));
         }
      });
      // Cleared before flushParams so this report shows sending as false.
      sending = false;
      flushParams();
   }

   /**
    * Posts onClose to the callback only when it implements AdCloseable; the callback is kept and
    * no session state changes.
    */
   public final void reportProgress() {
      if (AdManager3.debugLogging) {
         Logger3.INSTANCE.error(new SessionConfig(adSpace), StringDecoder.decode(""));
      }
      handler.post(new Runnable() {
         @Override
         public final void run() {
            if (getCallback() != null && getCallback() instanceof AdCloseable) {
               final AdCloseable closeable = (AdCloseable)getCallback();
               if (closeable != null) {
                  closeable.onClose();
               }
            }
         }
      });
   }
}
