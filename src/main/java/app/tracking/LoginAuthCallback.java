/*
 * Receives the outcome of a platform sign-in and drives the presenter from it. Each callback does
 * nothing once the presenter's view is detached. A successful platform auth is exchanged with the
 * app server through LoginHelper, whose reply lands in LoginAuthSuccessHandler. Failure and cancel
 * hide progress, log statistics tagged with source, and forward to the presenter's LoginCallback
 * if one is set.
 */
package app.tracking;

import com.lorsalin.scratch.coin.money.go.win.login.model.bean.LoginPlatUserInfo;
import com.lorsalin.scratch.coin.money.go.win.login.model.bean.LoginUserInfo;

public final class LoginAuthCallback implements LoginCallback<LoginPlatUserInfo> {

    /**
     * Shared with LoginAuthSuccessHandler, which reads presenter and source directly.
     */
    final LoginPresenter presenter;

    final String source;

    @Override
    public void onSignOut(PlatformType platform, boolean data) {
        Checks.checkNotNullParameter(platform, "platform");
        // Has no behaviour of its own, because sign-out goes to the interface's default
        // implementation.
        LoginCallback.DefaultImpls.onSignOut(this, platform, data);
    }

    @Override
    public void onSuccess(PlatformType platformType, LoginPlatUserInfo user) {
        Checks.checkNotNullParameter(platformType, "platform");
        Checks.checkNotNullParameter(user, "user");
        if (!LoginPresenter.isViewAttached(this.presenter)) {
            return;
        }

        Logger8.logDebug6("coin_plus_login", "onAuth Success");
        LoginHelper helper = new LoginHelper();
        // Progress stays visible here, and LoginAuthSuccessHandler hides it when the server login
        // returns.
        helper.login(platformType, user, (BinaryBlock) (new LoginAuthSuccessHandler(this, platformType)));
    }

    @Override
    public void onFailure(PlatformType platform, AuthError data) {
        Checks.checkNotNullParameter(platform, "platform");
        if (!LoginPresenter.isViewAttached(this.presenter)) {
            return;
        }

        LoginPresenter.hideProgress(this.presenter);
        // data is not null-checked and is passed unchanged to statistics and to the outer
        // callback.
        LoginStatistics.INSTANCE.logFailure(this.presenter.getEventTracker(), platform.getPlatformName(), data, this.source);
        LoginCallback<LoginUserInfo> callback = this.presenter.getLoginCallback();
        if (callback != null) {
            callback.onFailure(platform, data);
        }
        Logger8.logDebug6("coin_plus_login", "onAuthFailed");
    }

    @Override
    public void onCancel(PlatformType platform) {
        Checks.checkNotNullParameter(platform, "platform");
        if (!LoginPresenter.isViewAttached(this.presenter)) {
            return;
        } else {
            LoginPresenter.hideProgress(this.presenter);
            LoginStatistics.INSTANCE.logCancel(this.presenter.getEventTracker(), platform.getPlatformName(), this.source);
            LoginCallback<LoginUserInfo> callback = this.presenter.getLoginCallback();
            if (callback != null) {
                callback.onCancel(platform);
            }
        }
        Logger8.logDebug6("coin_plus_login", "onAuth cancel");
    }

    LoginAuthCallback(LoginPresenter presenter, String source) {
        this.presenter = presenter;
        this.source = source;
    }
}
