/*
 * Handles the app server's reply to a platform login, as a two-argument function passed to
 * LoginHelper.login. A non-null LoginUserInfo means success. The user info is then stored in
 * LoginManager, the user is marked logged in and signed in with the user token, success is
 * recorded and the presenter's LoginCallback is told. A null user means the server refused, and
 * the error code goes back through LoginAuthCallback.onFailure.
 */
package app.tracking;

import com.lorsalin.scratch.coin.money.go.win.login.model.bean.LoginUserInfo;
import kotlin.Unit;

final class LoginAuthSuccessHandler extends LambdaBase implements BinaryBlock {

    final LoginAuthCallback callback;

    final PlatformType platform;

    @Override
    public Object invoke(Object userInfo, Object errorCode) {
        this.invoke((LoginUserInfo) userInfo, ((Number) errorCode).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(LoginUserInfo userInfo, int errorCode) {
        LoginPresenter presenter = this.callback.presenter;
        LoginPresenter.hideProgress(presenter);
        if (userInfo != null) {
            LoginUserInfo currentInfo = LoginManager.INSTANCE.getUserInfo();
            // Defaults to "" so the log line never shows null when no user or nickname is stored.
            String oldUserNickName = "";
            if (currentInfo != null) {
                String userNickName = currentInfo.getUserNickName();
                if (userNickName != null) {
                    oldUserNickName = userNickName;
                }
            }

            String message = "login presenter old version: user nick name: " + oldUserNickName;
            Logger8.logVerbose(message);
            currentInfo = LoginManager.INSTANCE.getUserInfo();
            String oldHeadImg = "";

            if (currentInfo != null) {
                String userHeadImg = currentInfo.getUserHeadImg();
                if (userHeadImg != null) {
                    oldHeadImg = userHeadImg;
                }
            }

            message = "login presenter old version: user head img: " + oldHeadImg;
            Logger8.logVerbose(message);
            // Nickname and head image are logged before and after this save, so the log shows what
            // the new user info replaced.
            LoginManager.INSTANCE.saveUserInfo(userInfo);
            currentInfo = LoginManager.INSTANCE.getUserInfo();
            String newUserNickName = "";

            if (currentInfo != null) {
                String userNickName = currentInfo.getUserNickName();

                if (userNickName != null) {
                    newUserNickName = userNickName;
                }
            }

            message = "login presenter new version: user nick name: " + newUserNickName;
            Logger8.logVerbose(message);
            currentInfo = LoginManager.INSTANCE.getUserInfo();
            String newHeadImg = "";
            if (currentInfo != null) {
                String userHeadImg = currentInfo.getUserHeadImg();
                if (userHeadImg != null) {
                    newHeadImg = userHeadImg;
                }
            }

            message = "login presenter new version: user head img: " + newHeadImg;
            Logger8.logVerbose(message);
            // The logged flag is set before signIn, and a null user token is passed on as "".
            LoginManager.INSTANCE.setLogged(true);
            String userToken = userInfo.getUserToken();
            LoginManager.INSTANCE.signIn(userToken == null ? "" : userToken);
            message = "onSignInSuccess " + userInfo;
            Logger8.logDebug6("coin_plus_login", message);
            String platformName = this.platform.getPlatformName();
            // Both events use the platform's name, and the success event also carries the source
            // from LoginAuthCallback.
            LoginStatistics.INSTANCE.logLoginStatus(this.callback.presenter.getEventTracker(), platformName, true);
            LoginStatistics.INSTANCE.logSuccess(this.callback.presenter.getEventTracker(), platformName, this.callback.source);
            LoginCallback<LoginUserInfo> callback = this.callback.presenter.getLoginCallback();
            if (callback != null) {
                callback.onSuccess(this.platform, userInfo);
            }
        } else {
            LoginAuthCallback authCallback = this.callback;
            PlatformType platformType = this.platform;
            // Example: a reply of (null, 1001) becomes AuthError("loginServer", 1001) and follows
            // the same hide-progress, statistics and outer-callback path as a platform failure.
            AuthError error = new AuthError("loginServer", errorCode);
            authCallback.onFailure(platformType, error);
        }

    }

    LoginAuthSuccessHandler(LoginAuthCallback callback, PlatformType platform) {
        // 2 is the function arity, matching invoke(Object, Object).
        super(2);
        this.callback = callback;
        this.platform = platform;
    }
}
