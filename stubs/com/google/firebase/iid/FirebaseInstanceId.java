// Stand-in for Firebase Instance ID (not the real SDK): only the members this app calls, no network.
package com.google.firebase.iid;

import java.util.UUID;

/** Hands out one locally generated id per process; there is no registration server. */
public class FirebaseInstanceId {
    private static FirebaseInstanceId instance;

    private final String token = UUID.randomUUID().toString().replace("-", "");

    private FirebaseInstanceId() {
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public String getToken() {
        return token;
    }
}
