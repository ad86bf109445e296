// Stand-in for Firebase Auth (not the real SDK): only the members this app calls, no network.
package com.google.firebase.auth;

/** A credential as handed out by GoogleAuthProvider: provider id and the tokens it carries. */
public class AuthCredential {
    private final String provider;
    private final String idToken;
    private final String accessToken;

    AuthCredential(String provider, String idToken, String accessToken) {
        this.provider = provider;
        this.idToken = idToken;
        this.accessToken = accessToken;
    }

    public String getProvider() {
        return provider;
    }

    String getIdToken() {
        return idToken;
    }

    String getAccessToken() {
        return accessToken;
    }
}
