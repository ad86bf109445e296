package app.tracking;

public final class Codec {
    private static int secondaryId;
    private static String secondaryKey;
    private static String primaryKey;
    private static int primaryId;

    public static final String decode(String info) {
        Checks.checkParameterNotNull(info, StringDecoder.decode(""));
        return CryptoHelper.INSTANCE.hashWithSecret(info);
    }

    public static final String encode(String info) {
        Checks.checkParameterNotNull(info, StringDecoder.decode(""));
        return CryptoHelper.INSTANCE.signString(info);
    }

    private Codec() {
    }

    /** Bytes to Base64 text with the given android.util.Base64 flags. */
    public static final String encode(byte[] data, int flags) {
        return android.util.Base64.encodeToString(data, flags);
    }

    /** Base64 text (android.util.Base64 flags) to bytes. */
    public static final byte[] decode(String data, int flags) {
        return android.util.Base64.decode(data, flags);
    }

    public final int getPrimaryId() {
        return primaryId;
    }

    public final String keyFor(int data) {
        return data == primaryId ? primaryKey : data == secondaryId ? secondaryKey : "";
    }

    public final int getSecondaryId() {
        return secondaryId;
    }

    /** The key stored for an id (same as keyFor). */
    public final String decode(int id) {
        return keyFor(id);
    }

    /** Base64 text (as the config's "data" field carries it) to UTF-8 text; null if not Base64. */
    public static final String base64Decode(String data) {
        try {
            return new String(android.util.Base64.decode(data, android.util.Base64.DEFAULT), java.nio.charset.StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** Decrypts a payload the server sent (same as decode(String)). */
    public static final String decodePayload(String payload) {
        return decode(payload);
    }

    static {
        primaryId = 1;
        secondaryId = 2;
        primaryKey = StringDecoder.decode("");
        secondaryKey = StringDecoder.decode("");
    }

    public static final Codec INSTANCE = new Codec();
}
