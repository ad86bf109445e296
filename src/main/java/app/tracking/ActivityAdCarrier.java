package app.tracking;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class ActivityAdCarrier extends Item implements AdShowable {

    private int activityHash;
    private AdEligibilityPolicy carrier;
    private boolean ready2;

    public ActivityAdCarrier(SessionConfig params, BaseAd baseAd, long defaultDismissTimeout, int statusClosed) {
        super(params, baseAd, defaultDismissTimeout, statusClosed);
        Checks.checkNotNull(params, StringDecoder.decode(""));
        Checks.checkNotNull(baseAd, StringDecoder.decode(""));
        if (baseAd instanceof AdEligibilityPolicy) {
            this.carrier = ((AdEligibilityPolicy) baseAd);
        }
    }

    @Override
    public boolean isReady() {
        return ready2;
    }

    @Override
    public int getShowCount() {
        return activityHash;
    }

    @Override
    public void release() {
        showWithDelay(0);
    }

    private final void startIfMatching() {
        int priority = getPriority();
        if (priority == AdNetworkIds.INSTANCE.getTypeId7()) {
            startObserving();
        }
    }


    public void showWithDelay(int delay) {
        showWithTimeout(delay, 0);
    }

    public void showWithTimeout(int delay, long showAtTimestamp) {
        showAd(delay, showAtTimestamp, 0);
    }

    public void showAd(int delay, long showAtTimestamp, long hideAtTimestamp) {
        prepareShow();
        AdManager3 inst = AdManager3.Companion.getInstance();
        boolean allowed = inst.isAllowedActivity(getPriority());
        if (allowed) {
            Context context = AdManager3.context;
            boolean screenOn = context != null ? Concurrency.companion.isScreenOn(context) : true;
            boolean locked = context != null && Concurrency.companion.isKeyguardLocked(context) && Concurrency.companion.isDeviceLocked(context);
            boolean canShow = SessionTracker2.companion.getInstance().updateSession() && screenOn && !locked;
            if (canShow) {
                startIfMatching();
                AdEligibilityPolicy carrier = this.carrier;
                Boolean eligible = carrier != null ? Boolean.valueOf(carrier.isEligibleAt(delay, showAtTimestamp, hideAtTimestamp)) : null;
                reportView(false);
                if (Checks.areEqual(eligible, true)) {
                    reportVisible();
                } else {
                    super.onAdClicked();
                    HashMap stats = new HashMap();
                    stats.put(StringDecoder.decode(""), getParams().getType());
                    stats.put(StringDecoder.decode(""), ErrorCode.SF.getErrorCode());
                    String errStatsKey = StringDecoder.decode("");
                    String errStatsVal = getAdId();
                    if (errStatsVal == null) {
                        errStatsVal = "";
                    }
                    stats.put(errStatsKey, errStatsVal);
                    EventSink4 tracker = AdManager3.eventTracker;
                    if (tracker != null) {
                        String trackType = StringDecoder.decode("");
                        tracker.track(trackType, stats);
                    }
                }
            } else {
                super.onAdClicked();
                Map<String, Object> errStats = new HashMap();
                String typeStatsKey = StringDecoder.decode("");
                String typeStatsVal = getParams().getType();
                errStats.put(typeStatsKey, typeStatsVal);
                String idStatsVal = getAdId();
                if (idStatsVal != null) {
                    errStats.put(StringDecoder.decode(""), idStatsVal);
                }
                HashMap errors = new HashMap();
                String errTypeKey = StringDecoder.decode("");
                String errTypeVal = getParams().getType();
                errors.put(errTypeKey, errTypeVal);
                if (!screenOn) {
                    String modeKey = StringDecoder.decode("");
                    String modeVal = StringDecoder.decode("");
                    errStats.put(modeKey, modeVal);
                    String errKey = StringDecoder.decode("");
                    String errVal = ErrorCode.SO.getErrorCode();
                    errors.put(errKey, errVal);
                } else if (locked) {
                    String modeKey = StringDecoder.decode("");
                    String modeVal = StringDecoder.decode("");
                    errStats.put(modeKey, modeVal);
                    String errKey = StringDecoder.decode("");
                    String errVal = ErrorCode.DL.getErrorCode();
                    errors.put(errKey, errVal);
                } else {
                    String modeKey = StringDecoder.decode("");
                    String modeVal = StringDecoder.decode("");
                    errStats.put(modeKey, modeVal);
                    String errKey = StringDecoder.decode("");
                    String errVal = ErrorCode.OS.getErrorCode();
                    errors.put(errKey, errVal);
                }
                String sessIdKey = StringDecoder.decode("");
                String sessIdVal = SessionTracker2.companion.getInstance().getSessionId();
                errStats.put(sessIdKey, sessIdVal);
                String sessStateKey = StringDecoder.decode("");
                int sessStateVal = SessionTracker2.companion.getInstance().getSessionState();
                errStats.put(sessStateKey, sessStateVal);
                String idKey = StringDecoder.decode("");
                String idVal = getAdId();
                if (idVal == null) {
                    idVal = "";
                }
                errStats.put(idKey, idVal);
                SessionTracker2.companion.getInstance().putStats(errStats);
                EventSink4 tracker = AdManager3.eventTracker;
                if (tracker != null) {
                    String errEvt = StringDecoder.decode("");
                    tracker.report(errEvt, errStats);
                }
                EventSink4 tracker2 = AdManager3.eventTracker;
                if (tracker2 != null) {
                    String errEvent = StringDecoder.decode("");
                    tracker2.track(errEvent, errors);
                }
            }
        } else {
            super.onAdClicked();
            Map errStats2 = new HashMap();
            String typeKey = StringDecoder.decode("");
            String typeVal = getParams().getType();
            errStats2.put(typeKey, typeVal);
            String advIdKey = StringDecoder.decode("");
            String advIdVal = getAdId();
            if (advIdVal != null) {
                errStats2.put(advIdKey, advIdVal);
            }
            String adtypeKey = StringDecoder.decode("");
            String adtypeVal = StringDecoder.decode("");
            errStats2.put(adtypeKey, adtypeVal);
            String sessKey = StringDecoder.decode("");
            String sessVal = SessionTracker2.companion.getInstance().getSessionId();
            errStats2.put(sessKey, sessVal);
            String sessSt = StringDecoder.decode("");
            int sessStVal = SessionTracker2.companion.getInstance().getSessionState();
            errStats2.put(sessSt, sessStVal);
            EventSink4 tracker3 = AdManager3.eventTracker;
            if (tracker3 != null) {
                String incompat = StringDecoder.decode("");
                tracker3.report(incompat, errStats2);
            }
            HashMap fails = new HashMap();
            String incompatTypeKey = StringDecoder.decode("");
            String incompatTypeVal = getParams().getType();
            fails.put(incompatTypeKey, incompatTypeVal);
            String errKey2 = StringDecoder.decode("");
            String errVal2 = ErrorCode.SEQ.getErrorCode();
            fails.put(errKey2, errVal2);
            String adKey = StringDecoder.decode("");
            String adVal = getAdId();
            if (adVal == null) {
                adVal = "";
            }
            fails.put(adKey, adVal);
            EventSink4 tracker4 = AdManager3.eventTracker;
            if (tracker4 != null) {
                String bucket = StringDecoder.decode("");
                tracker4.track(bucket, fails);
            }
        }
    }

    @Override
    protected boolean shouldReport(AppStateMonitor.State state) {
        Checks.checkNotNull(state, StringDecoder.decode(""));
        int priority = getPriority();
        if (priority != AdNetworkIds.INSTANCE.getTypeId7()) {
            return true;
        }
        if (AppStateMonitor.companion.isDebugEnabled()) {
            String aTag = AppStateMonitor.companion.getTag();
            String msg = StringDecoder.decode("");
            Log.d(aTag, msg);
        }
        if (getShowCount() == 0) {
            if (AppStateMonitor.companion.isDebugEnabled()) {
                String aTag2 = AppStateMonitor.companion.getTag();
                StringBuilder b2 = new StringBuilder().append(StringDecoder.decode(""));
                Activity resumed = state.getResumedActivity();
                Class activityClass;
                String simpleName;
                if (resumed == null || (activityClass = resumed.getClass()) == null
                        || (simpleName = activityClass.getSimpleName()) == null) {
                    simpleName = " ";
                }
                Log.d(aTag2, b2.append((Object) simpleName).append(" ").append(state.getActivityHash()).toString());
            }

            Activity resumed = state.getResumedActivity();
            if (resumed != null && resumed.getIntent().getStringExtra(StringDecoder.decode("")) == null
                    && resumed.getIntent().getIntExtra(StringDecoder.decode(""), 0) == getStatus()) {
                ReportObserver observer = getReportObserver();
                if (observer != null) {
                    ImpressionState impressionState = observer.getState();
                    if (impressionState != null) {
                        impressionState.setLoadedAt(System.currentTimeMillis());
                    }
                }
                Intent intent = resumed.getIntent();
                intent.putExtra(StringDecoder.decode(""), getAdKey());
                resumed.setIntent(intent);
                if (AppStateMonitor.companion.isDebugEnabled()) {
                    Log.d(AppStateMonitor.companion.getTag(),
                            StringDecoder.decode("") + resumed.getClass().getSimpleName() + " "
                            + resumed.hashCode());
                }

                this.activityHash = resumed.hashCode();
                finishObserving();
            }
        }
        if (state.getDestroyedHash() != 0 && Checks.areEqual((Object) getAdKey(), (Object) state.getActivityName())) {
            ReportObserver observer = getReportObserver();
            if (observer != null) {
                observer.getState().setFocused(true);
                RecordStore.holder.get().saveAsync(observer.getState());
            }
        }

        Activity paused = state.getPausedActivity();
        if (getShowCount() != 0 && paused != null && Checks.areEqual((Object) getAdKey(),
                (Object) paused.getIntent().getStringExtra(StringDecoder.decode("")))) {
            if (AppStateMonitor.companion.isDebugEnabled()) {
                Log.d(AppStateMonitor.companion.getTag(), StringDecoder.decode(""));
            }
            return true;
        }
        return false;
    }
}
