package app.tracking;

/**
 * Whether the user is free of ads (the app's ad-removal state), as kept in the default store.
 * The app's pages register their ad listeners unless ad-free is both set and confirmed.
 */
public final class AdPolicy {
    public static final AdPolicy INSTANCE = new AdPolicy();

    private static final String KEY_AD_FREE = "AD_FREE";
    private static final String KEY_AD_FREE_CONFIRMED = "AD_FREE_CONFIRMED";

    private AdPolicy() {
    }

    public final boolean isAdFree() {
        return BaseStorage.Companion.getDefault().getBoolean(KEY_AD_FREE, false);
    }

    /** The ad-free state was confirmed (not only assumed locally). */
    public final boolean isAdFreeConfirmed() {
        return BaseStorage.Companion.getDefault().getBoolean(KEY_AD_FREE_CONFIRMED, false);
    }
}
