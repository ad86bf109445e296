package app.tracking;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.lorsalin.scratch.coin.money.go.win.login.model.bean.LoginPlatUserInfo;

import java.util.Collection;
import java.util.List;
import kotlin.Unit;
import com.facebook.CallbackManager;
import com.facebook.HttpMethod;

/**
 * Runs a Facebook login for the LoginPlatform contract. initialize stores the activity and the
 * result callback and registers a lazily obtained FbAuthListener with the SDK's LoginManager
 * through the lazy CallbackManager. signIn then requests the permissions. The host forwards
 * activity results to the manager, and on success the listener calls back here to fetch /me
 * details. Those details then go through UserDetailCallback and UserDetailInvoker into callSuccess
 * or callFailed, which reach the stored callback only while it is non-null.
 */
public final class FacebookLogin implements LoginPlatform {
    public static final Companion Companion = new Companion(null);

    public PlatformType getPlatformType() {
        return PlatformType.FACEBOOK;
    }

    /**
     * Property references: index 0 describes callbackManager and index 1 describes
     * facebookCallback, matching the indexes the two lazy getters read.
     */
    static final /* synthetic */ PropertyRef[] lazyProperties = {
            (PropertyRef) Reflection.property1(new PropertyReference(Reflection.getOrCreateKotlinClass(FacebookLogin.class), "callbackManager", "getCallbackManager()Lcom/facebook/CallbackManager;")),
            (PropertyRef) Reflection.property1(new PropertyReference(Reflection.getOrCreateKotlinClass(FacebookLogin.class), "facebookCallback", "getFacebookCallback()Lcom/lorsalin/scratch/coin/money/go/win/login/model/platformimpl/FacebookLoginImpl$facebookCallback$2$1;"))
    };
    private Activity activity;
    private LoginCallback<LoginPlatUserInfo> callback;
    /**
     * These permissions are passed to LoginManager.logIn on every signIn.
     */
    private final List<String> permissions = ListUtils.listOf(new String[]{"email", "user_posts"});
    /**
     * Set to false by initialize and back to true by release.
     */
    private boolean idle = true;
    /**
     * initialize registers the listener with, and onActivityResult forwards to, the value returned
     * by getCallbackManager. The SDK only delivers results to a listener registered on the same
     * manager that receives them.
     */
    private final LazyValue callbackManager = LazyFactory.lazy((ResultBlock) CallbackManagerFactory.INSTANCE);
    private final LazyValue facebookCallback = LazyFactory.lazy((ResultBlock) new FbAuthListenerFactory(this));

    // Accessors used by the auth listener and the user-detail callbacks.
    public static final LoginCallback getCallback(FacebookLogin login) {
        return login.callback;
    }

    public static final void notifySuccess(FacebookLogin login, LoginPlatUserInfo result) {
        login.callSuccess(result);
    }

    public static final void fetchUserDetail(FacebookLogin login, UnaryBlock callback) {
        login.requestUserDetail(callback);
    }

    public static final void notifyFailure(FacebookLogin login, AuthError error) {
        login.callFailed(error);
    }

    @Override
    public void initialize(Activity activity, LoginCallback<LoginPlatUserInfo> callback) {
        Checks.checkNotNullParameter(activity, "ctx");
        Checks.checkNotNullParameter(callback, "callback");
        this.callback = callback;
        this.activity = activity;
        this.idle = false;
        com.facebook.login.LoginManager.getInstance().registerCallback(getCallbackManager(), getFacebookCallback());
    }

    @Override
    public void release() {
        this.activity = (Activity) null;
        this.callback = (LoginCallback) null;
        this.idle = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger8.logDebug("coin_plus_login_fb", "onActivityResult");
        getCallbackManager().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void signIn() {
        Logger8.logDebug("coin_plus_login_fb", "signIn");
        com.facebook.login.LoginManager.getInstance().logIn(this.activity, (Collection) this.permissions);
    }

    @Override
    public void signOut() {
        Logger8.logDebug("coin_plus_login_fb", "signOut");
        com.facebook.login.LoginManager.getInstance().logOut();
    }

    /**
     * Sends an asynchronous Graph API GET to /me for picture, name and email, using the current
     * access token that the completed login left in the SDK. The reply reaches callback through
     * FacebookUserFetcher and UserDetailCallback.
     */
    private final void requestUserDetail(UnaryBlock<? super LoginPlatUserInfo, Unit> callback) {
        Logger8.logDebug("coin_plus_login_fb", "requestUserDetail");
        Bundle parameters = new Bundle();
        parameters.putString("fields", "picture,name,email");
        GraphRequest request = new GraphRequest(AccessToken.getCurrentAccessToken(), "/me", parameters, HttpMethod.GET,
                new FacebookUserFetcher((FacebookUserFetcher.UserInfoCallback) new UserDetailCallback(callback)).getGraphCallback());
        request.executeAsync();
    }

    private final void callSuccess(LoginPlatUserInfo result) {
        Logger8.logDebug("coin_plus_login_fb", "callSuccess " + result.getUserNickName());
        // Read into a local once, so a release between the check and the call cannot null it.
        LoginCallback<LoginPlatUserInfo> loginCallback = this.callback;
        if (loginCallback != null) {
            loginCallback.onSuccess(getPlatformType(), result);
        }
    }

    private final void callFailed(AuthError error) {
        Logger8.logDebug("coin_plus_login_fb", "callFailed ");
        LoginCallback<LoginPlatUserInfo> loginCallback = this.callback;
        if (loginCallback != null) {
            loginCallback.onFailure(getPlatformType(), error);
        }
    }

    private final CallbackManager getCallbackManager() {
        LazyValue lazyValue = this.callbackManager;
        PropertyRef property = lazyProperties[0];
        return (CallbackManager) lazyValue.getValue();
    }

    private final FbAuthListener getFacebookCallback() {
        LazyValue lazyValue = this.facebookCallback;
        PropertyRef property = lazyProperties[1];
        return (FbAuthListener) lazyValue.getValue();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(ConstructorMarker marker) {
            this();
        }
    }

}
