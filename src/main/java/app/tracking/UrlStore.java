package app.tracking;

import android.text.TextUtils;

/**
 * Keeps the web address a push notification carried (PushHandler2.openUrl saves it), in the
 * default store, so the app can open it once it is in front.
 */
public final class UrlStore {
    private static final String KEY_URL = "push_saved_url";
    private static final String KEY_TIME = "push_saved_url_time";

    UrlStore() {
    }

    /** Stores the address and when it arrived; an empty address is ignored. */
    public final void save(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        BaseStorage storage = BaseStorage.Companion.getDefault();
        storage.putString(KEY_URL, url);
        storage.putLong(KEY_TIME, System.currentTimeMillis());
    }
}
