/*
 * Builds an AdSettings2 from one JSON string. Scalar fields are read with defaults, and an integer
 * code is mapped to an AdPlacementType. Two nested objects are passed on in order: first to
 * AdSettingsParser, then to AdResponseParser, which gets the app key from the constructor and the
 * template just parsed. The raw JSON is kept in description, and the UrlList given at construction
 * is attached as creative.
 */
package app.tracking;

import org.json.JSONObject;

import lombok.SneakyThrows;

public class AdInfoParser {

    private String appKey;
    private UrlList adConfig;

    public AdInfoParser(String appKey, UrlList adConfig) {
        this.appKey = appKey;
        this.adConfig = adConfig;
    }

    @SneakyThrows
    public AdSettings2 parse(String jsonString) {
        AdSettings2 adConfig = new AdSettings2();

        JSONObject jsonObject = new JSONObject(jsonString);
        adConfig.description = jsonString;
        adConfig.ratio = jsonObject.optDouble(StringDecoder.decode(""), 0);
        adConfig.duration = jsonObject.optInt(StringDecoder.decode(""), 0);
        adConfig.url = jsonObject.optString(StringDecoder.decode(""), "");
        // Both height and position default to 5 and enabled defaults to true, unlike the zero or
        // empty defaults of the other fields.
        adConfig.height = jsonObject.optInt(StringDecoder.decode(""), 5);
        adConfig.position = jsonObject.optInt(StringDecoder.decode(""), 5);
        adConfig.enabled = jsonObject.optBoolean(StringDecoder.decode(""), true);
        adConfig.settings = AdPlacementType.fromValue(jsonObject.optInt(StringDecoder.decode(""), 0));

        // Only TYPE_B and TYPE_E force muted to true; other types leave muted as AdSettings2
        // initializes it.
        if (adConfig.settings == AdPlacementType.TYPE_B || adConfig.settings == AdPlacementType.TYPE_E) {
            adConfig.muted = true;
        }

        JSONObject adSettingsObj = jsonObject.optJSONObject(StringDecoder.decode(""));

        if (adSettingsObj != null) {
            adConfig.template = new AdSettingsParser().parseAdSettings(adSettingsObj.toString());
        }

        // This must run after the template step because the template is passed to
        // AdResponseParser; if that nested object was absent, the template is still whatever
        // AdSettings2 starts with.
        JSONObject placementObj = jsonObject.optJSONObject(StringDecoder.decode(""));

        if (placementObj != null) {
            adConfig.placement = new AdResponseParser(appKey, adConfig.template).parse(placementObj.toString());
        }

        adConfig.creative = this.adConfig;
        return adConfig;
    }
}
