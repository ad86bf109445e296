/*
 * Static helpers. hexDigest hashes a string's encoded bytes with MessageDigest, renders each
 * digest byte through a format pattern and returns the text in lowercase. hasFlag tests bits in a
 * mask.
 */
package app.tracking;

import java.security.MessageDigest;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

public class HashUtil2 {
    private static final AtomicLong idCounter = new AtomicLong(1);

    public static String hexDigest(String text) {
        StringBuilder output = new StringBuilder();

        String algo = StringDecoder.decode("");

        MessageDigest digest = null;
        // Any failure to get the algorithm, encode the text (including null text) or format the
        // bytes returns an empty string, so callers see no exception.
        try {
            digest = MessageDigest.getInstance(algo);
        } catch (Exception e) {
            return "";
        }

        String charset = StringDecoder.decode("");
        byte[] buffer = null;
        try {
            buffer = text.getBytes(charset);
            digest.update(buffer, 0, buffer.length);
            buffer = digest.digest();

            for (byte b : buffer) {
                String part = StringDecoder.decode("");
                output.append(String.format(part, b));
            }
        } catch (Exception e) {
            return "";
        }

        return output.toString().toLowerCase(Locale.US);
    }

    public static boolean hasFlag(int mask, int flag) {
        // True when any bit of flag is also set in mask: mask 6 and flag 3 share bit 2 and give
        // true, while flag 0 always gives false.
        return (mask & flag) != 0;
    }
}
