/*
 * Holds one shared push session state on top of AdLoader3. Its ad unit is read lazily from remote
 * config, and its active flag is true from onTaskStarted until submit finishes. The static
 * initializer builds the instance when the class loads, and getInstance and both factory methods
 * return that same object. getConnectionType picks a channel from HostActions constants based on
 * the unit's channel switch, network availability and host mode.
 */
package app.tracking;

import android.content.Context;

import java.util.HashMap;

public final class PushSessionState extends AdLoader3 {
    public static final SessionFactory factory = new SessionFactory(null);

    private static volatile PushSessionState instance;

    /**
     * The value every accessor returns, fixed once class initialization finishes.
     */
    private static final PushSessionState sharedInstance;

    public final static class SessionFactory {
        private SessionFactory() {
        }

        public SessionFactory(ConstructorMarker marker) {
            this();
        }

        public final PushSessionState getInstance() {
            return PushSessionState.getInstance();
        }

        /** SkipSplashController's name: the one shared state. */
        public final PushSessionState create() {
            return PushSessionState.getInstance();
        }
    }

    static {
        // Class initialization runs this block a single time, so only one state object is ever
        // built here.
        PushSessionState m = PushSessionState.instance;
        if (m == null) {
            synchronized (PushSessionState.factory) {
                m = PushSessionState.instance;
                if (m == null) {
                    m = new PushSessionState();
                    PushSessionState.instance = m;
                }
            }
        }
        sharedInstance = m;
    }

    public static final PushSessionState getInstance() {
        return sharedInstance;
    }

    /**
     * Cached ad unit. Null means it has not been resolved yet, so getRequest asks remote config
     * again on each call until one is found.
     */
    private RemoteConfig.AdUnit pushToken;
    private boolean active;

    public final boolean isActive() {
        return this.active;
    }

    @Override
    public void setRequest(RemoteConfig.AdUnit request) {
        this.pushToken = request;
    }

    @Override
    public RemoteConfig.AdUnit getRequest() {
        // Example: if remote config has no material, the field stays null and the next call looks
        // again.
        if (pushToken == null) {
            RemoteConfig.AdsPos material = AppHost.INSTANCE.getRemoteConfig().getMaterial();
            pushToken = material != null ? material.getEnter() : null;
        }
        return pushToken;
    }

    private PushSessionState() {

    }

    @Override
    public HashMap<String, Object> getParams() {
        HashMap<String, Object> params = new HashMap<>();
        // The base entry is written first, so an extras map holding the same key overrides it.
        params.put(AdLoader3.notifier.getTag(), StringDecoder.decode(""));
        if (getExtras() != null) {
            params.putAll(getExtras());
        }

        return params;
    }

    @Override
    public void setExtras(HashMap<String, Object> params) {
        Checks.checkNotNullParameter(params, StringDecoder.decode(""));
        super.setExtras(params);
    }

    @Override
    public String getConnectionType() {
        // When the unit's channel is off, or there is no unit, the settings' channel name is used
        // instead.
        return isChannelEnabled() ? resolveChannel() : AppHost.INSTANCE.getSettings().getChannelName();
    }

    public final boolean isChannelEnabled() {
        RemoteConfig.AdUnit adUnit = getRequest();
        // With no ad unit, the channel counts as off.
        return adUnit != null ? Reporter.instance.getSession().isChannelOn(adUnit.getDavinciId()) : false;
    }

    private final String resolveChannel() {
        // Later checks override earlier ones. No network swaps in the fallback channel, and a
        // missing or NONE host mode replaces either with the disabled channel; for example,
        // offline with mode NONE gives the disabled channel.
        String channel = HostActions.constants.getDefaultChannel();
        DeviceInfo3 deviceInfo = DeviceInfo3.INSTANCE;
        Context context = AppHost.INSTANCE.getApplication().getApplicationContext();
        Checks.checkNotNullExpressionValue(context, StringDecoder.decode(""));
        if (!deviceInfo.isNetworkAvailable(context)) {
            channel = HostActions.constants.getFallbackChannel();
        }
        if (AppHost.INSTANCE.getHostMode() == null || AppHost.INSTANCE.getHostMode() == AppHost.HostMode.NONE) {
            channel = HostActions.constants.getDisabledChannel();
        }

        return channel;
    }

    @Override
    public void submit() {
        // When PushSubscriber's status is 0, it is named after the current unit's davinci id
        // before the base submit runs. If there is no unit at that point, the call reaches
        // Checks.throwNpe.
        if (PushSubscriber.instance.getStatus() == 0) {
            PushSubscriber subscriber = PushSubscriber.instance;
            RemoteConfig.AdUnit adUnit = getRequest();

            if (adUnit == null) {
                Checks.throwNpe();
            }
            subscriber.setName(adUnit.getDavinciId());
        }
        super.submit();
        // Cleared only after the base submit, so active still reads true while super.submit runs.
        active = false;
    }

    @Override
    protected void onTaskStarted(AdShowable task) {
        Checks.checkNotNullParameter(task, StringDecoder.decode(""));
        super.onTaskStarted(task);
        // Set after the base hook, so active becomes true only once super.onTaskStarted has
        // returned.
        active = true;
    }
}
