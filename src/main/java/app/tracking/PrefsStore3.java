package app.tracking;

import android.content.SharedPreferences;

/** A SharedPreferences file: read through preferences(), changed through edit() and save(). */
interface PrefsStore3 {
    SharedPreferences preferences();

    SharedPreferences.Editor edit();

    boolean save(SharedPreferences.Editor editor);
}
