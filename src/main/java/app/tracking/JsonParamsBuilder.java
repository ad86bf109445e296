/*
 * Builds a compact Base64 string from a JSON object that holds one boolean flag plus
 * caller-supplied string pairs. Callers chain setEnabled and putParams, then call build. The
 * builder keeps its state, so build can run again and later putParams calls add to the earlier
 * pairs.
 */
package app.tracking;

import android.util.Base64;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import kotlin.text.Charsets;

public final class JsonParamsBuilder {
    private boolean enabled;
    private final HashMap<String, String> params = new HashMap<String, String>();

    public final JsonParamsBuilder setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    /**
     * Null or empty maps are ignored. A key that is already present takes the new value, so the
     * last putParams for a key wins.
     */
    public final JsonParamsBuilder putParams(Map<String, String> params) {
        if (params != null && !params.isEmpty()) {
            this.params.putAll((Map) params);
        }
        return this;
    }

    public final String build() {
        try {
            JSONObject jSONObject = new JSONObject();
            // The flag is written first, so a param that uses the same key replaces it in the
            // output.
            jSONObject.put(StringDecoder.decode(""), this.enabled);
            if (!this.params.isEmpty()) {
                Iterator it = this.params.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry entry = (Map.Entry) it.next();
                    jSONObject.put((String) entry.getKey(), (String) entry.getValue());
                }
            }
            String jsonString = jSONObject.toString();
            Checks.checkNotNull(jsonString, StringDecoder.decode(""));
            Charset charset = Charsets.UTF_8;
            if (jsonString != null) {
                byte[] bytes = jsonString.getBytes(charset);
                byte[] data = bytes;
                Checks.checkNotNull(bytes, StringDecoder.decode(""));
                // Flag 2 is Base64.NO_WRAP, so the output has no line breaks. Encoding the string
                // as UTF-8 keeps non-ASCII values intact.
                String encoded = Base64.encodeToString(data, 2);
                Checks.checkNotNull(encoded, StringDecoder.decode(""));
                // Strip leading and trailing whitespace from the encoded string
                int startIndex = 0;
                int endIndex = encoded.length() - 1;
                boolean trimming = false;
                // Scans forward past characters at or below the space code, then scans backward.
                // For "  QUJD\n", start stops at 2 and end moves from 6 to 5, which gives "QUJD".
                while (startIndex <= endIndex) {
                    char c = encoded.charAt(!trimming ? startIndex : endIndex);
                    boolean isEnd = c <= ' ';
                    if (trimming) {
                        if (!isEnd) {
                            break;
                        }
                        endIndex -= 1;
                    } else if (isEnd) {
                        startIndex += 1;
                    } else {
                        trimming = true;
                    }
                }
                return encoded.subSequence(startIndex, endIndex + 1).toString();
            }
            throw new NullPointerError(StringDecoder.decode(""));
        } catch (JSONException e) {
            return null;
        }
    }
}
