// Stand-in for Firebase (firebase-common) (not the real SDK): only the members this app calls, no network.
package com.google.firebase;

import android.content.Context;

/** Keeps the application context; there is no Firebase backend behind it. */
public class FirebaseApp {
    private static FirebaseApp defaultApp;

    private final Context applicationContext;

    private FirebaseApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (defaultApp == null) {
            Context appContext = context.getApplicationContext();
            defaultApp = new FirebaseApp(appContext != null ? appContext : context);
        }
        return defaultApp;
    }
}
