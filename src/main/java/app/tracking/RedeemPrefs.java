/*
 * Decides whether the redeem entrance shows: never for organic campaign users, otherwise as
 * RemoteConfigHelper says. It also stores, in the default PrefStore, whether redeem was already
 * shown on claim, defaulting to false.
 */
package app.tracking;

public final class RedeemPrefs {
    public static final RedeemPrefs INSTANCE = new RedeemPrefs();

    private RedeemPrefs() {
    }

    public final boolean shouldShowRedeem() {
        if (CampaignPrefs.INSTANCE.isOrganic()) {
            return false;
        }
        return RemoteConfigHelper.instance.isRedeemEntranceOpen();
    }

    public final boolean getRedeemShownWhenClaim() {
        return PrefStore.Companion.getDefault().getBoolean("REDEEM_SHOWN_WHEN_CLAIM", false);
    }

    public final void setRedeemShownWhenClaim(boolean shown) {
        PrefStore.Companion.getDefault().putBoolean("REDEEM_SHOWN_WHEN_CLAIM", shown);
    }
}
