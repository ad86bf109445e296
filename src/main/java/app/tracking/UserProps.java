package app.tracking;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * User properties of the host's analytics (AppHost.getUserProps()): named values describing the
 * user (launch count, ad-tracking limit...), kept across launches and processes.
 */
public final class UserProps {
    public static final UserProps INSTANCE = new UserProps();

    private static final String FILE_NAME = "host_user_props";

    private UserProps() {
    }

    private SharedPreferences prefs() {
        Context context = AppHost.INSTANCE.getContext();
        return context != null ? context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE) : null;
    }

    /** Stores the value (as text) under the name; a null value removes it. Ignored before the host has a context. */
    public final void setProperty(String name, Object value) {
        SharedPreferences prefs = prefs();
        if (prefs == null || name == null) {
            return;
        }
        if (value == null) {
            prefs.edit().remove(name).apply();
        } else {
            prefs.edit().putString(name, String.valueOf(value)).apply();
        }
    }
}
