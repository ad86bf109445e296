/*
 * Static helpers that hash text to hex, encrypt text with a key derived from a rotated salt, and
 * check connectivity. saltedHash depends on CipherUtils for rotation, padding and encryption.
 */
package app.tracking;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CommonUtils {
    private static final String salt = StringDecoder.decode("");

    /**
     * Returns null when the algorithm or charset is unavailable; UnsupportedEncodingException is
     * an IOException, so the second catch covers it.
     */
    static String digestHex(String str) {
        ByteArrayInputStream in = null;
        try {
            // 获取摘要算法的对象
            MessageDigest md = MessageDigest.getInstance(StringDecoder.decode(""));
            in = new ByteArrayInputStream(str.getBytes(StringDecoder.decode("")));
            byte[] buf = new byte[1024];
            int readLen;
            while((readLen = in.read(buf)) > 0){
                md.update(buf, 0, readLen);
            }
            // 摘要计算
            byte[] digest = md.digest();
            StringBuilder sb = new StringBuilder();
            for(int i = 0; i < digest.length; i++) {
                // Adding 256 forces three hex digits, and substring(1) drops the leading 1, which
                // keeps zero padding: byte 0x0A becomes 266, then "10a", then "0a".
                sb.append(Integer.toString((digest[i] & 255) + 256, 16).substring(1));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if(in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns ciphertext of the padded input, not a digest. The AES key is the digest of
     * getSaltKey(), and null is returned when the algorithm or charset is missing.
     */
    protected static String saltedHash(String str) {
        byte[] buffer;
        try {
            MessageDigest md = MessageDigest.getInstance(StringDecoder.decode(""));
            md.update(getSaltKey().getBytes(StringDecoder.decode("")));
            String padStr = CipherUtils.padToBlock(str);
            buffer = padStr.getBytes(StringDecoder.decode(""));
            String result = null;
            result = CipherUtils.encryptAes(buffer, md.digest());
            return result;
        } catch (UnsupportedEncodingException | NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }

    protected static String getSaltKey() {
        // Undoing a rotation of 8 and then applying 14 leaves salt rotated by a net 6 within each
        // character class.
        String enc = CipherUtils.unscramble(salt, 8);
        return CipherUtils.scramble(enc, 14);
    }

    public static boolean isNetworkAvailable(Context ctx) {
        // Returns false when the service is missing, when reading the active network throws
        // SecurityException, or when nothing is connected.
        ConnectivityManager manager = (ConnectivityManager) ctx.getSystemService(StringDecoder.decode(""));
        if (manager == null) {
            return false;
        }
        NetworkInfo info = null;
        try {
            info = manager.getActiveNetworkInfo();
        } catch (SecurityException e) {
            e.printStackTrace();
        }

        return null != info && info.isConnected();
    }

}
