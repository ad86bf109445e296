// Stand-in for Facebook SDK core (local test account of the login stand-in) (not the real SDK): only the members this app calls, no network.
package com.facebook;

/** The fixed local test account the Facebook login stand-in signs in. */
public final class LoginTestAccessTokens {
    static final String USER_ID = "local-test-fb-user";
    static final String TOKEN = "local-test-fb-access-token";
    static final String NAME = "Local Test User";
    static final String EMAIL = "local-test-user@example.com";
    static final String PICTURE_URL = "";

    private LoginTestAccessTokens() {
    }

    /** Makes the test account's token the current one and returns it. */
    public static AccessToken signIn() {
        AccessToken token = new AccessToken(TOKEN, USER_ID);
        AccessToken.setCurrentAccessToken(token);
        return token;
    }
}
