// Stand-in for Google Play services auth (not the real SDK): only the members this app calls, no network.
package com.google.android.gms.auth;

import android.accounts.Account;
import android.content.Context;

import java.io.IOException;

/** Issues the local test OAuth token for the account the sign-in stand-in handed out. */
public final class GoogleAuthUtil {
    static final String TEST_OAUTH_TOKEN_PREFIX = "local-test-oauth-token:";

    private GoogleAuthUtil() {
    }

    public static String getToken(Context context, Account account, String scope) throws IOException, GoogleAuthException {
        if (account == null || account.name == null) {
            throw new GoogleAuthException("no account");
        }
        if (scope == null || scope.isEmpty()) {
            throw new GoogleAuthException("no scope");
        }
        return TEST_OAUTH_TOKEN_PREFIX + account.name;
    }
}
