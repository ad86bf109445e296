/*
 * Adapts the result of FacebookUserFetcher to a one-argument block. Only results that have
 * credentials are passed on; everything else becomes null.
 */
package app.tracking;

import com.lorsalin.scratch.coin.money.go.win.login.model.bean.LoginPlatUserInfo;

public final class UserDetailCallback implements FacebookUserFetcher.UserInfoCallback {
    final /* synthetic */ UnaryBlock resultBlock;

    UserDetailCallback(UnaryBlock unaryBlock) {
        this.resultBlock = unaryBlock;
    }

    @Override
    public void onUserInfo(LoginPlatUserInfo result) {
        boolean z = false;
        StringBuilder append = new StringBuilder().append("requestUserDetail result:");
        if (result != null) {
            z = true;
        }
        Logger8.logDebug("coin_plus_login_fb", append.append(z).toString());
        UnaryBlock unaryBlock = this.resultBlock;
        // A null result and one where hasCredentials() is false both reach the block as null.
        // UserDetailInvoker reports that null as a failure.
        LoginPlatUserInfo loginPlatUserInfo = (result == null || !result.hasCredentials()) ? null : result;
        unaryBlock.invoke(loginPlatUserInfo);
    }
}
