/*
 * Stores a per-key day stamp from DateFormats.formatDay() in the default BaseStorage, so callers
 * can tell whether something already happened today; refreshFlag() combines the check and the
 * write.
 */
package app.tracking;

import android.text.TextUtils;

public final class PreferenceFlags {
    public static final PreferenceFlags instance = new PreferenceFlags();

    private PreferenceFlags() {
    }

    public final void saveFlag(String key) {
        Checks.checkParameter(key, "key");
        BaseStorage.companion.getDefault().put(key, DateFormats.formatDay());
    }

    public final String getFlag(String key) {
        Checks.checkParameter(key, "key");
        return BaseStorage.companion.getDefault().get(key, (String) null);
    }

    public final void removeFlag(String key) {
        Checks.checkParameter(key, "key");
        BaseStorage.companion.getDefault().remove(key);
    }

    /**
     * Returns true and stamps today when the key is missing or holds another day's value. Returns
     * false when it already holds today's stamp, so it passes at most once per day per key.
     */
    public final boolean refreshFlag(String key) {
        Checks.checkParameter(key, "key");
        boolean z = false;
        String flag = getFlag(key);
        if (flag == null) {
            saveFlag(key);
            z = true;
        } else if (!TextUtils.equals((CharSequence) flag, DateFormats.formatDay())) {
            removeFlag(key);
            saveFlag(key);
            z = true;
        }
        return z;
    }
}
