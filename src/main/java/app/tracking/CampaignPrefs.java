/*
 * Stores the campaign name in default BaseStorage under CP_KEY_CAMPAIGN and reads it back.
 * "organic" stands in for a missing value.
 */
package app.tracking;

public final class CampaignPrefs {
    public static final CampaignPrefs INSTANCE = new CampaignPrefs();

    private CampaignPrefs() {
    }

    public final String getCampaign() {
        String string = BaseStorage.companion.getDefault().getString("CP_KEY_CAMPAIGN", "organic");
        if (string == null) {
            string = "organic";
        }
        // A null, an empty string or the text "null" all read back as "organic", so isOrganic then
        // returns true.
        return string.length() == 0 || Checks.areEqual(string, "null") ? "organic" : string;
    }

    public final void setCampaign(String value) {
        Checks.checkNotNullParameter(value, "value");
        BaseStorage.companion.getDefault().putString("CP_KEY_CAMPAIGN", value);
    }

    public final boolean isOrganic() {
        return Checks.areEqual(getCampaign(), "organic");
    }
}
