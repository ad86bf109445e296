package app.tracking;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the ad config object of an ad server answer: the urls its arrays list (the config's keys are hidden,
 * so every array of strings in the object is taken).
 */
public class AdConfigParser {

    public UrlList parse(String jsonString) throws JSONException {
        UrlList adConfig = new UrlList();
        adConfig.urls = new ArrayList<>();

        JSONObject jsonObject = new JSONObject(jsonString);
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            JSONArray array = jsonObject.optJSONArray(keys.next());
            if (array == null) continue;
            for (int i = 0; i < array.length(); i++) {
                String url = array.optString(i, null);
                if (url != null && url.length() > 0) {
                    adConfig.urls.add(url);
                }
            }
        }

        return adConfig;
    }
}
