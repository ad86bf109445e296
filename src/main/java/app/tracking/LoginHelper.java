/*
 * Starts a server login with a third-party token. It builds the call from the platform's auth name
 * and the user's token, runs it on the io scheduler and delivers the result on the main thread.
 * The result goes to LoginResponseCallback or LoginErrorCallback, and both end by calling the same
 * callback with a user or null and a code.
 */
package app.tracking;

import com.lorsalin.scratch.coin.money.go.win.login.model.bean.LoginPlatUserInfo;
import com.lorsalin.scratch.coin.money.go.win.login.model.bean.LoginUserInfo;
import kotlin.Unit;

public final class LoginHelper {
    public static final Companion Companion = new Companion(null);

    public final void login(PlatformType type, LoginPlatUserInfo userInfo, BinaryBlock<? super LoginUserInfo, ? super Integer, Unit> callback) {
        Checks.paramNotNull(type, "platform");
        Checks.paramNotNull(userInfo, "userInfo");
        Checks.paramNotNull(callback, "callback");
        Logger8.logDebug("coin_plus_login", "start LoginServer " + userInfo.getPlatform() + ", " + userInfo.getUserNickName());
        LoginApiClient loginApiClient = LoginApiClient.instance;
        String authName = type.getAuthName();
        String trdToken = userInfo.getTrdToken();
        // A null token throws here, before any request is made.
        if (trdToken == null) {
            Checks.throwNpe();
        }
        // The Disposable returned by subscribe is discarded; both callbacks run on the main
        // thread.
        loginApiClient.login(authName, trdToken).subscribeOn(RxSchedulers.io()).observeOn(MainScheduler.mainThread()).subscribe(new LoginResponseCallback(userInfo, callback), new LoginErrorCallback(callback));
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(ConstructorMarker constructorMarker) {
            this();
        }
    }
}
