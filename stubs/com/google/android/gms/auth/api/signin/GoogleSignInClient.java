// Stand-in for Google Sign-In (play-services-auth) (not the real SDK): only the members this app calls, no network.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
    private final Context context;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context;
        this.options = options;
    }

    /** Opens the local sign-in screen stand-in, which answers with the local test account. */
    public Intent getSignInIntent() {
        Intent intent = new Intent(context, SignInHubActivity.class);
        intent.putExtra(SignInHubActivity.EXTRA_SERVER_CLIENT_ID, options.serverClientId);
        intent.putExtra(SignInHubActivity.EXTRA_REQUEST_EMAIL, options.requestEmail);
        return intent;
    }

    public Task<Void> signOut() {
        return Tasks.forResult(null);
    }
}
