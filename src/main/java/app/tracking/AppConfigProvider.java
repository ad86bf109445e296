package app.tracking;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The application's settings for AppHost (AppHost.init(app, new AppConfigProvider())):
 * the app label and package, release mode, and the signed-in user's token. Values the
 * app does not configure (servers, push settings, message tables, config entries) are
 * left unset (null), so the host uses its own.
 */
public final class AppConfigProvider implements ConfigProvider {
    private boolean enabled = true;

    public AppConfigProvider() {
    }

    @Override
    public String getLabel() {
        return AppContext.getAppLabel();
    }

    @Override
    public ResolveResult resolve(ResolveRequest request) {
        return null;
    }

    @Override
    public AdLoadListener2 getStorage() {
        return PollingImpl.instance;
    }

    @Override
    public void setEnabled(boolean z) {
        this.enabled = z;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    /** Trust settings of the activation server (ApiClient2): none configured, the system's are used. */
    public final com.nip.p.TrustMeta getTrustMeta() {
        return null;
    }

    /** The activation server (ApiClient2): the configured server URL (none: unset). */
    public final String getSecret() {
        return getServerUrl();
    }

    @Override
    public ArrayList<String> getPackageNames() {
        ArrayList<String> names = new ArrayList<>();
        if (AppHost.INSTANCE.getApplication() != null) {
            names.add(AppHost.INSTANCE.getApplication().getPackageName());
        }
        return names;
    }

    @Override
    public boolean isDebug() {
        return false;
    }

    @Override
    public String getToken() {
        String token = LoginManager.INSTANCE.getToken();
        return token != null ? token : "";
    }

    @Override
    public HashMap<Integer, String> getErrorMessages() {
        return null;
    }

    @Override
    public String getServerUrl() {
        return null;
    }

    @Override
    public PushSettings getPrimaryConfig() {
        return null;
    }

    @Override
    public PushSettings getSecondaryConfig() {
        return null;
    }

    @Override
    public HashMap<Integer, String> getCodeMessages() {
        return null;
    }
}
