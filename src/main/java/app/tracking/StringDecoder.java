package app.tracking;

/**
 * Entry point for the app's hidden strings. Each spelling hands back the string it is given,
 * unchanged; nothing is decoded here.
 */
public final class StringDecoder {

    private StringDecoder() {
    }

    public static String decode(String value) {
        return value;
    }

    public static String ccc(String value) {
        return value;
    }

    public static String obfuscate(String value) {
        return value;
    }
}
