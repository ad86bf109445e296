/*
 * Session that CPApplication installs in SessionHolder. It supplies NetErrorReporter as the error
 * handler, a token, and a logged-in flag.
 */
package com.lorsalin.scratch.coin.money.go.win.app;

import app.tracking.AppHost;
import app.tracking.ErrorCallback;
import app.tracking.LoginManager;
import app.tracking.Session;
import kotlin.Unit;

public final class AppSession implements Session
{
    AppSession() {
    }

    @Override
    public ErrorCallback<String, String, Integer, String, Unit> getErrorHandler() {
        return (ErrorCallback) NetErrorReporter.INSTANCE;
    }

    // Uses the login token, or the host's token when none is stored.
    @Override
    public String getToken() {
        final LoginManager instance = LoginManager.INSTANCE;
        String s;
        // A null token and an empty token both count as missing. If the host fallback is also
        // null, the result is "", so getToken never returns null.
        if ((s = instance.getToken()) == null || s.length() == 0) {
            s = AppHost.host.getFallbackToken();
            if (s == null) {
                s = "";
            }
        }
        return s;
    }

    @Override
    public boolean isLoggedIn() {
        // Always reports logged out, whatever token is stored.
        return false;
    }
}
