/*
 * Supplies two fixed groups of CountryInfo values built from CountryCode constants. One group
 * holds only the United States; the other holds 32 European countries. Both arrays are filled once
 * at class initialisation.
 */
package app.tracking;

public final class CountryLists {
    public static final String publicString01 = StringDecoder.decode("");
    public static final String publicString02 = StringDecoder.decode("");
    public static final String publicString03 = StringDecoder.decode("");

    public static final CountryLists INSTANCE = new CountryLists();


    /**
     * Each cast is checked at run time. A CountryCode value that is not a CountryInfo would fail
     * with ClassCastException when this class is first initialised.
     */
    private static final CountryInfo[] usCountries = new CountryInfo[]{(CountryInfo) CountryCode.United_States};

    /**
     * Lists the 27 EU member states plus the United Kingdom, Iceland, Liechtenstein, Norway and
     * Switzerland, kept in this order with Germany first.
     */
    private static final CountryInfo[] gdprCountries = new CountryInfo[]{
            (CountryInfo) CountryCode.German,
            (CountryInfo) CountryCode.Netherlands,
            (CountryInfo) CountryCode.Belgium,
            (CountryInfo) CountryCode.Luxembourg,
            (CountryInfo) CountryCode.France,
            (CountryInfo) CountryCode.Italy,
            (CountryInfo) CountryCode.Denmark,
            (CountryInfo) CountryCode.United_Kingdom,
            (CountryInfo) CountryCode.Ireland,
            (CountryInfo) CountryCode.Greece,
            (CountryInfo) CountryCode.Spain,
            (CountryInfo) CountryCode.Portugal,
            (CountryInfo) CountryCode.Sweden,
            (CountryInfo) CountryCode.Finland,
            (CountryInfo) CountryCode.Austria,
            (CountryInfo) CountryCode.Cyprus,
            (CountryInfo) CountryCode.Estonia,
            (CountryInfo) CountryCode.Latvia,
            (CountryInfo) CountryCode.Lithuania,
            (CountryInfo) CountryCode.Poland,
            (CountryInfo) CountryCode.Czech_Republic,
            (CountryInfo) CountryCode.Slovakia,
            (CountryInfo) CountryCode.Slovenia,
            (CountryInfo) CountryCode.Hungary,
            (CountryInfo) CountryCode.Malta,
            (CountryInfo) CountryCode.Romania,
            (CountryInfo) CountryCode.Bulgaria,
            (CountryInfo) CountryCode.Croatia,
            (CountryInfo) CountryCode.Iceland,
            (CountryInfo) CountryCode.Liechtenstein,
            (CountryInfo) CountryCode.Norway,
            (CountryInfo) CountryCode.Switzerland
    };

    private CountryLists() {
    }

    /**
     * Both getters hand out the internal arrays, so replacing an element affects every other
     * caller.
     */
    public final CountryInfo[] getUsCountries() {
        return usCountries;
    }

    public final CountryInfo[] getGdprCountries() {
        return gdprCountries;
    }
}
