/*
 * Enum of countries used for region rules, where each constant carries an ISO 3166 two-letter
 * code, a locale string and the mobile country codes that identify it, all read through the
 * CountryInfo getters. A caller holding a SIM or network MCC can find its country by checking each
 * constant's getCountryMcc array, and a country may own more than one code.
 */
package app.tracking;

/**
 * Countries the app groups for region rules (the US list and the GDPR list in CountryLists):
 * ISO 3166 code, locale, and the ITU mobile country codes (MCC) of each.
 */
public enum CountryCode implements CountryInfo {
    /**
     * The United States owns seven codes, 310 through 316, so an MCC of "313" matches this
     * constant as well as "310" does.
     */
    United_States("US", "en_US", new String[]{"310", "311", "312", "313", "314", "315", "316"}),
    German("DE", "de_DE", new String[]{"262"}),
    Netherlands("NL", "nl_NL", new String[]{"204"}),
    Belgium("BE", "nl_BE", new String[]{"206"}),
    Luxembourg("LU", "fr_LU", new String[]{"270"}),
    France("FR", "fr_FR", new String[]{"208"}),
    Italy("IT", "it_IT", new String[]{"222"}),
    Denmark("DK", "da_DK", new String[]{"238"}),
    /**
     * The United Kingdom has two codes, 234 and 235, and is the only constant besides the United
     * States with more than one.
     */
    United_Kingdom("GB", "en_GB", new String[]{"234", "235"}),
    Ireland("IE", "en_IE", new String[]{"272"}),
    Greece("GR", "el_GR", new String[]{"202"}),
    Spain("ES", "es_ES", new String[]{"214"}),
    Portugal("PT", "pt_PT", new String[]{"268"}),
    Sweden("SE", "sv_SE", new String[]{"240"}),
    Finland("FI", "fi_FI", new String[]{"244"}),
    Austria("AT", "de_AT", new String[]{"232"}),
    Cyprus("CY", "el_CY", new String[]{"280"}),
    Estonia("EE", "et_EE", new String[]{"248"}),
    Latvia("LV", "lv_LV", new String[]{"247"}),
    Lithuania("LT", "lt_LT", new String[]{"246"}),
    Poland("PL", "pl_PL", new String[]{"260"}),
    Czech_Republic("CZ", "cs_CZ", new String[]{"230"}),
    Slovakia("SK", "sk_SK", new String[]{"231"}),
    Slovenia("SI", "sl_SI", new String[]{"293"}),
    Hungary("HU", "hu_HU", new String[]{"216"}),
    Malta("MT", "mt_MT", new String[]{"278"}),
    Romania("RO", "ro_RO", new String[]{"226"}),
    Bulgaria("BG", "bg_BG", new String[]{"284"}),
    Croatia("HR", "hr_HR", new String[]{"219"}),
    Iceland("IS", "is_IS", new String[]{"274"}),
    Liechtenstein("LI", "de_LI", new String[]{"295"}),
    Norway("NO", "nb_NO", new String[]{"242"}),
    Switzerland("CH", "de_CH", new String[]{"228"});

    private final String countryCode;
    private final String locale;
    /**
     * This array is shared by the enum constant for the life of the process, so it is never handed
     * out directly.
     */
    private final String[] countryMcc;

    CountryCode(String countryCode, String locale, String[] countryMcc) {
        this.countryCode = countryCode;
        this.locale = locale;
        this.countryMcc = countryMcc;
    }

    @Override
    public String getCountryCode() {
        return countryCode;
    }

    @Override
    public String getLocale() {
        return locale;
    }

    @Override
    public String[] getCountryMcc() {
        // Returns a copy of the array, so a caller that overwrites or sorts the result leaves the
        // constant's own codes unchanged.
        return countryMcc.clone();
    }
}
