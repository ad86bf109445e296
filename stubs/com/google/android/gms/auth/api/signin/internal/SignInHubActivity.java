// Stand-in for Google Sign-In (play-services-auth) (not the real SDK): only the members this app calls, no network.
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Local sign-in screen: answers at once with a fixed local test account (and a test id token when one
 * was requested), so the app's login flow can run against the local server stand-in.
 */
public class SignInHubActivity extends Activity {
    public static final String EXTRA_SERVER_CLIENT_ID = "serverClientId";
    public static final String EXTRA_REQUEST_EMAIL = "requestEmail";

    static final String TEST_ACCOUNT_ID = "local-test-user";
    static final String TEST_ACCOUNT_EMAIL = "local-test-user@example.com";
    static final String TEST_ACCOUNT_NAME = "Local Test User";
    static final String TEST_ID_TOKEN = "local-test-id-token";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        boolean withIdToken = request.getStringExtra(EXTRA_SERVER_CLIENT_ID) != null;
        boolean withEmail = request.getBooleanExtra(EXTRA_REQUEST_EMAIL, false);
        Bundle account = new Bundle();
        account.putString("id", TEST_ACCOUNT_ID);
        account.putString("idToken", withIdToken ? TEST_ID_TOKEN : null);
        account.putString("email", withEmail ? TEST_ACCOUNT_EMAIL : null);
        account.putString("displayName", TEST_ACCOUNT_NAME);
        Intent result = new Intent();
        result.putExtra("googleSignInAccount", account);
        setResult(RESULT_OK, result);
        finish();
    }
}
