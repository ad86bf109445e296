/*
 * Reads a ConfigItem from JSON: two integers default to -1 when absent, and a label defaults to an
 * empty string. Invalid JSON throws JSONException unchecked through @SneakyThrows.
 */
package app.tracking;

import org.json.JSONObject;

import lombok.SneakyThrows;

public class ConfigParser {

    @SneakyThrows
    public ConfigItem parse(String jsonString) {
        ConfigItem adStrategy = new ConfigItem();

        JSONObject jsonObject = new JSONObject(jsonString);
        adStrategy.retryCount = jsonObject.optInt(StringDecoder.decode("Fg=="), -1);
        adStrategy.priority = jsonObject.optInt(StringDecoder.decode("CQ=="), -1);
        adStrategy.label = jsonObject.optString(StringDecoder.decode("FBZe"));

        return adStrategy;
    }
}
