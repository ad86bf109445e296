/*
 * Loads and shows the resume ad through AdLoader3 as one process-wide controller created in the
 * static initializer. It picks its ad unit from remote config and builds request parameters from
 * fixed entries plus caller extras. It can delay a submit on the main handler, and a direct
 * requestAd cancels any such pending submit. reportShowEvent sends the show report to the ad SDK.
 */
package app.tracking;

import android.os.Handler;

import androidx.fragment.app.Fragment;

import java.util.HashMap;

public final class ResumeAdController extends AdLoader3 {
    public static final class ResumeFactory {
        private ResumeFactory() {
            super();
        }

        public ResumeFactory(ConstructorMarker constructorMarker) {
            this();
        }

        public final ResumeAdController obtain() {
            return ResumeAdController.getInstance();
        }
    }

    public interface FragmentSource {
        Fragment createFragment();
    }

    private static final ResumeAdController SHARED;
    public static final ResumeFactory FACTORY = new ResumeFactory(null);
    /**
     * new Handler() binds to the Looper of the thread that first loads this class, and throws
     * there if that thread has none.
     */
    private static final Handler mainHandler = new Handler();
    private static volatile ResumeAdController instance;
    private RemoteConfig.AdUnit adConfig;
    private FragmentSource fragmentSource;
    private final Runnable delayedShowTask;
    private long delayMillis;
    private boolean shown;

    static {
        // Static fields initialize in text order, so FACTORY already exists when this block locks
        // on it; SHARED then keeps the one controller for getInstance.
        ResumeAdController controller = instance;
        if(controller == null) {
            synchronized(FACTORY) {
                controller = instance;
                if(controller == null) {
                    controller = new ResumeAdController();
                    instance = controller;
                }
            }
        }

        SHARED = controller;
    }

    private ResumeAdController() {
        super();
        this.delayMillis = 1500;
        this.delayedShowTask = new Runnable() {
            @Override
            public final void run() {
                // The delayed task submits only if no request is in flight, so a load that is
                // already running is not started twice.
                if(!ResumeAdController.this.isInFlight()) {
                    ResumeAdController.this.submit();
                }
            }
        };
    }

    public static final ResumeAdController getInstance() {
        return ResumeAdController.SHARED;
    }

    public final long getDelayMillis() {
        return this.delayMillis;
    }

    // The names WaitProgressActivity (the exit page) uses for this controller.
    public final long getTimeoutMillis() {
        return getDelayMillis();
    }

    public final boolean isActive() {
        return isInFlight();
    }

    public final void setAction(Action2 action) {
        setFailureCallback(action);
    }

    public final void reset() {
        cancelAll();
    }

    public final void begin() {
        submit();
    }

    @Override
    public RemoteConfig.AdUnit getRequest() {
        // The unit is resolved once and cached: the exit unit from the remote config material if
        // one is present, otherwise a default unit of a fixed type. Later remote config changes
        // are not picked up until setRequest replaces the cache, and setRequest(null) makes the
        // next call resolve again.
        if(this.adConfig == null) {
            RemoteConfig.AdsPos material = AppHost.INSTANCE.getRemoteConfig().getMaterial();
            RemoteConfig.AdUnit noUnit = null;
            if((material != null ? material.getExit() : null) != null) {
                RemoteConfig.AdsPos current = AppHost.INSTANCE.getRemoteConfig().getMaterial();
                this.adConfig = current != null ? current.getExit() : noUnit;
            }
            else {
                RemoteConfig.AdUnit defaultUnit = new RemoteConfig.AdUnit();
                defaultUnit.setType(StringDecoder.decode(""));
                this.adConfig = defaultUnit;
            }
        }

        return this.adConfig;
    }

    public final Fragment getFragment() {
        return this.fragmentSource == null ? null : this.fragmentSource.createFragment();
    }

    @Override
    public HashMap<String, Object> getParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put(AdLoader3.Companion.getKeyName(), StringDecoder.decode(""));
        // Exactly one of two fixed entries is added, depending on whether reporter actions are
        // enabled.
        if(AppHost.INSTANCE.getReporter().getActions().isEnabled()) {
            params.put(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        else {
            params.put(StringDecoder.decode(""), StringDecoder.decode(""));
        }

        if(this.getExtras() != null) {
            HashMap<String, Object> extras = this.getExtras();
            if(extras == null) {
                Checks.throwNpe();
            }

            // Extras are added last, so an extra with the same key overrides a fixed entry.
            params.putAll(extras);
        }

        return params;
    }

    public final boolean getShown() {
        return this.shown;
    }

    @Override
    public void requestAd(int count) {
        // Removing the pending delayed task first stops it from submitting again after this
        // explicit request.
        ResumeAdController.mainHandler.removeCallbacks(this.delayedShowTask);
        super.requestAd(count);
    }

    public final void scheduleShow(long delay) {
        // Posting the same Runnable again does not replace an earlier post; both stay queued until
        // requestAd removes them.
        ResumeAdController.mainHandler.postDelayed(this.delayedShowTask, delay);
    }

    public final void setCallback(FragmentSource source) {
        Checks.checkNotNull(source, StringDecoder.decode(""));
        this.fragmentSource = source;
    }

    @Override
    public void setExtras(HashMap<String, Object> extras) {
        Checks.checkNotNull(extras, StringDecoder.decode(""));
        super.setExtras(extras);
    }

    @Override
    public void setRequest(RemoteConfig.AdUnit request) {
        this.adConfig = request;
    }

    public final void reportShowEvent() {
        RemoteConfig.AdUnit request = this.getRequest();
        if(request == null) {
            Checks.throwNpe();
        }

        int davinciId = request.getDavinciId();
        AppHost.INSTANCE.getAdSdk().reportEvent(davinciId, this.getParams());
        String connectionType = this.getConnectionType();
        // The MD5 seed joins the app key, a fixed separator and the current time in milliseconds,
        // so each show gives a different hash.
        String seed = AppHost.INSTANCE.getAppKey() + StringDecoder.decode("") + System.currentTimeMillis();
        String sessionHash = DeviceInfo3.INSTANCE.md5(seed);
        // A second report carrying that hash goes out only when the connection type equals the
        // session key; the first report is sent in every case.
        if(Checks.areEqual(HostActions.constants.getSessionKey(), connectionType)) {
            AppHost.INSTANCE.getAdSdk().reportEvent(davinciId, this.getParams(), sessionHash);
        }
    }
}
