/*
 * Turns a byte array into its MD5 digest written as 32 lower-case hex digits, two characters per
 * digest byte, with a shorter hex fallback when MD5 is unavailable.
 */
package app.tracking;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** MD5 of a byte array as 32 lower-case hex digits (used for tracking ids). */
public final class HashUtil {
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private HashUtil() {
    }

    public static String hash(byte[] data) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data);
            char[] out = new char[digest.length * 2];
            for (int i = 0; i < digest.length; i++) {
                // The byte is signed, so masking with 0xF after the shift drops sign bits; e.g.
                // 0xAB (-85) gives 0xA then 0xB, written "ab".
                out[i * 2] = HEX[(digest[i] >> 4) & 0xF];
                out[i * 2 + 1] = HEX[digest[i] & 0xF];
            }
            return new String(out);
        } catch (NoSuchAlgorithmException e) {
            // Only when MD5 is missing: this yields at most 8 hex digits, not 32.
            return Integer.toHexString(java.util.Arrays.hashCode(data));
        }
    }
}
