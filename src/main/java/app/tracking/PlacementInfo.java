package app.tracking;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * What a placement's waterfall is made of, for publishing: the config id and, per priority
 * group, the networks in order. Built from a stored placement config (AdConfig3) or from a
 * local override entry (ResultHolder).
 */
public final class PlacementInfo {
    private final int configId;
    private final boolean override;
    private final JSONArray groups = new JSONArray();

    public PlacementInfo(AdConfig3 options) {
        this.configId = options.getAdConfigId();
        this.override = false;
        AdConfig3.InfoItem[] items = options.getInfoList();
        if (items != null) {
            for (AdConfig3.InfoItem item : items) {
                JSONArray networks = new JSONArray();
                AdConfig3.PlatformConfig[] platforms = item != null ? item.getPlatformList() : null;
                if (platforms != null) {
                    for (AdConfig3.PlatformConfig platform : platforms) {
                        networks.put(platform.getPlatform() + ":" + platform.getPlatformId());
                    }
                }
                groups.put(networks);
            }
        }
    }

    public PlacementInfo(ResultHolder entry) {
        this.configId = entry.getCode();
        this.override = true;
        JSONArray networks = new JSONArray();
        String[] names = entry.getNames();
        if (names != null) {
            for (String name : names) {
                networks.put(name);
            }
        }
        groups.put(networks);
    }

    public int getConfigId() {
        return configId;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("config_id", configId);
            json.put("override", override);
            json.put("groups", groups);
        } catch (JSONException e) {
            // plain values; cannot happen
        }
        return json;
    }
}
