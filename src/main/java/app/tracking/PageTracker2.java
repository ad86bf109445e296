/*
 * Measures one page's lifecycle and reports it once as a tracking event. The constructor builds a
 * PageRecord from ReportData; markReady stamps the ready time, view size, visibility tracking and
 * device state and arms a five-minute timeout; recordPause and recordInteraction append
 * timestamps; close, or the timeout if close never comes, runs finishSession, which stops the
 * visibility tracker and hands the record to sendReport. A static cache keyed by page class name
 * carries earlier times forward, so each report also holds the previous visit's start, ready and
 * first-scroll times. markReady must run before close, or close does nothing.
 */
package app.tracking;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public class PageTracker2 {
    public static final String LOG_TAG = StringDecoder.decode("");

    private int pageId;
    /**
     * Set at the end of markReady; blocks a second markReady and is required before close will
     * finish the session.
     */
    private boolean recorded = false;
    /**
     * Set by close or by the timeout, whichever comes first, so finishSession runs at most once
     * through those two paths.
     */
    private boolean closed = false;
    /**
     * Makes only the first interaction of this instance write its time into the shared cache.
     */
    private boolean reported = false;
    /**
     * Created with the no-argument Handler constructor, so it binds to the constructing thread's
     * Looper; that thread must have one.
     */
    private Handler timeoutHandler;

    /**
     * Copied from the cache entry left by an earlier instance with the same class name; they stay
     * 0 when there was none.
     */
    private long prevLoadTime = 0;
    private long prevDuration = 0;
    private long prevFrameTime = 0;

    private PageRecord session;
    private WeakReference<View> viewRef;
    private ReportData config;

    /**
     * Shared by all instances and keyed by PageRecord.className; each value holds the latest start
     * time, ready time and first scroll time for that class.
     */
    private static ConcurrentHashMap<String, TimeSpan> sessionCache;
    /**
     * Ready time of the latest page whose eventName carries the session tag; written only in
     * markReady.
     */
    public static long lastPauseTime;

    /**
     * A null data gives a null session, which turns every recording method into a no-op; close
     * then does nothing too because recorded stays false.
     */
    public PageTracker2(int pageId, ReportData data) {
        this.pageId = pageId;
        config = data;
        session = createSession(config);

        DebugLog2.log(StringDecoder.decode(""),StringDecoder.decode("") + sessionKey());

        timeoutHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                // 1001 is the message markReady schedules; on arrival the session is finished as
                // timed out unless close already ran.
                if (msg.what == 1001) {
                    DebugLog2.log(StringDecoder.decode(""),StringDecoder.decode("") + pageId + StringDecoder.decode("") + closed);
                    if (!closed) {
                        closed = true;
                        finishSession(true);
                    }
                }
            }
        };

        // Created by the first instance and never cleared in this class.
        if (sessionCache == null) {
            sessionCache = new ConcurrentHashMap<String, TimeSpan>();
        }
    }

    public void attachView(View view) {
        DebugLog2.log(LOG_TAG, StringDecoder.decode("") + sessionKey());
        viewRef = new WeakReference<View>(view);
    }

    public void recordPause() {
        if (session == null) {
            return;
        }
        // Times are kept on the session clock: elapsed time since elapsedStart added to startTime.
        // For example, startTime 1000, elapsedStart 50 and elapsedRealtime 350 give 1300.
        session.frameTimes.add(SystemClock.elapsedRealtime() - session.elapsedStart + session.startTime);
        DebugLog2.log(LOG_TAG, StringDecoder.decode("") + sessionKey());
    }

    public void markReady() {
        // Runs once per instance; later calls return here because recorded is set at the end.
        if (recorded || session == null) {
            return;
        }

        // Finish the session as timed out if it is not closed within five minutes
        timeoutHandler.removeMessages(1001);
        timeoutHandler.sendEmptyMessageDelayed(1001, 300000);

        // activityCount holds the page id and depth holds the record's hashCode; sendReport sends
        // both as they are.
        session.activityCount = pageId;
        session.depth = session.hashCode();
        // Ready time on the session clock, using the same conversion as recordPause.
        session.pauseTime = (SystemClock.elapsedRealtime() - session.elapsedStart + session.startTime);
        if (hasSessionTag()) {
            lastPauseTime = session.pauseTime;
        }

        if (viewRef != null) {
            final View view = viewRef.get();
            if (view != null) {
                session.isInterrupted = DeviceState.isViewShown(view);

                // The visibility tracker starts watching the view now; finishSession stops it and
                // reads its maximum percent and visible durations.
                VisibilityTracker state = VisibilityTracker.create(pageId, session.eventName, session.className);
                state.start(view);
                session.state = state;

                ViewBounds info = ViewBounds.measure(view);
                // A 0 by 0 size means the view has not been laid out yet, so it is measured again
                // 300 ms later; the null check inside covers close clearing session in the
                // meantime.
                if (info.width == 0 && info.height == 0) {
                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ViewBounds inf = ViewBounds.measure(view);
                            if (session != null) {
                                session.errorCount = inf.width;
                                session.frameCount = inf.height;
                                session.sampleCount = ViewBounds.screenCoverage(view);
                            }
                        }
                    }, 300);
                } else {
                    session.errorCount = info.width;
                    session.frameCount = info.height;
                    session.sampleCount = ViewBounds.screenCoverage(view);
                }
            }
        }

        session.isVisible = SessionTracker.getInstance().isStarted();
        // Without SessionTracker.application the three device-state flags are not set here.
        if (SessionTracker.application != null) {
            session.isCold = DeviceState.isKeyguardLocked(SessionTracker.application);
            session.isPaused = DeviceState.isScreenInteractive(SessionTracker.application);
            session.isFirstLaunch = DeviceState.isCharging(SessionTracker.application);
        }

        final String className = session.className;
        if (className != null) {
            TimeSpan span;
            // Before the cached entry is overwritten, its old values are copied into the prev
            // fields so the report can compare against the last visit of the same class; for
            // example, a previous start of 1000 and a current start of 5000 log a gap of 4000.
            if (sessionCache.containsKey(className)) {
                span = sessionCache.get(className);
                prevLoadTime = span.start;
                prevDuration = span.stop;
                prevFrameTime = span.duration;
            } else {
                span = new TimeSpan();
            }

            // A reused entry keeps its old duration until recordInteraction overwrites it, so a
            // visit with no interaction carries the earlier first-scroll time forward.
            span.start = session.startTime;
            span.stop = session.pauseTime;
            sessionCache.put(className, span);

            DebugLog2.log(LOG_TAG, StringDecoder.decode("") + (session.startTime - prevLoadTime));
            DebugLog2.log(LOG_TAG, StringDecoder.decode("") + (session.pauseTime - prevDuration));
        }

        DebugLog2.log(LOG_TAG, StringDecoder.decode("") + sessionKey());
        DebugLog2.log(LOG_TAG, StringDecoder.decode("") + session.toString());
        recorded = true;
    }

    public void recordInteraction() {
        if (session == null) {
            return;
        }
        // retryCount counts interactions, and scrollTimes and touchTimes each receive a
        // session-clock timestamp for this one.
        session.retryCount++;
        session.scrollTimes.add(SystemClock.elapsedRealtime() - session.elapsedStart + session.startTime);
        session.touchTimes.add(SystemClock.elapsedRealtime() - session.elapsedStart + session.startTime);
        // firstValue returns entry 0, so this is the time of the first interaction, not the
        // current one.
        long firstScrollTime = firstValue(session.scrollTimes);
        // Only the first interaction writes into the cache entry for this class, whether markReady
        // or an earlier instance created it; with no entry nothing is written, but reported is
        // still set.
        if (!reported) {
            final String className = session.className;
            if (className != null && sessionCache.containsKey(className)) {
                TimeSpan span = sessionCache.get(className);
                span.duration = firstScrollTime;
                sessionCache.put(className, span);
            }
            reported = true;
        }

        DebugLog2.log(LOG_TAG, StringDecoder.decode("") + sessionKey());
        DebugLog2.log(LOG_TAG, StringDecoder.decode("") + (firstScrollTime - prevFrameTime) + StringDecoder.decode("") + session.retryCount);
        DebugLog2.log(LOG_TAG, StringDecoder.decode("") + session.toString());
    }

    public void close() {
        DebugLog2.log(LOG_TAG, StringDecoder.decode("") + sessionKey());

        // Does nothing unless markReady ran and neither close nor the timeout has already finished
        // the session.
        if (closed || !recorded) {
            return;
        }
        closed = true;
        // Cancels the pending timeout so the handler does not fire after the report is sent.
        timeoutHandler.removeMessages(1001);
        finishSession(false);
        // Clearing session turns later recording calls into no-ops, and closed blocks any later
        // close.
        config = null;
        session = null;
    }

    private PageRecord createSession(ReportData data) {
        if (data == null) {
            return null;
        }
        return PageRecord.fromRecord(data);
    }

    /**
     * timeout only selects the value stored in session.extra; the differences logged below are
     * read-only diagnostics.
     */
    private void finishSession(boolean timeout) {
        if (session == null) {
            return;
        }

        DebugLog2.log(LOG_TAG, StringDecoder.decode("") + pageId + StringDecoder.decode("") + timeout);
        DebugLog2.log(LOG_TAG, StringDecoder.decode("") + (session.durationMs - session.startTime));
        DebugLog2.log(LOG_TAG, StringDecoder.decode("") + (session.pauseTime - session.durationMs));
        Long startScrollTime = firstValue(session.scrollTimes);
        DebugLog2.log(LOG_TAG, StringDecoder.decode("") + (startScrollTime - session.pauseTime));
        Long firstFrameTime = firstValue(session.frameTimes);
        DebugLog2.log(LOG_TAG, StringDecoder.decode("") + (firstFrameTime - session.durationMs));
        Long firstTouchTime = firstValue(session.touchTimes);
        DebugLog2.log(LOG_TAG, StringDecoder.decode("") + (firstTouchTime - firstFrameTime));
    
        // Stops the visibility tracker and copies its readings: maximum percent into scrollCount,
        // visible duration into resumeTime and zero-visible duration into endTime.
        if (session.state != null) {
            session.state.stop();
            session.scrollCount = session.state.getMaxPercent();
            session.resumeTime = session.state.getVisibleDuration();
            session.endTime = session.state.getZeroVisibleDuration();
            DebugLog2.log(LOG_TAG, StringDecoder.decode("") + session.sampleCount);
            DebugLog2.log(LOG_TAG, StringDecoder.decode("") + session.scrollCount);
            DebugLog2.log(LOG_TAG, StringDecoder.decode("") + session.resumeTime);
            DebugLog2.log(LOG_TAG, StringDecoder.decode("") + session.endTime);
        }
    
        // For tagged sessions, a paused duration stored under this session's ready time replaces
        // the visibility-based resumeTime; remove takes the entry out so it is used only once.
        if (hasSessionTag() && SessionTracker.pausedDurations != null && SessionTracker.pausedDurations.containsKey(session.pauseTime)) {
            session.resumeTime = SessionTracker.pausedDurations.remove(session.pauseTime);
            DebugLog2.log(LOG_TAG, StringDecoder.decode("") + session.resumeTime);
        }
    
        if (!timeout) {
            session.extra = StringDecoder.decode("");
        } else {
            session.extra = StringDecoder.decode("");
        }
    
        sendReport(session);
    
        DebugLog2.log(LOG_TAG, StringDecoder.decode(""));
    }

    private void sendReport(PageRecord session) {
        if (session == null) {
            return;
        }

        // Flattens the record, this instance's previous-visit times and the first entry of each
        // timestamp list into one map for SessionTracker.trackEvent.
        HashMap<String, Object> data = new HashMap<String, Object>();
        data.put(StringDecoder.decode(""), session.depth);
        data.put(StringDecoder.decode(""), session.activityCount);
        data.put(StringDecoder.decode(""), session.eventName);
        data.put(StringDecoder.decode(""), session.eventType);
        data.put(StringDecoder.decode(""), session.className);
        data.put(StringDecoder.decode(""), session.sessionId);
        data.put(StringDecoder.decode(""), session.startTime);
        data.put(StringDecoder.decode(""), session.durationMs);
        data.put(StringDecoder.decode(""), session.pauseTime);
        data.put(StringDecoder.decode(""), session.errorCount);
        data.put(StringDecoder.decode(""), session.frameCount);
        data.put(StringDecoder.decode(""), session.sampleCount);
        data.put(StringDecoder.decode(""), session.resumeTime);
        data.put(StringDecoder.decode(""), session.endTime);
        data.put(StringDecoder.decode(""), session.scrollCount);
        data.put(StringDecoder.decode(""), prevLoadTime);
        data.put(StringDecoder.decode(""), prevDuration);
        data.put(StringDecoder.decode(""), prevFrameTime);
        data.put(StringDecoder.decode(""), session.retryCount);
        data.put(StringDecoder.decode(""), firstValue(session.scrollTimes));
        data.put(StringDecoder.decode(""), firstValue(session.frameTimes));
        data.put(StringDecoder.decode(""), firstValue(session.touchTimes));
        data.put(StringDecoder.decode(""), session.isInterrupted);
        data.put(StringDecoder.decode(""), session.isVisible);
        data.put(StringDecoder.decode(""), session.isCold);
        data.put(StringDecoder.decode(""), session.isPaused);
        data.put(StringDecoder.decode(""), session.isFirstLaunch);
        data.put(StringDecoder.decode(""),StringDecoder.decode(""));
        data.put(StringDecoder.decode(""), session.extra);

        DebugLog2.log(LOG_TAG, StringDecoder.decode("") + prevLoadTime + StringDecoder.decode("") + prevDuration + StringDecoder.decode("") + prevFrameTime);
        DebugLog2.log(LOG_TAG, StringDecoder.decode("") + session.toString());

        SessionTracker.getInstance().trackEvent(StringDecoder.decode(""), data);
    }

    /**
     * Yields 0 for a null or empty list instead of null, so callers can subtract from the result
     * without a null check.
     */
    private Long firstValue(ArrayList<Long> list) {
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return 0L;
    }

    /**
     * Identifies the session in log lines by event name and hashCode; it is null once close has
     * cleared the session.
     */
    private String sessionKey() {
        return session != null ? session.eventName + StringDecoder.decode("") + session.hashCode() + StringDecoder.decode("") : null;
    }

    /**
     * Reads session without a null check, so session must be set; markReady and finishSession both
     * check it before calling.
     */
    private boolean hasSessionTag() {
        return session.eventName != null && session.eventName.contains(StringDecoder.decode(""));
    }
}
