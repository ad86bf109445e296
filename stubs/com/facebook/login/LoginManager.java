// Stand-in for Facebook Login (not the real SDK): only the members this app calls, no network.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.LoginTestAccessTokens;

import java.util.Collection;
import java.util.HashSet;

/**
 * logIn signs in the fixed local test account at once (no Facebook login screen) and reports it to
 * the registered callback on the main thread; logOut clears the current token.
 */
public class LoginManager {
    private static LoginManager instance;

    private FacebookCallback<LoginResult> callback;

    LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logIn(final Activity activity, final Collection<String> permissions) {
        final FacebookCallback<LoginResult> target = this.callback;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (target == null) {
                    return;
                }
                if (activity == null) {
                    target.onError(new FacebookException("logIn needs an activity"));
                    return;
                }
                AccessToken token = LoginTestAccessTokens.signIn();
                target.onSuccess(new LoginResult(token, permissions != null ? new HashSet<>(permissions) : new HashSet<String>()));
            }
        });
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
