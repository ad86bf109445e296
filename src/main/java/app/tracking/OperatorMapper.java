package app.tracking;

import java.util.Locale;

/**
 * Turns what the region detector reads (the SIM operator's mobile country code, a locale tag such as
 * "de_de" or "en-gb", the system's ISO country) into an ISO 3166 country code, using the country table
 * in CountryCode. Unknown inputs map to "".
 */
public final class OperatorMapper {
    public static final Companion Companion = new Companion(null);

    private OperatorMapper() {
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(ConstructorMarker marker) {
            this();
        }

        /** Mobile country code (first three digits of the operator code) to country code. */
        public final String mapOperator(String mcc) {
            if (mcc == null) {
                return "";
            }
            String code = mcc.trim();
            for (CountryCode country : CountryCode.values()) {
                for (String countryMcc : country.getCountryMcc()) {
                    if (countryMcc.equals(code)) {
                        return country.getCountryCode();
                    }
                }
            }
            return "";
        }

        /** Locale tag ("language_COUNTRY" or "language-COUNTRY", any case) to country code. */
        public final String mapLocaleTag(String localeTag) {
            if (localeTag == null) {
                return "";
            }
            String tag = localeTag.trim().replace('-', '_');
            for (CountryCode country : CountryCode.values()) {
                if (country.getLocale().equalsIgnoreCase(tag)) {
                    return country.getCountryCode();
                }
            }
            int sep = tag.lastIndexOf('_');
            if (sep < 0 || sep == tag.length() - 1) {
                return "";
            }
            return mapCountry(tag.substring(sep + 1));
        }

        /** ISO country as the system reports it to the upper-case two-letter code. */
        public final String mapCountry(String isoCountry) {
            if (isoCountry == null) {
                return "";
            }
            String code = isoCountry.trim().toUpperCase(Locale.US);
            for (CountryCode country : CountryCode.values()) {
                if (country.getCountryCode().equalsIgnoreCase(code)) {
                    return code;
                }
            }
            return "";
        }
    }
}
