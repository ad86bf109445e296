/*
 * Reads ClickInfo's text and two flags from a JSON string. Absent keys give empty text and false,
 * and malformed JSON throws JSONException unchecked through @SneakyThrows.
 */
package app.tracking;

import org.json.JSONObject;

import lombok.SneakyThrows;

public class ClickInfoParser {

    @SneakyThrows
    public ClickInfo parse(String response) {
        ClickInfo clickStrategy = new ClickInfo();

        JSONObject object = new JSONObject(response);
        clickStrategy.text = object.optString(StringDecoder.decode(""));
        clickStrategy.visible = object.optBoolean(StringDecoder.decode(""));
        clickStrategy.clickable = object.optBoolean(StringDecoder.decode(""));

        return clickStrategy;
    }
}
