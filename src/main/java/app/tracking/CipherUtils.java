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
        SecretKeySpec key = new SecretKeySpec(keystr, StringDecoder.decode(""));
        Cipher cipher = Cipher.getInstance(StringDecoder.decode(""));
        cipher.init(Cipher.ENCRYPT_MODE, key);// 初始化
        password.getBytes();
        byte[] result;
        byte[] message = password.getBytes(StringDecoder.decode(""));

        ByteArrayOutputStream bos = null;
        GZIPOutputStream gzip = null;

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

        return Codec.encode(cipher.doFinal(result), 8);
    }

    //非对称加密
    static String encryptRsa(byte[] content, String keyDet) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        X509EncodedKeySpec pubX509 = new X509EncodedKeySpec(Codec.decode(keyDet, 8));
        KeyFactory keyf = KeyFactory.getInstance(StringDecoder.decode(""));
        PublicKey pubKey = keyf.generatePublic(pubX509);

        Cipher cipher = Cipher.getInstance(StringDecoder.decode(""));
        cipher.init(Cipher.ENCRYPT_MODE, pubKey);
        return Codec.encode(cipher.doFinal(content), 8);
    }

    //由字符串摘要生成密钥并创建Cipher
    static Cipher createCipher(String randomStr, int encryptMode) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        byte[] data=digestBytes(randomStr);
        SecretKeySpec key = new SecretKeySpec(data, StringDecoder.decode(""));
        Cipher cipher = Cipher.getInstance(StringDecoder.decode(""));
        cipher.init(encryptMode, key);
        return cipher;
    }

    static byte[] randomDigest() throws NoSuchAlgorithmException {
        String seed=UUID.randomUUID().toString();
        MessageDigest digest=MessageDigest.getInstance(StringDecoder.decode(""));
        digest.update(seed.getBytes());
        byte[] result=digest.digest();
        return result;
    }

    private static byte[] digestBytes(String str) throws NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance(StringDecoder.decode(""));
        md.update(str.getBytes());
        return md.digest();
    }

}
