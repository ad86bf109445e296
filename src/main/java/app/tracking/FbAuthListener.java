/*
 * Receives the SDK login outcome for FacebookLogin and reaches the owning instance through its
 * factory's login field. On success it fetches user details instead of reporting at once. Cancel
 * goes straight to the stored callback, and an error becomes an AuthError sent through
 * notifyFailure.
 */
package app.tracking;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

public final class FbAuthListener implements FacebookCallback<com.facebook.login.LoginResult> {
    final /* synthetic */ FbAuthListenerFactory factory;


    FbAuthListener(FbAuthListenerFactory fbAuthListenerFactory) {
        this.factory = fbAuthListenerFactory;
    }

    @Override
    public void onSuccess(com.facebook.login.LoginResult loginResult) {
        Logger8.logDebug("coin_plus_login_fb", "onFbAuth success");
        FacebookLogin.fetchUserDetail(this.factory.login,
                (UnaryBlock) new UserDetailInvoker(this));
    }

    @Override
    public void onCancel() {
        Logger8.logDebug("coin_plus_login_fb", "onFbAuth onCancel");
        LoginCallback loginCallback = FacebookLogin.getCallback(this.factory.login);
        if (loginCallback != null) {
            loginCallback.onCancel(this.factory.login.getPlatformType());
        }
    }

    @Override
    public void onError(FacebookException throwable) {
        Logger8.logDebug("coin_plus_login_fb", "onFbAuth onError");
        if (throwable != null) {
            throwable.printStackTrace();
        }
        // Every error is reported with the same "facebookAuth" AuthError, whatever exception was
        // received.
        FacebookLogin.notifyFailure(this.factory.login, new AuthError("facebookAuth", 0, 2, null));
    }
}
