/*
 * Shows an AdViewHolder-backed ad as an Item. The constructor registers this object as the
 * holder's listener. attachTo attaches the view, records which activity hosts it and reports a
 * show, a visible event or an error. Load outcomes are passed on to the LoadCallback. shouldReport
 * compares app-state hashes against the recorded activity hash.
 */
package app.tracking;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

public final class NativeAdRenderer2 extends Item implements AdViewController2, ActionListener {
    private int activityHash;
    private final AdViewHolder adSource2;
    private LoadCallback listener3;
    private boolean loadSucceeded = true;
    /**
     * Created at most once, on first access, under SYNCHRONIZED mode, using MainHandlerProvider.
     */
    private final LazyValue mainHandler$delegate = LazyFactory.create(LazyMode.SYNCHRONIZED, MainHandlerProvider.INSTANCE);

    static final PropertyRef[] delegates = new PropertyRef[]{(PropertyRef) Reflection.property(new PropertyReference(Reflection.kotlinClass(NativeAdRenderer2.class), StringDecoder.decode(""), StringDecoder.decode("")))};

    // The constructor arguments under the names the wrappers (BannerAdWrapper, FullscreenAdWrapper) read.
    public final SessionConfig getPlacementId() {
        return getAdData();
    }

    public final long getAdConfig() {
        return getTime();
    }

    public final int getSourceName() {
        return getIndex();
    }

    public NativeAdRenderer2(SessionConfig config, BaseAd baseAd, long time, int index) {
        super(config, baseAd, time, index);
        Checks.checkParameter(config, StringDecoder.decode(""));
        Checks.checkParameter(baseAd, StringDecoder.decode(""));
        // The cast throws ClassCastException if baseAd is not an AdViewHolder.
        this.adSource2 = (AdViewHolder) baseAd;
        this.adSource2.setListener((ActionListener) this);
    }

    /**
     * Returns the recorded activity hash, which stays 0 until attachTo finds an Activity.
     */
    @Override
    public int getShowCount() {
        return this.activityHash;
    }

    @Override
    public void attachTo(ViewGroup container) {
        Checks.checkParameter(container, StringDecoder.decode(""));
        // The viewability tracker is given the holder's view before the attach, so it is in place
        // when the show is reported.
        PageTracker2 tracker2 = getViewability();
        if (tracker2 != null) {
            tracker2.attachView(this.adSource2.getView());
        }
        View base = container;
        captureActivity(base);
        boolean result = this.adSource2.attach(container);
        // The view and first-show reports are sent whether or not the attach succeeded; only the
        // visible report depends on the result.
        reportView(false);
        reportFirstShow();
        if (result) {
            reportVisible();
        } else {
            Map errorParams = (Map) new HashMap();
            errorParams.put(StringDecoder.decode(""), getAdData().getSessionId());
            errorParams.put(StringDecoder.decode(""), ErrorCode.SF.getErrorCode());
            String str = StringDecoder.decode("");
            String adId = getAdId();
            // A null ad id is sent as an empty string, so the error map never holds a null for
            // that key.
            if (adId == null) {
                adId = "";
            }
            errorParams.put(str, adId);
            EventSink4 eventListener = AdManager3.eventTracker;
            if (eventListener != null) {
                eventListener.track(StringDecoder.decode(""), errorParams);
            }
        }
        // Observing and the view attach also run after a failed attach.
        startObserving();
        attachView(base);
    }

    @Override
    public void onShown() {
        this.adSource2.resume();
    }

    @Override
    public void onHidden() {
        this.adSource2.pause2();
    }

    /**
     * Marks loading as succeeded, then calls onFailure on the listener if one is set.
     */
    @Override
    public void reportDismiss() {
        if (AdManager3.debugLogging) {
            Logger3.INSTANCE.info(getAdData(), StringDecoder.decode(""));
        }
        this.loadSucceeded = true;
        LoadCallback onLoadListener = this.listener3;
        if (onLoadListener != null) {
            onLoadListener.onFailure();
        }
    }

    /**
     * Marks loading as failed, then passes the message to the listener's onSuccess if one is set.
     */
    @Override
    public void onAdFailed(String msg) {
        Checks.checkParameter(msg, StringDecoder.decode(""));
        if (AdManager3.debugLogging) {
            Logger3.INSTANCE.info(getAdData(), StringDecoder.decode("") + msg);
        }
        this.loadSucceeded = false;
        LoadCallback onLoadListener = this.listener3;
        if (onLoadListener != null) {
            onLoadListener.onSuccess(msg);
        }
    }

    /**
     * Unwraps a single ContextWrapper level. A ContextThemeWrapper around an Activity gives that
     * Activity's hash. A deeper wrapper chain, or a non-activity context, leaves activityHash
     * unchanged.
     */
    private final void captureActivity(View view) {
        Context context = view.getContext();
        if (context instanceof Activity) {
            this.activityHash = context.hashCode();
            return;
        }
        if (context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            this.activityHash = context.hashCode();
        }
    }

    @Override
    protected boolean shouldReport(AppStateMonitor.State state) {
        Checks.checkParameter(state, StringDecoder.decode(""));
        int destroyedHash = state.getDestroyedHash();
        boolean result = true;
        // For example, with activityHash 12345 and destroyed hash 12345, the observer's state is
        // flagged as tracking and saved asynchronously; a destroyed hash of 0 never matches.
        if (destroyedHash != 0 && state.getDestroyedHash() == getShowCount()) {
            Item.ReportObserver reportObserver = getReportObserver();
            if (reportObserver != null) {
                reportObserver.getState().setTracking(true);
                RecordStore.holder.get().saveAsync(reportObserver.getState());
            }
        }
        // The result is true only when the resumed hash is nonzero and equals the activity hash:
        // resumed 12345 gives true, while 0 or any other value gives false.
        return state.getResumedHash() == 0 || state.getResumedHash() != getShowCount() ? false : result;
    }
}
