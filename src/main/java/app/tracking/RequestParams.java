/*
 * Builds signed request parameters: the input map is serialized to JSON, encrypted with a key and
 * iv made from random characters, and returned under two keys together with the timestamp whose
 * last digit shaped the key.
 */
package app.tracking;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestParams {

    /**
     * Each character is taken from a decoded alphabet at a random index below 62.
     */
    private static String randomString(int len) {
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder(len);
        for (int i = 0; i < len; i++) {
            int index = random.nextInt(62);
            sb.append(StringDecoder.decode("").charAt(index));
        }
        return sb.toString();
    }

    public static String sign(String content, long timestamp) {
        // The last timestamp digit sets the split; e.g. a timestamp ending in 7 gives 7 front and
        // 9 back characters, the key being front+back and the iv back+front, both 16 long.
        int redundancy = (int) (timestamp % 10);
        String front = randomString(redundancy);
        String back = randomString(16 - redundancy);
        String key = front + back;
        String iv = back + front;
        AesEncryptor aes = new AesEncryptor(key, iv);
        String secret = aes.encrypt(content);
        // The generated key is prepended to the ciphertext in the returned string.
        return key + secret;
    }

    public static Map<String, String> buildParams(Map<String, String> input) {
        Map<String, String> params = new HashMap<>();
        // A null input gives an empty map; a JSON failure leaves content null, which is still
        // passed to sign.
        if (null != input) {
            String content = null;
            try {
                JSONObject json = new JSONObject();
                for (Map.Entry<String, String> entry : input.entrySet()) {
                    json.put(entry.getKey(), entry.getValue());
                }
                content = json.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            long ts = System.currentTimeMillis();
            String sign = sign(content, ts);
            params.put(StringDecoder.decode(""), sign);
            params.put(StringDecoder.decode(""), "" + ts);
        }
        return params;
    }
}
