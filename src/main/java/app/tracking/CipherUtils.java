/*
 * Static crypto helpers: gzip-then-AES text encryption, RSA encryption with an encoded public key,
 * key material derived from a digest, and a reversible rotation of letters and digits. Encoded
 * output goes through Codec with flag 8, and algorithm names come from StringDecoder. The
 * byte-array AES and padding helpers delegate to CryptoHelper.INSTANCE.
 */
package app.tracking;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.UUID;
import java.util.zip.GZIPOutputStream;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

class CipherUtils {

    //对称加密
    static String encryptAes(String password, byte[] keystr) throws IOException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // The raw key bytes are used as given, so their length must suit the cipher chosen below,
        // or init throws InvalidKeyException.
        SecretKeySpec key = new SecretKeySpec(keystr, StringDecoder.decode(""));
        Cipher cipher = Cipher.getInstance(StringDecoder.decode(""));
        cipher.init(Cipher.ENCRYPT_MODE, key);// 初始化
        password.getBytes();
        byte[] result;
        byte[] message = password.getBytes(StringDecoder.decode(""));

        ByteArrayOutputStream bos = null;
        GZIPOutputStream gzip = null;

        // The message is gzip-compressed first, so the ciphertext covers the compressed bytes.
        // finish() must run before toByteArray(), or the gzip trailer would be missing.
        try {
            bos = new ByteArrayOutputStream();
            gzip = new GZIPOutputStream(bos);
            gzip.write(message);
            gzip.finish();
            bos.flush();
            result = bos.toByteArray();
        } finally {
            try {
                if(bos != null)
                    bos.close();
                if(gzip != null)
                    gzip.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // doFinal encrypts the whole compressed buffer in one call.
        return Codec.encode(cipher.doFinal(result), 8);
    }

    //非对称加密
    static String encryptRsa(byte[] content, String keyDet) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // keyDet is decoded with the same Codec flag and must hold an X.509 public-key encoding;
        // otherwise generatePublic throws InvalidKeySpecException.
        X509EncodedKeySpec pubX509 = new X509EncodedKeySpec(Codec.decode(keyDet, 8));
        KeyFactory keyf = KeyFactory.getInstance(StringDecoder.decode(""));
        PublicKey pubKey = keyf.generatePublic(pubX509);

        Cipher cipher = Cipher.getInstance(StringDecoder.decode(""));
        cipher.init(Cipher.ENCRYPT_MODE, pubKey);
        return Codec.encode(cipher.doFinal(content), 8);
    }

    //由字符串摘要生成密钥并创建Cipher
    static Cipher createCipher(String randomStr, int encryptMode) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        // The key bytes are the digest of randomStr, so equal strings give equal keys, and the key
        // length is the digest length.
        byte[] data=digestBytes(randomStr);
        SecretKeySpec key = new SecretKeySpec(data, StringDecoder.decode(""));
        Cipher cipher = Cipher.getInstance(StringDecoder.decode(""));
        cipher.init(encryptMode, key);
        return cipher;
    }

    /**
     * Hashes a fresh random UUID string, so each call gives different bytes of digest length.
     */
    static byte[] randomDigest() throws NoSuchAlgorithmException {
        String seed=UUID.randomUUID().toString();
        MessageDigest digest=MessageDigest.getInstance(StringDecoder.decode(""));
        digest.update(seed.getBytes());
        byte[] result=digest.digest();
        return result;
    }

    //补齐为32字节的倍数(每个补位字符的值为补位个数)
    static String padToBlock(String str) {
        return CryptoHelper.INSTANCE.padTo32(str);
    }

    //对称加密字节, 结果为 IV 与密文拼接后编码的字符串, 失败时为空串
    static String encryptAes(byte[] content, byte[] key) {
        return CryptoHelper.INSTANCE.encrypt(content, key);
    }

    //字母和数字在各自范围内循环后移 shift 位
    static String scramble(String str, int shift) {
        // Null input returns null. Characters outside a-z, A-Z and 0-9 pass through unchanged, so
        // the length is kept.
        if (str == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(str.length());
        for (int i = 0; i < str.length(); i++) {
            sb.append(shiftChar(str.charAt(i), shift));
        }
        return sb.toString();
    }

    //scramble 的逆操作
    static String unscramble(String str, int shift) {
        // Rotating each character class back by the same amount reverses scramble.
        return scramble(str, -shift);
    }

    private static char shiftChar(char c, int shift) {
        if (c >= 'a' && c <= 'z') {
            // The double modulo keeps negative shifts in range. For 'b' with shift -3, (1 - 3) %
            // 26 is -2, plus 26 is 24, which gives 'y'. For '8' with shift 14, (8 + 14) % 10 is 2,
            // which gives '2'.
            return (char) ('a' + ((c - 'a' + shift) % 26 + 26) % 26);
        }
        if (c >= 'A' && c <= 'Z') {
            return (char) ('A' + ((c - 'A' + shift) % 26 + 26) % 26);
        }
        if (c >= '0' && c <= '9') {
            return (char) ('0' + ((c - '0' + shift) % 10 + 10) % 10);
        }
        return c;
    }

    private static byte[] digestBytes(String str) throws NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance(StringDecoder.decode(""));
        // getBytes uses the platform default charset, which is UTF-8 on Android.
        md.update(str.getBytes());
        return md.digest();
    }

}
