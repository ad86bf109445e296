/*
 * Keeps login state in the storage instance named "login": a logged-in flag, the token, parcelable
 * user info, the last user id and the install date. signIn and signOut set the flag, store the
 * token both in storage and on AppHost, and publish SIGN_IN or SIGN_OUT on the event bus. signOut
 * also drops the stored user info. A user counts as logged in only when the flag is set and the
 * user info can be read back.
 */
package app.tracking;

import android.os.Parcelable;

import com.lorsalin.scratch.coin.money.go.win.login.model.bean.LoginUserInfo;

public final class LoginManager {
    public static final LoginManager INSTANCE = new LoginManager();
    private static final BaseStorage preferences;

    private LoginManager() {
    }

    static {
        BaseStorage storage = BaseStorage.companion.getInstance("login");
        preferences = storage;
    }

    public final void setLogged(boolean isLogged) {
        preferences.putBoolean("has_logged", isLogged);
    }

    public final boolean isLogged() {
        // Requires user info as well as the flag, so after signIn alone, before saveUserInfo, this
        // still reads false.
        return preferences.getBoolean("has_logged", false) && LoginManager.INSTANCE.getUserInfo() != null;
    }

    private final void saveToken(String token) {
        preferences.putString("token", token);
    }

    public final String getToken() {
        // The AppHost token wins; the stored copy is used only when AppHost returns null.
        String token = AppHost.INSTANCE.getToken();
        if (token != null) {
            return token;
        }
        BaseStorage storage = preferences;
        return storage.getString("token", (String) null);
    }

    public final void saveUserInfo(LoginUserInfo user) {
        // A null user is ignored, leaving any earlier stored info in place.
        if (user != null) {
            BaseStorage storage = preferences;
            storage.putParcelable("user_info", (Parcelable) user);
        }
    }

    public final LoginUserInfo getUserInfo() {
        BaseStorage storage = preferences;
        return (LoginUserInfo) storage.getParcelable("user_info", LoginUserInfo.class);
    }

    public final void signIn(String token) {
        setLogged(true);
        saveToken(token);
        AppHost.INSTANCE.setToken(token);
        EventBus.instance.publish(AppEvent.SIGN_IN);
    }

    public final void signOut(String token) {
        setLogged(false);
        saveToken(token);
        // Unlike signIn, this also removes user_info, which makes isLogged return false.
        preferences.remove("user_info");
        AppHost.INSTANCE.setToken(token);
        EventBus.instance.publish(AppEvent.SIGN_OUT);
    }

    public final void saveLastUserId() {
        LoginUserInfo userInfo = LoginManager.INSTANCE.getUserInfo();
        if (userInfo != null) {
            BaseStorage storage = preferences;
            LoginUserInfo info = LoginManager.INSTANCE.getUserInfo();
            storage.putString("last_user_id", info != null ? info.getUserId() : null);
        }
    }

    public final void saveInstallDate() {
        // Written only once: an existing install date is never overwritten.
        if (!preferences.contains("USER_INSTALL_DATE")) {
            BaseStorage storage = preferences;
            String now = DateFormats.getNow();
            storage.putString("USER_INSTALL_DATE", now);
        }
    }

    /**
     * Dates are compared as strings. With no stored install date this reports a first launch;
     * otherwise it does so only when the stored date equals DateFormats.getNow().
     */
    public final boolean isFirstLaunch() {
        String installDate = preferences.getString("USER_INSTALL_DATE", (String) null);
        if (installDate != null) {
            return Checks.areEqual(DateFormats.getNow(), installDate);
        }
        return true;
    }

    public final boolean isRecentInstall() {
        String installDate = preferences.getString("USER_INSTALL_DATE", (String) null);
        if (installDate != null) {
            // Widens the window by one day: an install date equal to DateFormats.getYesterday()
            // also counts.
            return Checks.areEqual(DateFormats.getNow(), installDate) || Checks.areEqual(DateFormats.getYesterday(), installDate);
        }
        return true;
    }
}
