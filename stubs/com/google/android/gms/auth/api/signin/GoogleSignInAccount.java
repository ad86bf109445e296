// Stand-in for Google Sign-In (play-services-auth) (not the real SDK): only the members this app calls, no network.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;
import android.net.Uri;
import android.os.Bundle;

/** The signed-in account as carried in the sign-in result intent. */
public class GoogleSignInAccount {
    static final String EXTRA_ACCOUNT = "googleSignInAccount";

    private final String id;
    private final String idToken;
    private final String email;
    private final String displayName;
    private final Uri photoUrl;

    GoogleSignInAccount(String id, String idToken, String email, String displayName, Uri photoUrl) {
        this.id = id;
        this.idToken = idToken;
        this.email = email;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
    }

    /**
     * Accounts travel here as a Bundle of five strings, while the SDK's GoogleSignInAccount is
     * itself Parcelable and holds more, such as granted scopes.
     */
    static GoogleSignInAccount fromBundle(Bundle b) {
        String photo = b.getString("photoUrl");
        return new GoogleSignInAccount(b.getString("id"), b.getString("idToken"), b.getString("email"),
                b.getString("displayName"), photo != null ? Uri.parse(photo) : null);
    }

    Bundle toBundle() {
        Bundle b = new Bundle();
        b.putString("id", id);
        b.putString("idToken", idToken);
        b.putString("email", email);
        b.putString("displayName", displayName);
        b.putString("photoUrl", photoUrl != null ? photoUrl.toString() : null);
        return b;
    }

    public String getId() {
        return id;
    }

    public String getIdToken() {
        return idToken;
    }

    public String getEmail() {
        return email;
    }

    public Account getAccount() {
        return email != null ? new Account(email, "com.google") : null;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }
}
