/*
 * Derives a key by digesting a secret built from a salt and two Codec ids, then encrypts or
 * decrypts with a random IV and Base64 text. signString pads the input to a multiple of 32 bytes
 * and encrypts it. The encrypted output is the IV bytes placed in front of the ciphertext, then
 * Base64-encoded. hashWithSecret derives the same key, decrypts, and strips the trailing padding.
 * Algorithm, transformation and charset names all come from StringDecoder.decode calls. encrypt
 * and decrypt return an empty string on any exception, while signString and hashWithSecret return
 * null on empty input or a failed step.
 */
package app.tracking;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import kotlin.text.Charsets;

/**
 * @Description: 加密工具类, 统负责加密解密
 */
public final class CryptoHelper {
    private static String salt = StringDecoder.decode("");

    private CryptoHelper() {
    }

    /**
     * The digest of this string is the key for both signString and hashWithSecret. Changing the
     * salt or either id changes the key, and text encrypted before the change no longer decrypts.
     */
    private String buildSecret() {
        return salt + Codec.INSTANCE.decode(Codec.INSTANCE.getPrimaryId()) + Codec.INSTANCE.decode(Codec.INSTANCE.getSecondaryId());
    }

    public static final CryptoHelper INSTANCE = new CryptoHelper();

    static {
        salt = StringDecoder.decode("");
    }

    /**
     * Each character is drawn independently from a decoded alphabet using SecureRandom. A length
     * of 0 gives an empty string.
     */
    public final String randomString(int length) {
        String s = StringDecoder.decode("");
        Random random = new SecureRandom();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            char ch = s.charAt(random.nextInt(s.length()));
            sb.append(ch);
        }
        String retval = sb.toString();
        Checks.checkNotNullExpressionValue(retval, StringDecoder.decode(""));
        return retval;
    }

    /**
     * Appends n copies of the character whose code is n, where n = 32 - byteLength % 32, so n is
     * always between 1 and 32. A 20-byte input gets 12 characters of code 12, and a 32-byte input
     * gets a full block of 32. trimPadding reads n back from the last byte.
     */
    public final String padTo32(String input) {
        Checks.checkParameterIsNotNull(input, StringDecoder.decode(""));
        int n = 32;
        try {
            // 让下方对 UnsupportedEncodingException 的捕获合法
            if (false) {
                throw (UnsupportedEncodingException) null;
            }
            Charset charset = Charset.forName(StringDecoder.decode(""));
            Checks.checkNotNullExpressionValue(charset, StringDecoder.decode(""));
            byte[] bytes = input.getBytes(charset);
            Checks.checkNotNullExpressionValue(bytes, StringDecoder.decode(""));
            n = 32 - bytes.length % 32;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        char c = (char) n;
        StringBuilder sb = new StringBuilder(input);
        for (int i = 0; i < n; i++) {
            sb.append(c);
        }
        String retval = sb.toString();
        Checks.checkNotNullExpressionValue(retval, StringDecoder.decode(""));
        return retval;
    }

    public final byte[] concatBytes(byte[] a, byte[] b) {
        Checks.checkParameterIsNotNull(a, StringDecoder.decode(""));
        Checks.checkParameterIsNotNull(b, StringDecoder.decode(""));
        // The result holds a followed by b. For example, 3 bytes and 5 bytes give 8 bytes, with b
        // starting at index 3.
        byte[] result = new byte[a.length + b.length];
        System.arraycopy(a, 0, result, 0, a.length);
        System.arraycopy(b, 0, result, a.length, b.length);
        return result;
    }

    /**
     * 裁剪填充
     *
     * @param b 输入byte数组
     * @return 裁剪后的byte数组
     */
    public final byte[] trimPadding(byte[] b) {
        if (b == null || b.length == 0)
            return null;

        // The last byte is read as the padding count. A 40-byte array ending in 8 keeps its first
        // 32 bytes.
        int len_padding = b[b.length - 1];
        int len_content = b.length - len_padding;
        // Rejects a count that leaves no content, and also a negative byte such as -1, which makes
        // len_content larger than the array. Both give null.
        if (len_content <= 0 || len_content > b.length) {
            return null;
        }
        byte[] bytes = new byte[len_content];
        System.arraycopy(b, 0, bytes, 0, len_content);
        return bytes;
    }

    public final byte[] sliceAfterPrefix(byte[] data, byte[] input) {
        Checks.checkParameterIsNotNull(data, StringDecoder.decode(""));
        Checks.checkParameterIsNotNull(input, StringDecoder.decode(""));
        // Only the length of data is used, not its contents. If it is longer than input,
        // copyOfRange throws IllegalArgumentException.
        int prefixLen = data.length;
        byte[] output = Arrays.copyOfRange(input, prefixLen, input.length);
        Checks.checkNotNullExpressionValue(output, StringDecoder.decode(""));
        return output;
    }

    /**
     * 加密, 结果为 IV 与密文拼接后编码的字符串
     *
     * @param key 密钥
     * @param b   待加密字节
     * @return 编码后的字符串, 失败时为空串
     */
    public final String encrypt(byte[] b, byte[] key) {
        Checks.checkParameterIsNotNull(b, StringDecoder.decode(""));
        Checks.checkParameterIsNotNull(key, StringDecoder.decode(""));
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, StringDecoder.decode(""));
            Cipher cipher = Cipher.getInstance(StringDecoder.decode(""));
            // ivBytes 随机生成
            String IV = randomString(16);
            Charset charset = Charsets.UTF_8;
            if (IV == null) {
                throw new NullPointerError(StringDecoder.decode(""));
            }
            byte[] _bytes = IV.getBytes(charset);
            Checks.checkNotNullExpressionValue(_bytes, StringDecoder.decode(""));
            byte[] ivBytes = _bytes;
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, new IvParameterSpec(ivBytes));
            byte[] encryptDatas = b;
            Base64Codec base64 = Base64Codec.INSTANCE;
            Charset charset2 = Charsets.UTF_8;
            if (IV == null) {
                throw new NullPointerError(StringDecoder.decode(""));
            }
            byte[] _bytes2 = IV.getBytes(charset2);
            Checks.checkNotNullExpressionValue(_bytes2, StringDecoder.decode(""));
            byte[] ivBytes2 = _bytes2;
            byte[] encrypt = cipher.doFinal(encryptDatas);
            Checks.checkNotNullExpressionValue(encrypt, StringDecoder.decode(""));
            // The IV bytes go in front of the ciphertext, so a reader can find the prefix length
            // from the IV size.
            return Base64Codec.encode(base64, concatBytes(ivBytes2, encrypt), 0, 0, null, false, 30, null);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 解密, 并去除结果开头与 IV 等长的部分
     *
     * @param b   密文
     * @param key 解密密钥
     * @return 解密后的字符串, 失败时为空串
     */
    public final String decrypt(byte[] b, byte[] key) {
        Checks.checkParameterIsNotNull(b, StringDecoder.decode(""));
        Checks.checkParameterIsNotNull(key, StringDecoder.decode(""));
        try {
            Cipher cipher = Cipher.getInstance(StringDecoder.decode(""));
            SecretKeySpec newKey = new SecretKeySpec(key, StringDecoder.decode(""));
            // ivBytes 取随机字符串前16byte
            String IV = randomString(16);
            Charset charset = Charsets.UTF_8;
            if (IV == null) {
                throw new NullPointerError(StringDecoder.decode(""));
            }
            byte[] _bytes = IV.getBytes(charset);
            Checks.checkNotNullExpressionValue(_bytes, StringDecoder.decode(""));
            byte[] ivBytes = _bytes;
            IvParameterSpec iv = new IvParameterSpec(ivBytes);
            cipher.init(Cipher.DECRYPT_MODE, newKey, iv);
            // The whole Base64-decoded input is decrypted, including the prefix that encrypt
            // places in front of the ciphertext.
            byte[] result = Base64Codec.decode(Base64Codec.INSTANCE, b, 0, 0, null, 14, null);
            byte[] decrypted = cipher.doFinal(result);
            Charset charset2 = Charsets.UTF_8;
            if (IV == null) {
                throw new NullPointerError(StringDecoder.decode(""));
            }
            byte[] _bytes2 = IV.getBytes(charset2);
            Checks.checkNotNullExpressionValue(_bytes2, StringDecoder.decode(""));
            byte[] ivBytes2 = _bytes2;
            Checks.checkNotNullExpressionValue(decrypted, StringDecoder.decode(""));
            // Drops as many leading bytes as the IV string encodes to, which matches the length of
            // the prefix added by encrypt.
            byte[] originalData = sliceAfterPrefix(ivBytes2, decrypted);
            return new String(originalData, Charsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 以密钥摘要为 key 解密输入, 再去除末尾填充
     *
     * @param s 输入
     * @return 结果字符串, 失败时为 null
     */
    public final String hashWithSecret(String s) {
        Checks.checkParameterIsNotNull(s, StringDecoder.decode(""));
        // An empty string returns null before any digest or cipher work.
        if (TextUtils.isEmpty((CharSequence) s)) {
            return null;
        }
        try {
            // 让下方对 UnsupportedEncodingException 的捕获合法
            if (false) {
                throw (UnsupportedEncodingException) null;
            }
            MessageDigest messageDigest = MessageDigest.getInstance(StringDecoder.decode(""));
            String secret = buildSecret();
            Charset charset = Charset.forName(StringDecoder.decode(""));
            Checks.checkNotNullExpressionValue(charset, StringDecoder.decode(""));
            if (secret == null) {
                throw new NullPointerError(StringDecoder.decode(""));
            }
            byte[] _bytes = secret.getBytes(charset);
            Checks.checkNotNullExpressionValue(_bytes, StringDecoder.decode(""));
            messageDigest.update(_bytes);
            CryptoHelper cryptoHelper = CryptoHelper.INSTANCE;
            Charset forName = Charset.forName(StringDecoder.decode(""));
            Checks.checkNotNullExpressionValue(forName, StringDecoder.decode(""));
            byte[] plainText = s.getBytes(forName);
            Checks.checkNotNullExpressionValue(plainText, StringDecoder.decode(""));
            byte[] digest = messageDigest.digest();
            Checks.checkNotNullExpressionValue(digest, StringDecoder.decode(""));
            // The input text, as bytes, is passed to decrypt as Base64 text. If decrypt fails it
            // returns an empty string, which gives no bytes; trimPadding then returns null and so
            // does this method.
            String decrypted = cryptoHelper.decrypt(plainText, digest);
            Charset charset2 = Charset.forName(StringDecoder.decode(""));
            Checks.checkNotNullExpressionValue(charset2, StringDecoder.decode(""));
            if (decrypted == null) {
                throw new NullPointerError(StringDecoder.decode(""));
            }
            byte[] bytes = decrypted.getBytes(charset2);
            Checks.checkNotNullExpressionValue(bytes, StringDecoder.decode(""));
            // This removes the padding that padTo32 added before signString encrypted the text.
            byte[] outBytes = trimPadding(bytes);
            if (outBytes != null) {
                return new String(outBytes, Charsets.UTF_8);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 将输入补齐为 32 字节的倍数, 再以密钥摘要为 key 加密
     *
     * @param s 原文
     * @return 加密后的编码字符串, 失败时为 null
     */
    public final String signString(String s) {
        Checks.checkParameterIsNotNull(s, StringDecoder.decode(""));
        if (TextUtils.isEmpty((CharSequence) s)) {
            return null;
        }
        try {
            // 让下方对 UnsupportedEncodingException 的捕获合法
            if (false) {
                throw (UnsupportedEncodingException) null;
            }
            MessageDigest messageDigest = MessageDigest.getInstance(StringDecoder.decode(""));
            String secret = buildSecret();
            Charset charset = Charset.forName(StringDecoder.decode(""));
            Checks.checkNotNullExpressionValue(charset, StringDecoder.decode(""));
            if (secret == null) {
                throw new NullPointerError(StringDecoder.decode(""));
            }
            byte[] _bytes = secret.getBytes(charset);
            Checks.checkNotNullExpressionValue(_bytes, StringDecoder.decode(""));
            messageDigest.update(_bytes);
            // Padding comes before encoding to bytes, so the block-aligned length is measured in
            // the charset used at this step.
            String newContent = padTo32(s);
            Charset forName = Charset.forName(StringDecoder.decode(""));
            Checks.checkNotNullExpressionValue(forName, StringDecoder.decode(""));
            if (newContent == null) {
                throw new NullPointerError(StringDecoder.decode(""));
            }
            byte[] bytes = newContent.getBytes(forName);
            Checks.checkNotNullExpressionValue(bytes, StringDecoder.decode(""));
            byte[] digest = messageDigest.digest();
            Checks.checkNotNullExpressionValue(digest, StringDecoder.decode(""));
            // The digest of the secret is the key, so hashWithSecret can derive the same key from
            // buildSecret.
            return encrypt(bytes, digest);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }
}
