// Stand-in for Flurry Analytics (not the real SDK): only the members this app calls, no network.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

/** Records nothing: sessions are only logged. */
public final class FlurryAgent {
    private FlurryAgent() {
    }

    public static void onStartSession(Context context) {
        Log.d("FlurryAgent", "onStartSession");
    }

    public static void onEndSession(Context context) {
        Log.d("FlurryAgent", "onEndSession");
    }

    public static class Builder {
        private FlurryConsent consent;

        public Builder withConsent(FlurryConsent consent) {
            this.consent = consent;
            return this;
        }

        /** Starts the agent with the app's API key (logged only). */
        public void build(Context context, String apiKey) {
            Log.d("FlurryAgent", "build");
        }
    }
}
