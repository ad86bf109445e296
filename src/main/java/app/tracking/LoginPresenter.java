/*
 * Runs social sign-in and sign-out for a view and reports the outcome. signIn uses createHandler
 * to build a Google or Facebook LoginPlatform wired to a LoginAuthCallback, keeps it in
 * loginHandler and starts it. onActivityResult must be forwarded from the activity so that handler
 * can finish. signOut signs out of the stored user's platform, then calls the logout API on an IO
 * thread. On the main thread it clears local login state and reports true or false through
 * resultCallback. detach drops both callbacks and releases the handler.
 */
package app.tracking;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.lorsalin.scratch.coin.money.go.win.login.model.bean.LoginUserInfo;
import io.reactivex.functions.Consumer;
import kotlin.Unit;

public final class LoginPresenter extends BasePresenter<BaseView> {

    private final EventSink5 eventTracker;

    /**
     * Receives true after a completed server logout, and false on an error reply or a failed
     * request.
     */
    private UnaryBlock<? super Boolean, Unit> resultCallback;

    private LoginPlatform loginHandler;

    /**
     * Outer listener that LoginAuthCallback and LoginAuthSuccessHandler forward results to. It is
     * null after detach, and they then skip it.
     */
    private LoginCallback<LoginUserInfo> loginCallback;

    /**
     * Static bridges that LoginAuthCallback and LoginAuthSuccessHandler use to reach the attach
     * state and the private hideProgress.
     */
    public static final boolean isViewAttached(LoginPresenter presenter) {
        return presenter.isAttached();
    }

    public static final void hideProgress(LoginPresenter presenter) {
        presenter.hideProgress();
    }

    public final EventSink5 getEventTracker() {
        return this.eventTracker;
    }

    public final UnaryBlock<Boolean, Unit> getResultCallback() {
        return (UnaryBlock<Boolean, Unit>) this.resultCallback;
    }

    public final void setResultCallback(UnaryBlock<? super Boolean, Unit> unaryblock) {
        this.resultCallback = unaryblock;
    }

    public final void setLoginCallback(LoginCallback<LoginUserInfo> callback) {
        this.loginCallback = callback;
    }

    public final LoginCallback<LoginUserInfo> getLoginCallback() {
        return this.loginCallback;
    }

    @Override
    public void detach(boolean flag) {
        super.detach(flag);
        // A logout reply arriving after detach finds resultCallback null, so no result is
        // reported.
        this.resultCallback = (UnaryBlock) null;
        this.loginCallback = (LoginCallback) null;
        if (this.loginHandler != null) {
            this.loginHandler.release();
            this.loginHandler = null;
        }
    }

    public final void signIn(Activity activity, PlatformType platform, String source) {
        Checks.checkNotNullParameter(activity, "activity");
        Checks.checkNotNullParameter(platform, "platform");
        Logger8.logDebug6("coin_plus_login", "signIn " + platform.getPlatformName());
        // Clears any error left from a previous attempt.
        this.showError("");
        this.eventTracker.putParam("login_start_v2", "platform", platform.getPlatformName());
        LoginPlatform loginHandler = this.loginHandler;
        // Only one platform handler is active, so the previous one is released before it is
        // replaced.
        if (loginHandler != null) {
            loginHandler.release();
        }

        // This is null for a platform name other than Google or Facebook, and then nothing starts
        // and loginHandler is left null.
        this.loginHandler = this.createHandler(activity, platform.getPlatformName(), source);
        LoginPlatform loginHandler2 = this.loginHandler;
        if (loginHandler2 != null) {
            loginHandler2.signIn();
        }

    }

    public final void signOut(Activity activity, String source) {
        Checks.checkNotNullParameter(activity, "activity");
        Logger8.logDebug6("coin_plus_login", "signOut}");
        this.showError("");
        String lastPlatform = null;
        LoginUserInfo userInfo = LoginManager.INSTANCE.getUserInfo();
        if (userInfo != null) {
            lastPlatform = userInfo.getPlatform();
        }
        boolean isEmpty;
        // A missing user, a missing platform or an empty platform name skips the platform
        // sign-out, but the server logout below still runs.
        if (lastPlatform != null) {
            isEmpty = StringUtils.isEmpty(lastPlatform);
        } else {
            isEmpty = true;
        }

        if (!isEmpty) {
            // Built only for this sign-out and not stored in loginHandler.
            LoginPlatform loginHandler = this.createHandler(activity, lastPlatform, source);
            if (loginHandler != null) {
                loginHandler.signOut();
            }
        }

        // Captured for the status event, because the stored user info is cleared in the reply
        // handler.
        final String signedOutPlatform = lastPlatform;
        this.addDisposable(LoginApiClient.instance.logout().subscribeOn(RxSchedulers.io()).observeOn(MainScheduler.main()).subscribe((Consumer) (new Consumer() {
            @Override
            public void accept(Object o) {
                this.handleResponse((LoginResponse) o);
            }

            private void handleResponse(LoginResponse response) {
                LoginPresenter.hideProgress(LoginPresenter.this);
                // A reply with an empty auth token or a non-zero error code counts as failure and
                // leaves local login state untouched.
                if (TextUtils.isEmpty(response.getAuthToken()) || response.getErrorCode() != 0) {
                    UnaryBlock unaryBlock = LoginPresenter.this.getResultCallback();
                    if (unaryBlock != null) {
                        Unit r0 = (Unit) unaryBlock.invoke(false);
                    }
                    return;
                }
                LoginManager instance = LoginManager.INSTANCE;
                // Order: remember the last user id, clear stored user info, mark logged out, log
                // out of the Facebook SDK whatever the platform, then sign out with the returned
                // token.
                instance.saveLastUserId();
                instance = LoginManager.INSTANCE;
                instance.saveUserInfo((LoginUserInfo) null);
                instance = LoginManager.INSTANCE;
                instance.setLogged(false);
                com.facebook.login.LoginManager.getInstance().logOut();
                instance = LoginManager.INSTANCE;
                instance.signOut(response.getAuthToken());
                LoginStatistics statistics = LoginStatistics.INSTANCE;
                EventSink5 tracker = LoginPresenter.this.getEventTracker();
                String platformName = signedOutPlatform;
                // A null platform is logged as "".
                statistics.logLoginStatus(tracker, platformName != null ? platformName : "", false);
                UnaryBlock unaryBlock = LoginPresenter.this.getResultCallback();
                if (unaryBlock != null) {
                    Unit r0 = (Unit) unaryBlock.invoke(true);
                }
            }
        }), (Consumer) (new Consumer() {
            @Override
            public void accept(Object o) {
                this.handleError((Throwable) o);
            }

            private void handleError(Throwable e) {
                // A network or subscription error reports false after hiding progress.
                LoginPresenter.hideProgress(LoginPresenter.this);
                e.printStackTrace();
                UnaryBlock unaryBlock = LoginPresenter.this.getResultCallback();
                if (unaryBlock != null) {
                    Unit r1 = (Unit) unaryBlock.invoke(false);
                }
            }
        })));
    }

    private LoginPlatform createHandler(Activity activity, String baseLoginProvider, String source) {
        Object platformHandler;
        // Matches the name against each PlatformType's platform name. signOut passes the stored
        // user's platform string here, so that string must use the same names.
        if (Checks.areEqual(baseLoginProvider, PlatformType.GOOGLE.getPlatformName())) {
            platformHandler = new GoogleLoginProvider();
        } else if (Checks.areEqual(baseLoginProvider, PlatformType.FACEBOOK.getPlatformName())) {
            platformHandler = new FacebookLogin();
        } else {
            platformHandler = null;
        }

        LoginPlatform loginPlatform = (LoginPlatform) platformHandler;
        if (loginPlatform != null) {
            // Each handler gets its own LoginAuthCallback carrying this presenter and the source
            // tag.
            loginPlatform.initialize(activity, (LoginCallback) (new LoginAuthCallback(this, source)));
        }

        return loginPlatform;
    }

    private void showError(String message) {
        BaseView view = this.getView();
        if (view != null) {
            view.showError(message);
        }

    }

    private void hideProgress() {
        BaseView view = this.getView();
        if (view != null) {
            view.hideProgress();
        }

    }

    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        LoginPlatform loginHandler = this.loginHandler;
        if (loginHandler != null) {
            loginHandler.onActivityResult(requestCode, resultCode, data);
        }

    }

    public interface LoginView extends BaseView {
    }

    public static final Companion Companion = new Companion(null);

    public LoginPresenter(EventSink5 eventTracker) {
        super();
        Checks.checkNotNullParameter(eventTracker, "dp");
        this.eventTracker = eventTracker;
    }

    // Kotlin default-argument constructor: bit 1 of mask selects the default event sink
    public LoginPresenter(EventSink5 eventTracker, int mask, ConstructorMarker marker) {
        // Example: the no-arg constructor passes (null, 1), so bit 1 replaces the null with the
        // factory's default sink before the non-null check.
        this((mask & 1) != 0 ? EventSinkFactory.INSTANCE.getDefaultSink() : eventTracker);
    }

    public LoginPresenter() {
        this(null, 1, null);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(ConstructorMarker authError) {
            this();
        }
    }
}
