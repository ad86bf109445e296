/*
 * Defines 28 public string constants and one private mutable string, each computed by
 * StringDecoder.decode during class initialization. A Holder singleton exposes the private string
 * by calling the static getter.
 */
package app.tracking;

/**
 * Skup string konstanti i vrednost dostupna preko holder-a.
 */
public final class PlatformKeys {
    public static final String KEY_01 = StringDecoder.decode("");
    public static final String KEY_02 = StringDecoder.decode("");
    public static final String KEY_03 = StringDecoder.decode("");
    public static final String KEY_04 = StringDecoder.decode("");
    public static final String KEY_05 = StringDecoder.decode("");
    public static final String KEY_06 = StringDecoder.decode("");
    public static final String KEY_07 = StringDecoder.decode("");
    public static final String KEY_08 = StringDecoder.decode("");
    public static final String KEY_09 = StringDecoder.decode("");
    public static final String KEY_10 = StringDecoder.decode("");
    public static final String KEY_11 = StringDecoder.decode("");
    public static final String KEY_12 = StringDecoder.decode("");
    public static final String KEY_13 = StringDecoder.decode("");
    public static final String KEY_14 = StringDecoder.decode("");
    public static final String KEY_15 = StringDecoder.decode("");
    public static final String KEY_16 = StringDecoder.decode("");
    public static final String KEY_17 = StringDecoder.decode("");
    public static final String KEY_18 = StringDecoder.decode("");
    public static final String KEY_19 = StringDecoder.decode("");
    public static final String KEY_20 = StringDecoder.decode("");
    public static final String KEY_21 = StringDecoder.decode("");
    public static final String KEY_22 = StringDecoder.decode("");
    public static final String KEY_23 = StringDecoder.decode("");
    public static final String KEY_24 = StringDecoder.decode("");
    public static final String KEY_25 = StringDecoder.decode("");
    public static final String KEY_26 = StringDecoder.decode("");
    public static final String KEY_27 = StringDecoder.decode("");
    public static final String KEY_28 = StringDecoder.decode("");

    /**
     * Static initializers run in textual order, so the static block below reassigns this value
     * after the holder exists.
     */
    private static String value = StringDecoder.decode("");

    /**
     * Returns the field's current value, so once class initialization completes it gives the
     * static block's result rather than this declaration's.
     */
    public static final String getValue() {
        return value;
    }

    /**
     * Holder stores no state of its own and delegates each call to the static getter, so it
     * returns whatever value holds at call time.
     */
    public static final class Holder {
        private Holder() {
        }

        public final String getValue() {
            return PlatformKeys.getValue();
        }
    }

    /**
     * The holder is created before the reassignment, but because it reads lazily, it never returns
     * the earlier value to callers outside class initialization.
     */
    public static final Holder holder = new Holder();

    // Vrednost se ponovo postavlja nakon kreiranja holder-a
    static {
        // This is the final assignment during class initialization and replaces the declaration's
        // initial value.
        value = StringDecoder.decode("");
    }
}
