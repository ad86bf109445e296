package app.tracking;

/**
 * Lookup tables RegionResolver searches (Arrays.binarySearch, so each is sorted): the mobile
 * country codes and the locale tags that put a device in the EU or the Asia-Pacific region.
 */
public final class LocaleStrings {
    public static final LocaleStrings shared = new LocaleStrings();

    /** Mobile country codes of the EU region (EEA, UK, Switzerland), sorted. */
    private final String[] symbolsPrimary = new String[]{
            "202", "204", "206", "208", "214", "216", "219", "222", "226", "228", "230", "231",
            "232", "234", "235", "238", "240", "242", "244", "246", "247", "248", "260", "262",
            "268", "270", "272", "274", "278", "280", "284", "293", "295"
    };

    /** Mobile country codes of the Asia-Pacific region, sorted. */
    private final String[] symbolsSecondary = new String[]{
            "404", "405", "410", "413", "414", "429", "440", "441", "450", "452", "454", "455",
            "456", "457", "460", "466", "470", "502", "505", "510", "515", "520", "525", "528",
            "530"
    };

    /** Locale tags (language and country, "_" or "-") of the EU region, sorted. */
    private final String[] symbolsTertiary = new String[]{
            "bg-BG", "bg_BG", "ca-ES", "ca_ES", "cs-CZ", "cs_CZ", "da-DK", "da_DK", "de-AT",
            "de-CH", "de-DE", "de-LI", "de-LU", "de_AT", "de_CH", "de_DE", "de_LI", "de_LU",
            "el-CY", "el-GR", "el_CY", "el_GR", "en-GB", "en-IE", "en-MT", "en_GB", "en_IE",
            "en_MT", "es-ES", "es_ES", "et-EE", "et_EE", "fi-FI", "fi_FI", "fr-BE", "fr-CH",
            "fr-FR", "fr-LU", "fr_BE", "fr_CH", "fr_FR", "fr_LU", "ga-IE", "ga_IE", "hr-HR",
            "hr_HR", "hu-HU", "hu_HU", "is-IS", "is_IS", "it-CH", "it-IT", "it_CH", "it_IT",
            "lb-LU", "lb_LU", "lt-LT", "lt_LT", "lv-LV", "lv_LV", "mt-MT", "mt_MT", "nb-NO",
            "nb_NO", "nl-BE", "nl-NL", "nl_BE", "nl_NL", "no-NO", "no_NO", "pl-PL", "pl_PL",
            "pt-PT", "pt_PT", "ro-RO", "ro_RO", "sk-SK", "sk_SK", "sl-SI", "sl_SI", "sv-FI",
            "sv-SE", "sv_FI", "sv_SE"
    };

    /** Locale tags of the Asia-Pacific region, sorted. */
    private final String[] symbolsQuaternary = new String[]{
            "bn-BD", "bn_BD", "en-AU", "en-HK", "en-IN", "en-NZ", "en-PH", "en-PK", "en-SG",
            "en_AU", "en_HK", "en_IN", "en_NZ", "en_PH", "en_PK", "en_SG", "fil-PH", "fil_PH",
            "hi-IN", "hi_IN", "id-ID", "id_ID", "in-ID", "in_ID", "ja-JP", "ja_JP", "km-KH",
            "km_KH", "ko-KR", "ko_KR", "lo-LA", "lo_LA", "ms-MY", "ms_MY", "my-MM", "my_MM",
            "ne-NP", "ne_NP", "si-LK", "si_LK", "th-TH", "th_TH", "ur-PK", "ur_PK", "vi-VN",
            "vi_VN", "zh-CN", "zh-HK", "zh-MO", "zh-SG", "zh-TW", "zh_CN", "zh_HK", "zh_MO",
            "zh_SG", "zh_TW"
    };

    private LocaleStrings() {
    }

    public final String[] getSymbolsPrimary() {
        return symbolsPrimary;
    }

    public final String[] getSymbolsSecondary() {
        return symbolsSecondary;
    }

    public final String[] getSymbolsTertiary() {
        return symbolsTertiary;
    }

    public final String[] getSymbolsQuaternary() {
        return symbolsQuaternary;
    }
}
