/*
 * Success path of the login call. A reply with an empty auth token or a non-zero error code counts
 * as a failure and passes a null user with the server's code. Otherwise it builds a LoginUserInfo
 * from the server's token, id and login type plus the platform profile, and passes it with the
 * reply's code.
 */
package app.tracking;

import android.text.TextUtils;

import com.lorsalin.scratch.coin.money.go.win.login.model.bean.LoginPlatUserInfo;
import com.lorsalin.scratch.coin.money.go.win.login.model.bean.LoginUserInfo;
import io.reactivex.functions.Consumer;

final class LoginResponseCallback<T> implements Consumer {
    final LoginPlatUserInfo userInfo;
    final BinaryBlock callback;

    LoginResponseCallback(LoginPlatUserInfo loginPlatUserInfo, BinaryBlock loginCallback) {
        this.userInfo = loginPlatUserInfo;
        this.callback = loginCallback;
    }

    @Override
    public void accept(Object obj) {
        onLoginResponse((LoginResponse) obj);
    }

    public final void onLoginResponse(LoginResponse loginResponse) {
        // Either condition alone means failure. For example, code 0 with an empty token still
        // reports failure, with code 0.
        if (TextUtils.isEmpty(loginResponse.getAuthToken()) || loginResponse.getErrorCode() != 0) {
            Logger8.logDebug("coin_plus_login", "start LoginServer fail code " + loginResponse);
            this.callback.invoke(null, loginResponse.getErrorCode());
            return;
        }
        LoginUserInfo loginUserInfo = new LoginUserInfo("", "", "", "", null, null, 0, null, 240, null);
        String platform = this.userInfo.getPlatform();
        if (platform == null) {
            // A null platform or token becomes an empty string; nickname, head image and email are
            // passed on unchanged.
            platform = "";
        }
        loginUserInfo.setPlatform(platform);
        loginUserInfo.setUserToken(loginResponse.getAuthToken());
        loginUserInfo.setUserId(loginResponse.getUserId());
        loginUserInfo.setLoginType(loginResponse.getLoginType());
        loginUserInfo.setUserNickName(this.userInfo.getUserNickName());
        loginUserInfo.setUserHeadImg(this.userInfo.getUserHeadImg());
        String trdToken = this.userInfo.getTrdToken();
        if (trdToken == null) {
            trdToken = "";
        }
        loginUserInfo.setTrdToken(trdToken);
        loginUserInfo.setUserEmail(this.userInfo.getUserEmail());
        Logger8.logDebug("coin_plus_login", "start LoginServer success");
        // The code is always 0 here because of the check above.
        this.callback.invoke(loginUserInfo, loginResponse.getErrorCode());
    }
}
