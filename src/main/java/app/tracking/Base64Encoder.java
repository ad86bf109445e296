package app.tracking;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** Encodes report values (device model, ad texts) as URL-safe Base64 of their UTF-8 bytes. */
public final class Base64Encoder {
    public static final Base64Encoder instance = new Base64Encoder();

    private Base64Encoder() {
    }

    public String encode(String text) {
        if (text == null) {
            return null;
        }
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP | Base64.URL_SAFE);
    }
}
