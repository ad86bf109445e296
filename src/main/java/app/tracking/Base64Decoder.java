package app.tracking;

import android.util.Base64;

/**
 * Decodes Base64 text (standard alphabet, line breaks allowed) as the ad server sends markup.
 */
public class Base64Decoder {

    public static byte[] decode(String text) {
        if (text == null) {
            return new byte[0];
        }
        return Base64.decode(text, Base64.DEFAULT);
    }
}
