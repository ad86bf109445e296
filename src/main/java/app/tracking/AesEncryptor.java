/*
 * Encrypts a string and returns Base64 text without line breaks. The algorithm name, cipher
 * transformation and charset for the key and IV all come from StringDecoder. The input is
 * zero-padded to the cipher block size and encrypted with the constructor's key and IV. Any
 * exception is printed and turns into a null result.
 */
package app.tracking;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesEncryptor {

    private String algorithm = StringDecoder.decode("");
    private String transformation = StringDecoder.decode("");
    private String key;
    private String iv;

    public AesEncryptor(String key, String iv) {
        this.key = key;
        this.iv = iv;
    }

    public String encrypt(String secretKey) {

        try {

            Cipher aesCipher = Cipher.getInstance(transformation);
            int blockSize = aesCipher.getBlockSize();
            // The input uses the platform default charset, while the key and IV bytes below use
            // the decoded charset name.
            byte[] secretKeyBytes = secretKey.getBytes();
            int paddedLength = secretKeyBytes.length;

            // zero-pad the input up to a whole number of cipher blocks
            if (paddedLength % blockSize != 0) {
                // With a 16-byte block, 20 input bytes give 20 % 16 = 4, so 12 bytes are added for
                // 32; an input of 32 or 0 bytes is left as is.
                paddedLength += (blockSize - (paddedLength % blockSize));
            }

            byte[] paddedKey = new byte[paddedLength];
            System.arraycopy(secretKeyBytes, 0, paddedKey, 0, secretKeyBytes.length);

            byte[] keyBytes = this.key.getBytes(StringDecoder.decode(""));
            // The key's byte length must suit the algorithm, or init throws and encrypt returns
            // null.
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, algorithm);
            byte[] ivBytes = this.iv.getBytes(StringDecoder.decode(""));
            IvParameterSpec ivParameterSpec = new IvParameterSpec(ivBytes);

            aesCipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec);
            byte[] encryptedData = aesCipher.doFinal(paddedKey);
            return Base64.encodeToString(encryptedData, Base64.NO_WRAP);

        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return null;
    }
}
