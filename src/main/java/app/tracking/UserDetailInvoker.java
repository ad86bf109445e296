/*
 * Final step of the Facebook detail fetch. It maps the user info that UserDetailCallback hands
 * over to a success or failure on the owning FacebookLogin.
 */
package app.tracking;

import com.lorsalin.scratch.coin.money.go.win.login.model.bean.LoginPlatUserInfo;
import kotlin.Unit;

final class UserDetailInvoker extends LambdaBase implements UnaryBlock {
    final FbAuthListener listener;

    UserDetailInvoker(FbAuthListener fbAuthListener) {
        super(1);
        this.listener = fbAuthListener;
    }

    @Override
    public Object invoke(Object obj) {
        invoke((LoginPlatUserInfo) obj);
        // The generic entry casts its argument and always returns Unit.INSTANCE, as the UnaryBlock
        // contract requires.
        return Unit.INSTANCE;
    }

    public final void invoke(LoginPlatUserInfo loginPlatUserInfo) {
        if (loginPlatUserInfo != null) {
            FacebookLogin.notifySuccess(this.listener.factory.login, loginPlatUserInfo);
        } else {
            // A null result means the request failed or the user info had no credentials. Both are
            // reported as the "userDetail" AuthError.
            FacebookLogin.notifyFailure(this.listener.factory.login, new AuthError("userDetail", 0, 2, null));
        }
    }
}
