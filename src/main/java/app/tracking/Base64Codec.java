package app.tracking;

import android.util.Base64;

/**
 * Base64 over a byte range (no line wrapping). The static forms take the instance, the Kotlin-style
 * default mask (bit 1 = start, bit 2 = length, bit 3 = options, bit 4 = url-safe left at their defaults)
 * and a marker, as the callers pass them.
 */
public final class Base64Codec {
    public static final Base64Codec INSTANCE = new Base64Codec();

    private Base64Codec() {
    }

    public final String encode(byte[] source, int start, int length, Object options, boolean urlSafe) {
        int flags = Base64.NO_WRAP | (urlSafe ? Base64.URL_SAFE : 0);
        return Base64.encodeToString(source, start, length, flags);
    }

    public final byte[] decode(byte[] source, int start, int length, Object options) {
        return Base64.decode(source, start, length, Base64.NO_WRAP);
    }

    public static String encode(Base64Codec codec, byte[] source, int start, int length, Object options,
            boolean urlSafe, int mask, Object marker) {
        if ((mask & 2) != 0) start = 0;
        if ((mask & 4) != 0) length = source.length - start;
        if ((mask & 8) != 0) options = null;
        if ((mask & 16) != 0) urlSafe = false;
        return codec.encode(source, start, length, options, urlSafe);
    }

    public static byte[] decode(Base64Codec codec, byte[] source, int start, int length, Object options,
            int mask, Object marker) {
        if ((mask & 2) != 0) start = 0;
        if ((mask & 4) != 0) length = source.length - start;
        if ((mask & 8) != 0) options = null;
        return codec.decode(source, start, length, options);
    }
}
