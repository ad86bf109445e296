package app.tracking;

import android.content.Context;
import android.content.SharedPreferences;

/** PrefsStore3 over the app's private SharedPreferences file of the given name. */
class SharedPrefsStore implements PrefsStore3 {
    private final SharedPreferences preferences;

    SharedPrefsStore(Context context, String name) {
        this.preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Override
    public SharedPreferences preferences() {
        return preferences;
    }

    @Override
    public SharedPreferences.Editor edit() {
        return preferences.edit();
    }

    /** Writes the edits in the background. */
    @Override
    public boolean save(SharedPreferences.Editor editor) {
        editor.apply();
        return true;
    }
}
