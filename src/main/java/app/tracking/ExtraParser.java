/*
 * Builds an AdCreative from JSON: two strings default to empty. A string array, if present, is
 * copied into a new urls list; if absent, urls stays as AdCreative initializes it. Malformed JSON
 * or a failing getString throws unchecked through @SneakyThrows.
 */
package app.tracking;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import lombok.SneakyThrows;

public class ExtraParser {

    @SneakyThrows
    public AdCreative parse(String jsonString) {
        AdCreative adData = new AdCreative();

        JSONObject jsonObject = new JSONObject(jsonString);
        adData.title = jsonObject.optString(StringDecoder.decode(""));
        adData.name = jsonObject.optString(StringDecoder.decode(""));
        JSONArray resourceLinksArray = jsonObject.optJSONArray(StringDecoder.decode(""));

        if (resourceLinksArray != null) {
            adData.urls = new ArrayList<>();

            for (int i = 0; i < resourceLinksArray.length(); i++) {
                String link = resourceLinksArray.getString(i);
                adData.urls.add(link);
            }
        }

        return adData;
    }
}
