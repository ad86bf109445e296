// Stand-in for Firebase Auth (not the real SDK): only the members this app calls, no network.
package com.google.firebase.auth;

public interface AuthResult {
}
