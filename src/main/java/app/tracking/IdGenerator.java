/*
 * Makes identifiers in two ways: a persistent counter kept in the process's default PrefsCache,
 * and hex digest strings built from a prefix, a salt and System.nanoTime().
 */
package app.tracking;

import java.math.BigInteger;
import java.security.MessageDigest;

public class IdGenerator {

    /**
     * 自增
     */
    public static long nextSequence() {
        final String lastSequenceKey = StringDecoder.decode("");
        // With nothing stored, the default of -1 makes the first call return 0. Each later call
        // returns the stored value plus one.
        final long sequence =  PrefsCache.getDefault().getLong(lastSequenceKey, -1L) + 1;
        //同步提交，保证不会丢失
        PrefsCache.getDefault().putLong2(lastSequenceKey, sequence, true);
        return sequence;
    }


    public static String generateId(){
        return generateId(StringDecoder.decode(""));
    }
    /**
     * 根据前缀和当前时间生成ID
     */
    public static String generateId(String prefix) {
        long nanoTime = System.nanoTime();
        String salt = StringDecoder.decode("");
        return hash(prefix + salt + nanoTime);
    }

    private static String hash(String str) {
        try {
            MessageDigest md = MessageDigest.getInstance(StringDecoder.decode(""));
            md.update(str.getBytes());
            str = new BigInteger(1, md.digest()).toString(16);
            // BigInteger.toString(16) drops leading zero digits, so the result is padded back to
            // 32 characters. For example, a 30-character result gets two '0's inserted at the
            // front.
            if (str.length() < 32) {
                StringBuilder sb = new StringBuilder(str);
                for (int i = 0; i < 32 - str.length(); i++) {
                    sb.insert(0, 0);
                }
                str = sb.toString();
            }
        } catch (Exception ignored) {
            /* ignore */
        }
        // If the digest cannot be made, the catch leaves str holding the plain input, so the
        // caller gets prefix, salt and time unhashed.
        return str;
    }

}
