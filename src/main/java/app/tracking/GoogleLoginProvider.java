/*
 * Implements Google sign-in for the login platform. signIn launches Google's sign-in screen, and
 * onActivityResult takes the chosen account and exchanges its ID token for a Firebase credential.
 * After that, an OAuth access token is fetched on a background thread, and a LoginPlatUserInfo is
 * reported to the callback on the main thread. initialize must run first, because the steps need
 * the stored activity; release detaches the activity, drops the callback and disposes the pending
 * token fetch. Firebase auth and the sign-in client are created lazily on first use, and outcomes
 * reach the callback through callSignInSuccess, callFailed or callCancelled only while a callback
 * is set.
 */
package app.tracking;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.lorsalin.scratch.coin.money.go.win.R;
import com.lorsalin.scratch.coin.money.go.win.login.model.bean.LoginPlatUserInfo;

import java.io.IOException;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import com.google.firebase.auth.GoogleAuthProvider;

public final class GoogleLoginProvider implements LoginPlatform {
    /**
     * Property metadata for the two lazy delegates. The getters read an entry, but only the
     * LazyValue supplies the result.
     */
    static final PropertyRef[] delegates = {(PropertyRef) Reflection.property(new PropertyReference(Reflection.classOf(GoogleLoginProvider.class), "auth", "getAuth()Lcom/google/firebase/auth/FirebaseAuth;")), (PropertyRef) Reflection.property(new PropertyReference(Reflection.classOf(GoogleLoginProvider.class), "googleSignInClient", "getGoogleSignInClient()Lcom/google/android/gms/auth/api/signin/GoogleSignInClient;"))};
    public static final Companion Companion = new Companion(null);
    /**
     * Created through FirebaseAuthProvider on the first getAuth call.
     */
    private final LazyValue authLazy = LazyFactory.create((ResultBlock) FirebaseAuthProvider.INSTANCE);
    /**
     * Set by initialize and cleared by release. Methods that need it call Checks.throwNpe while it
     * is null.
     */
    private Activity activity;
    private LoginCallback<LoginPlatUserInfo> callback;
    private Disposable disposable;
    /**
     * Starts as true, so Firebase completions that arrive before initialize or after release are
     * ignored.
     */
    private boolean isDetached = true;
    /**
     * Builds the sign-in client on first use. This reads the activity, so getSignInClient must not
     * be called before initialize.
     */
    private final LazyValue signInClientLazy = LazyFactory.create((ResultBlock) new SignInClientFactory());

    /**
     * Returns the stored activity as a Context and calls Checks.throwNpe when none is attached.
     */
    private final Context requireContext() {
        Activity activity2 = this.activity;
        if (activity2 == null) {
            Checks.throwNpe();
        }
        return activity2;
    }

    @Override
    public void initialize(Activity activity2, LoginCallback<LoginPlatUserInfo> loginCallback) {
        Checks.checkNotNullParameter(activity2, "ctx");
        Checks.checkNotNullParameter(loginCallback, "callback");
        this.callback = loginCallback;
        this.activity = activity2;
        this.isDetached = false;
    }

    @Override
    public void release() {
        this.activity = null;
        this.callback = null;
        this.isDetached = true;
        Disposable disposable2 = this.disposable;
        if (disposable2 != null) {
            disposable2.dispose();
        }
        this.disposable = null;
    }

    public PlatformType getPlatform() {
        return PlatformType.GOOGLE;
    }

    @Override
    public void signIn() {
        Logger8.logDebug("coin_plus_login_google", "start signIn Google");
        Intent intent = getSignInClient().getSignInIntent();
        Checks.checkNotNullExpressionValue(intent, "googleSignInClient.signInIntent");
        Activity activity2 = this.activity;
        if (activity2 == null) {
            Checks.throwNpe();
        }
        activity2.startActivityForResult(intent, 9001);
    }

    @Override
    public void signOut() {
        Logger8.logDebug("coin_plus_login_google", "start signOut Google");
        getAuth().signOut();
        Task<Void> task = getSignInClient().signOut();
        Activity activity2 = this.activity;
        if (activity2 == null) {
            Checks.throwNpe();
        }
        task.addOnCompleteListener(activity2, SignOutListener.INSTANCE);
        LoginCallback<LoginPlatUserInfo> loginCallback = this.callback;
        if (loginCallback != null) {
            loginCallback.onSignOut(getPlatform(), true);
        }
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        Logger8.logDebug("coin_plus_login_google", "onActivityResult " + i);
        if (i == 9001) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(intent);
            try {
                Logger8.logDebug("coin_plus_login_google", "start get account info");
                // getResult rethrows the ApiException of a failed task, which sends errors to the
                // catch block.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                if (account == null) {
                    Checks.throwNpe();
                }
                firebaseAuthWithGoogle(account);
            } catch (ApiException e) {
                e.printStackTrace();
                // 12501: the user cancelled the sign-in
                if (e.getStatusCode() != 12501) {
                    Logger8.logWarn("coin_plus_login_google", "Google get account info failed");
                    // The failure is tagged with the stage name, the API status code and the
                    // exception message.
                    AuthError authError = new AuthError("getGoogleAccount", e.getStatusCode());
                    authError.setErrorMessage(e.getMessage());
                    callFailed(authError);
                    return;
                }
                callCancelled();
            }
        }
    }

    /**
     * Turns the account's ID token into a Firebase credential with no access token and signs in.
     * The completion listener is bound to the activity, so it is removed when that activity stops.
     */
    private final void firebaseAuthWithGoogle(final GoogleSignInAccount googleSignInAccount) {
        Logger8.logDebug("coin_plus_login_google", "start firebaseAuthWithGoogle:" + googleSignInAccount.getId());
        AuthCredential credential = GoogleAuthProvider.getCredential(googleSignInAccount.getIdToken(), null);
        Task<AuthResult> task = getAuth().signInWithCredential(credential);
        Activity activity2 = this.activity;
        if (activity2 == null) {
            Checks.throwNpe();
        }
        task.addOnCompleteListener(activity2, new OnCompleteListener<AuthResult>() {
            @Override
            public final void onComplete(Task<AuthResult> resultTask) {
                Checks.checkNotNullParameter(resultTask, "task");
                // Results that arrive after release are dropped.
                if (GoogleLoginProvider.access$isDetached(GoogleLoginProvider.this)) {
                    return;
                }
                if (resultTask.isSuccessful()) {
                    Logger8.logDebug("coin_plus_login_google", "signInWithCredential:success");
                    GoogleLoginProvider.access$fetchAccessTokenAsync(GoogleLoginProvider.this, googleSignInAccount);
                } else {
                    Logger8.logWarn("coin_plus_login_google", "signInWithCredential:failure");
                    // The arguments 0, 2 and null use the Kotlin default-argument constructor;
                    // mask 2 leaves the error code at its default.
                    GoogleLoginProvider.access$callFailed(GoogleLoginProvider.this, new AuthError("firebaseAuth", 0, 2, null));
                }
            }
        });
    }

    /**
     * Runs the blocking token request on a background scheduler and delivers the result on the
     * main thread. The subscription is kept in disposable so that release can cancel it.
     */
    private final void fetchAccessTokenAsync(final GoogleSignInAccount googleSignInAccount) {
        Logger8.logDebug("coin_plus_login_google", "fetchAccessGoogleTokenAsync");
        this.disposable = Observable.create((ObservableOnSubscribe) new ObservableOnSubscribe() {
            @Override
            public final void subscribe(ObservableEmitter emitter) throws GoogleAuthException, IOException {
                Checks.checkNotNullParameter(emitter, "emitter");
                // This call blocks and can throw. RxJava's create passes such exceptions to the
                // error consumer below.
                String token = GoogleLoginProvider.access$getToken(GoogleLoginProvider.this, googleSignInAccount);
                LoginPlatUserInfo loginPlatUserInfo = new LoginPlatUserInfo(googleSignInAccount);
                loginPlatUserInfo.setTrdToken(token);
                // The account email is recorded through the default event sink, and only when it
                // is non-empty.
                if (!TextUtils.isEmpty(googleSignInAccount.getEmail())) {
                    LoginStatistics.logUserStatistic$default(LoginStatistics.INSTANCE, null, PlatformType.GOOGLE.getPlatformName(), googleSignInAccount.getEmail(), 1, null);
                }
                // Emits a single value and never calls onComplete. The disposable stays in the
                // field until release.
                emitter.onNext(loginPlatUserInfo);
            }
        }).subscribeOn(RxSchedulers.background()).observeOn(MainScheduler.mainThread()).subscribe(new Consumer() {
            @Override
            public void accept(Object obj) {
                onResult((LoginPlatUserInfo) obj);
            }

            public final void onResult(LoginPlatUserInfo loginPlatUserInfo) {
                // A null result, or one without credentials, is reported as a token fetch failure.
                if (loginPlatUserInfo == null || !loginPlatUserInfo.hasCredentials()) {
                    GoogleLoginProvider.access$callFailed(GoogleLoginProvider.this, new AuthError("fetchGoogleToken", 0, 2, null));
                } else {
                    GoogleLoginProvider.access$callSignInSuccess(GoogleLoginProvider.this, loginPlatUserInfo);
                }
            }
        }, new Consumer() {
            @Override
            public void accept(Object obj) {
                onError((Throwable) obj);
            }

            // Any exception from the token request, whether IO or auth, becomes the same
            // fetchGoogleToken failure.
            public final void onError(Throwable th) {
                th.printStackTrace();
                GoogleLoginProvider.access$callFailed(GoogleLoginProvider.this, new AuthError("fetchGoogleToken", 0, 2, null));
            }
        });
    }

    /**
     * Requests an OAuth access token for the account, using the scope string from resources.
     * GoogleAuthUtil.getToken blocks, so this must run off the main thread.
     */
    private final String getToken(GoogleSignInAccount googleSignInAccount) throws GoogleAuthException, IOException {
        String token = GoogleAuthUtil.getToken(requireContext(), googleSignInAccount.getAccount(), requireContext().getString(R.string.d1));
        Checks.checkNotNullExpressionValue(token, "GoogleAuthUtil.getToken(\u2026e_oauth2_scope)\n        )");
        return token;
    }

    private final void callSignInSuccess(LoginPlatUserInfo loginPlatUserInfo) {
        Logger8.logDebug("coin_plus_login_google", "callSignInSuccess " + loginPlatUserInfo.getUserNickName());
        LoginCallback<LoginPlatUserInfo> loginCallback = this.callback;
        if (loginCallback != null) {
            loginCallback.onSuccess(getPlatform(), loginPlatUserInfo);
        }
    }

    private final void callFailed(AuthError authError) {
        Logger8.logDebug("coin_plus_login_google", "callFailed");
        LoginCallback<LoginPlatUserInfo> loginCallback = this.callback;
        if (loginCallback != null) {
            loginCallback.onFailure(getPlatform(), authError);
        }
    }

    private final void callCancelled() {
        Logger8.logDebug("coin_plus_login_google", "callFailed");
        LoginCallback<LoginPlatUserInfo> loginCallback = this.callback;
        if (loginCallback != null) {
            loginCallback.onCancel(getPlatform());
        }
    }

    /**
     * Returns the lazily created FirebaseAuth; the first call creates it.
     */
    private final FirebaseAuth getAuth() {
        LazyValue lazyValue = this.authLazy;
        PropertyRef propertyRef = delegates[0];
        return (FirebaseAuth) lazyValue.getValue();
    }

    private final GoogleSignInClient getSignInClient() {
        LazyValue lazyValue = this.signInClientLazy;
        PropertyRef propertyRef = delegates[1];
        return (GoogleSignInClient) lazyValue.getValue();
    }

    /**
     * Configures sign-in to request an ID token for the client id in resources, and the email.
     * firebaseAuthWithGoogle and the statistics call read these from the account.
     */
    private final class SignInClientFactory extends LambdaBase implements ResultBlock<GoogleSignInClient> {
        @Override
        public final GoogleSignInClient invoke() {
            GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestIdToken(GoogleLoginProvider.access$requireContext(GoogleLoginProvider.this).getString(R.string.d0)).requestEmail().build();
            return GoogleSignIn.getClient(GoogleLoginProvider.access$requireContext(GoogleLoginProvider.this), options);
        }

        SignInClientFactory() {
            super(0);
        }
    }

    /**
     * Static bridges that let the anonymous listeners and SignInClientFactory reach private
     * members.
     */
    public static final void access$fetchAccessTokenAsync(GoogleLoginProvider googleLoginProvider, GoogleSignInAccount googleSignInAccount) {
        googleLoginProvider.fetchAccessTokenAsync(googleSignInAccount);
    }

    public static final void access$callFailed(GoogleLoginProvider googleLoginProvider, AuthError authError) {
        googleLoginProvider.callFailed(authError);
    }

    public static final void access$callSignInSuccess(GoogleLoginProvider googleLoginProvider, LoginPlatUserInfo loginPlatUserInfo) {
        googleLoginProvider.callSignInSuccess(loginPlatUserInfo);
    }

    public static final boolean access$isDetached(GoogleLoginProvider googleLoginProvider) {
        return googleLoginProvider.isDetached;
    }

    public static final Context access$requireContext(GoogleLoginProvider googleLoginProvider) {
        return googleLoginProvider.requireContext();
    }

    public static final String access$getToken(GoogleLoginProvider googleLoginProvider, GoogleSignInAccount googleSignInAccount) throws GoogleAuthException, IOException {
        return googleLoginProvider.getToken(googleSignInAccount);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(ConstructorMarker marker) {
            this();
        }
    }
}
