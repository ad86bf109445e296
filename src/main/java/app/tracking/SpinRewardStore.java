/*
 * Holds feature switches and two stored reward markers. The four flag methods return fixed
 * constants, while spin_reward and has_radical_ad are read from, and removed from, AppHost's
 * storage.
 */
package app.tracking;

public final class SpinRewardStore {
    public static final SpinRewardStore INSTANCE = new SpinRewardStore();

    private SpinRewardStore() {
    }

    public final boolean isSpinEnabled() {
        return true;
    }

    public final boolean isAdEnabled() {
        return true;
    }

    public final boolean isDebugEnabled() {
        return true;
    }

    /** CPDiceBtn's name for isDebugEnabled(). */
    public final boolean getDebug() {
        return isDebugEnabled();
    }

    public final boolean isDebugDisabled() {
        return false;
    }

    public final String getSpinReward() {
        // When no reward is stored, the default comes back as the string "0", so callers get text
        // rather than a number.
        return AppHost.INSTANCE.getStorage().getString("spin_reward", "0");
    }

    public final void clearSpinReward() {
        AppHost.INSTANCE.getStorage().remove("spin_reward");
    }

    public final boolean hasRadicalAd() {
        return AppHost.INSTANCE.getStorage().getBoolean("has_radical_ad", false);
    }

    public final void clearRadicalAd() {
        AppHost.INSTANCE.getStorage().remove("has_radical_ad");
    }
}
