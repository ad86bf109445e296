// Stand-in for ironSource SDK (internal) (not the real SDK): only the members this app calls, no network.
package com.ironsource.sdk.controller;

import android.util.Log;

public class WebController {
    /** The JavaScript interface of the ad web view; messages only go to the log here. */
    public class NativeAPI {
        public void cco(String message) {
            Log.d("WebController", "message to native: " + message);
        }
    }
}
