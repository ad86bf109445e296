/*
 * Error path of the login call: it prints the throwable, logs the failure and calls the callback
 * with no user and code -1.
 */
package app.tracking;

import io.reactivex.functions.Consumer;

final class LoginErrorCallback<T> implements Consumer {
    final BinaryBlock callback;

    @Override
    public void accept(Object obj) {
        onLoginError((Throwable) obj);
    }

    public final void onLoginError(Throwable th) {
        th.printStackTrace();
        Logger8.logDebug("coin_plus_login", "start LoginServer fail");
        this.callback.invoke(null, -1);
    }

    LoginErrorCallback(BinaryBlock loginCallback) {
        this.callback = loginCallback;
    }
}
