// Stand-in for Google Play services auth (not the real SDK): only the members this app calls, no network.
package com.google.android.gms.auth;

public class GoogleAuthException extends Exception {
    public GoogleAuthException(String message) {
        super(message);
    }
}
