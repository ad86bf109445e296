/*
 * Launches a Unity Ads placement named in the starting intent and then closes itself. onCreate
 * reads the placement from the intent extra stored under the static extra key and passes it to
 * UnityAds.show. onResume then finishes the activity. Callers get that key through
 * Companion.getExtraKey, which reads the field set in the static initializer.
 */
package com.gardavio.android.armada.impl.unity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.unity3d.ads.UnityAds;

import app.tracking.ConstructorMarker;
import app.tracking.StringDecoder;

public final class UntTriggerActivity extends Activity {

    public static final class Companion {
        private Companion() {
        }

        public Companion(ConstructorMarker marker) {
            this();
        }

        public final String getExtraKey() {
            return UntTriggerActivity.accessExtraKey();
        }

    }

    private static String extraKey;
    public static final Companion companion;

    static {
        extraKey = StringDecoder.decode("");
        companion = new Companion(null);
        extraKey = StringDecoder.decode("");
    }

    public static final String accessExtraKey() {
        return extraKey;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String key;

        // Shows the Unity ad placement passed in the intent, if any
        String mKey = key = getIntent().getStringExtra(extraKey);
        if (!TextUtils.isEmpty(key)) {
            UnityAds.show(this, mKey);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so the activity finishes on its first resume
        // and never stays in the back stack.
        finish();
    }
}
