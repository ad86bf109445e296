// Stand-in for Firebase Auth (not the real SDK): only the members this app calls, no network.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Local sign-in state only: a credential that carries a token signs in at once, signOut clears it.
 * Nothing is sent to a Firebase server.
 */
public class FirebaseAuth {
    private static FirebaseAuth instance;

    private AuthCredential currentCredential;

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (credential == null || (credential.getIdToken() == null && credential.getAccessToken() == null)) {
            return Tasks.forException(new IllegalArgumentException("credential carries no token"));
        }
        synchronized (this) {
            currentCredential = credential;
        }
        return Tasks.forResult((AuthResult) new SignedIn(credential));
    }

    public synchronized void signOut() {
        currentCredential = null;
    }

    private static final class SignedIn implements AuthResult {
        final AuthCredential credential;

        SignedIn(AuthCredential credential) {
            this.credential = credential;
        }
    }
}
