// Stand-in for Unity Ads 3 (not the real SDK): only the members this app calls, no network.
package com.unity3d.ads.metadata;

import android.content.Context;
import android.content.SharedPreferences;

/** Metadata (e.g. the consent flag) is kept in the app's shared preferences on commit. */
public class MetaData {
    private final Context context;
    private final SharedPreferences.Editor pending;

    public MetaData(Context context) {
        this.context = context;
        this.pending = context.getSharedPreferences("com.unity3d.ads.metadata", Context.MODE_PRIVATE).edit();
    }

    public boolean set(String key, Object value) {
        if (key == null) {
            return false;
        }
        pending.putString(key, String.valueOf(value));
        return true;
    }

    public void commit() {
        pending.apply();
    }
}
