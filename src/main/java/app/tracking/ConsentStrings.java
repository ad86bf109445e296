/*
 * Holds fixed strings and string arrays that StringDecoder produces once, when the class is first
 * initialised. Later reads return those same objects.
 */
package app.tracking;

public final class ConsentStrings {
    /**
     * These values come from a method call, so they are not compile-time constants. Callers read
     * them at run time, and the first read triggers this class's initialisation, which fills every
     * field in declaration order.
     */
    public static final String publicString01 = StringDecoder.decode("");
    public static final String publicString02 = StringDecoder.decode("");
    public static final String publicString03 = StringDecoder.decode("");
    private static final String constant01 = StringDecoder.decode("");
    private static final String constant02 = StringDecoder.decode("");
    private static final String constant03 = StringDecoder.decode("");
    private static final String constant04 = StringDecoder.decode("");
    private static final String constant05 = StringDecoder.decode("");
    private static final String constant06 = StringDecoder.decode("");
    private static final String constant07 = StringDecoder.decode("");
    private static final String constant08 = StringDecoder.decode("");
    private static final String constant09 = StringDecoder.decode("");
    private static final String constant10 = StringDecoder.decode("");
    private static final String constant11 = StringDecoder.decode("");
    private static final String constant12 = StringDecoder.decode("");
    private static final String constant13 = StringDecoder.decode("");
    private static final String constant14 = StringDecoder.decode("");
    private static final String constant15 = StringDecoder.decode("");
    private static final String constant16 = StringDecoder.decode("");
    private static final String constant17 = StringDecoder.decode("");
    private static final String constant18 = StringDecoder.decode("");
    private static final String constant19 = StringDecoder.decode("");
    private static final String constant20 = StringDecoder.decode("");
    private static final String constant21 = StringDecoder.decode("");
    private static final String constant22 = StringDecoder.decode("");
    private static final String constant23 = StringDecoder.decode("");
    private static final String constant24 = StringDecoder.decode("");
    private static final String constant25 = StringDecoder.decode("");
    private static final String constant26 = StringDecoder.decode("");
    private static final String constant27 = StringDecoder.decode("");
    private static final String constant28 = StringDecoder.decode("");
    private static final String constant29 = StringDecoder.decode("");
    private static final String constant30 = StringDecoder.decode("");
    private static final String constant31 = StringDecoder.decode("");
    private static final String constant32 = StringDecoder.decode("");
    private static final String constant33 = StringDecoder.decode("");
    private static final String constant34 = StringDecoder.decode("");
    private static final String constant35 = StringDecoder.decode("");
    private static final String constant36 = StringDecoder.decode("");
    private static final String constant37 = StringDecoder.decode("");
    private static final String constant38 = StringDecoder.decode("");
    private static final String constant39 = StringDecoder.decode("");
    private static final String constant40 = StringDecoder.decode("");
    /**
     * INSTANCE is created before the arrays below are assigned. This only works while the private
     * constructor stays empty, because code in it would still see those arrays as null.
     */
    public static final ConsentStrings INSTANCE = new ConsentStrings();

    private static final String[] stringList33 = new String[]{StringDecoder.decode(""), StringDecoder.decode("")};
    /**
     * Seven entries. Most of the other arrays hold one, and stringList09 holds two.
     */
    private static final String[] stringList01 = new String[]{StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")};
    private static final String[] stringList02 = new String[]{StringDecoder.decode("")};
    private static final String[] stringList03 = new String[]{StringDecoder.decode("")};
    private static final String[] stringList04 = new String[]{StringDecoder.decode("")};
    private static final String[] stringList05 = new String[]{StringDecoder.decode("")};
    private static final String[] stringList06 = new String[]{StringDecoder.decode("")};
    private static final String[] stringList07 = new String[]{StringDecoder.decode("")};
    private static final String[] stringList08 = new String[]{StringDecoder.decode("")};
    private static final String[] stringList09 = new String[]{StringDecoder.decode(""), StringDecoder.decode("")};
    private static final String[] stringList10 = new String[]{StringDecoder.decode("")};
    private static final String[] stringList11 = new String[]{StringDecoder.decode("")};
    private static final String[] stringList12 = new String[]{StringDecoder.decode("")};
    private static final String[] stringList13 = new String[]{StringDecoder.decode("")};
    private static final String[] stringList14 = new String[]{StringDecoder.decode("")};
    private static final String[] stringList15 = new String[]{StringDecoder.decode("")};
    private static final String[] stringList16 = new String[]{StringDecoder.decode("")};
    private static final String[] stringList17 = new String[]{StringDecoder.decode("")};
    private static final String[] stringList18 = new String[]{StringDecoder.decode("")};
    private static final String[] stringList19 = new String[]{StringDecoder.decode("")};
    private static final String[] stringList20 = new String[]{StringDecoder.decode("")};
    private static final String[] stringList21 = new String[]{StringDecoder.decode("")};
    private static final String[] stringList22 = new String[]{StringDecoder.decode("")};
    private static final String[] stringList23 = new String[]{StringDecoder.decode("")};
    private static final String[] stringList24 = new String[]{StringDecoder.decode("")};
    private static final String[] stringList25 = new String[]{StringDecoder.decode("")};
    private static final String[] stringList26 = new String[]{StringDecoder.decode("")};
    private static final String[] stringList27 = new String[]{StringDecoder.decode("")};
    private static final String[] stringList28 = new String[]{StringDecoder.decode("")};
    private static final String[] stringList29 = new String[]{StringDecoder.decode("")};
    private static final String[] stringList30 = new String[]{StringDecoder.decode("")};
    private static final String[] stringList31 = new String[]{StringDecoder.decode("")};
    private static final String[] stringList32 = new String[]{StringDecoder.decode("")};
    private static final String[] stringList34 = new String[]{StringDecoder.decode("")};

    private ConsentStrings() {
    }

    /**
     * Returns the internal array itself rather than a copy. A caller that writes into it changes
     * what every later caller sees, and the same holds for each getter below.
     */
    public final String[] getStringList01() {
        return stringList01;
    }

    public final String[] getStringList02() {
        return stringList02;
    }

    public final String[] getStringList03() {
        return stringList03;
    }

    public final String[] getStringList04() {
        return stringList04;
    }

    public final String[] getStringList05() {
        return stringList05;
    }

    public final String[] getStringList06() {
        return stringList06;
    }

    public final String[] getStringList07() {
        return stringList07;
    }

    public final String[] getStringList08() {
        return stringList08;
    }

    public final String[] getStringList09() {
        return stringList09;
    }

    public final String[] getStringList10() {
        return stringList10;
    }

    public final String[] getStringList11() {
        return stringList11;
    }

    public final String[] getStringList12() {
        return stringList12;
    }

    public final String[] getStringList13() {
        return stringList13;
    }

    public final String[] getStringList14() {
        return stringList14;
    }

    public final String[] getStringList15() {
        return stringList15;
    }

    public final String[] getStringList16() {
        return stringList16;
    }

    public final String[] getStringList17() {
        return stringList17;
    }

    public final String[] getStringList18() {
        return stringList18;
    }

    public final String[] getStringList19() {
        return stringList19;
    }

    public final String[] getStringList20() {
        return stringList20;
    }

    public final String[] getStringList21() {
        return stringList21;
    }

    public final String[] getStringList22() {
        return stringList22;
    }

    public final String[] getStringList23() {
        return stringList23;
    }

    public final String[] getStringList24() {
        return stringList24;
    }

    public final String[] getStringList25() {
        return stringList25;
    }

    public final String[] getStringList26() {
        return stringList26;
    }

    public final String[] getStringList27() {
        return stringList27;
    }

    public final String[] getStringList28() {
        return stringList28;
    }

    public final String[] getStringList29() {
        return stringList29;
    }

    public final String[] getStringList30() {
        return stringList30;
    }

    public final String[] getStringList31() {
        return stringList31;
    }

    public final String[] getStringList32() {
        return stringList32;
    }

    public final String[] getStringList34() {
        return stringList34;
    }
}
