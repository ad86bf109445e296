/*
 * Exposes, through a single instance, two locale tags and the first two of its decoded text
 * constants. The tags are computed once in the static block from Locale.US and Locale.ENGLISH.
 * Static initializers run in textual order, so the text constants are decoded after both the
 * static block and the instance field.
 */
package app.tracking;

import java.util.Locale;

public final class PrivacyStrings {
    /**
     * Declared final with no initializer, so the static block's assignment is the only one, as
     * Java requires.
     */
    private static final String usLocaleTag;

    /**
     * Instance getters over static values, so every caller of instance sees the same strings.
     */
    public final String getUsLocaleTag() {
        return usLocaleTag;
    }

    private static final String englishLocaleTag;

    public final String getEnglishLocaleTag() {
        return englishLocaleTag;
    }

    public final String getTextConstant01() {
        return textConstant01;
    }

    public final String getTextConstant02() {
        return textConstant02;
    }

    /**
     * Private, so instance below is the only object of this class.
     */
    private PrivacyStrings() {

    }
    static {
        // Locale tags derived from Locale.US and Locale.ENGLISH
        String usLocale = Locale.US.toString();
        // Locale.US.toString() is en_US; it passes through StringUtils.replace with two decoded
        // strings and the extra arguments false, 4 and null, and the English tag below goes
        // through the identical call.
        usLocaleTag = StringUtils.replace(usLocale, StringDecoder.decode(""), StringDecoder.decode(""), false, 4, null);

        String englishLocale = Locale.ENGLISH.toString();
        // Locale.ENGLISH.toString() has no country part, only the language code en.
        englishLocaleTag = StringUtils.replace(englishLocale, StringDecoder.decode(""), StringDecoder.decode(""), false, 4, null);
    }

    /**
     * Created after the locale tags are set and before the text constants are decoded; the private
     * constructor reads neither, so this order does not affect it.
     */
    public static final PrivacyStrings instance = new PrivacyStrings();

    /**
     * Non-final statics decoded once during class initialization.
     */
    private static String textConstant01 = StringDecoder.decode("");
    private static String textConstant02= StringDecoder.decode("");
    private static String textConstant03= StringDecoder.decode("");
    private static String textConstant04= StringDecoder.decode("");
    private static String textConstant05= StringDecoder.decode("");
    private static String textConstant06= StringDecoder.decode("");
    private static String textConstant07= StringDecoder.decode("");
    private static String textConstant08= StringDecoder.decode("");
    private static String textConstant09= StringDecoder.decode("");
    private static String textConstant10= StringDecoder.decode("");
    private static String textConstant11= StringDecoder.decode("");
    private static String textConstant12= StringDecoder.decode("");
    private static String textConstant13= StringDecoder.decode("");
    private static String textConstant14= StringDecoder.decode("");
    private static String textConstant15= StringDecoder.decode("");
    private static String textConstant16= StringDecoder.decode("");
    private static String textConstant17= StringDecoder.decode("");
    private static String textConstant18= StringDecoder.decode("");
    private static String textConstant19= StringDecoder.decode("");
    private static String textConstant20= StringDecoder.decode("");
    private static String textConstant21= StringDecoder.decode("");
    private static String textConstant22= StringDecoder.decode("");
    private static String textConstant23= StringDecoder.decode("");
    private static String textConstant24= StringDecoder.decode("");
    private static String textConstant25= StringDecoder.decode("");
    private static String textConstant26= StringDecoder.decode("");
    private static String textConstant27= StringDecoder.decode("");
    private static String textConstant28= StringDecoder.decode("");
    private static String textConstant29= StringDecoder.decode("");
    private static String textConstant30= StringDecoder.decode("");
    private static String textConstant31= StringDecoder.decode("");
    private static String textConstant32= StringDecoder.decode("");
    private static String textConstant33= StringDecoder.decode("");
    private static String textConstant34= StringDecoder.decode("");
    private static String textConstant35= StringDecoder.decode("");
    private static String textConstant36= StringDecoder.decode("");
    private static String textConstant37= StringDecoder.decode("");
    private static String textConstant38= StringDecoder.decode("");
    private static String textConstant39= StringDecoder.decode("");
    private static String textConstant40= StringDecoder.decode("");
    private static String textConstant41= StringDecoder.decode("");
    private static String textConstant42= StringDecoder.decode("");
    private static String textConstant43= StringDecoder.decode("");
    private static String textConstant44= StringDecoder.decode("");
    private static String textConstant45= StringDecoder.decode("");
    private static String textConstant46= StringDecoder.decode("");
    private static String textConstant47= StringDecoder.decode("");
    private static String textConstant48= StringDecoder.decode("");
    private static String textConstant49= StringDecoder.decode("");
    private static String textConstant50= StringDecoder.decode("");
    private static String textConstant51= StringDecoder.decode("");
}
