// Stand-in for Google Analytics for Firebase measurement internals (play-services-measurement) (not the real SDK): only the members this app calls, no network.
package com.google.android.gms.measurement.internal;

import java.util.regex.Pattern;

public final class zzki {
    private static final Pattern NUMERIC = Pattern.compile("[+-]?[0-9]+(\\.[0-9]+)?");

    private zzki() {
    }

    /** True when the string is a plain decimal number that BigDecimal can parse. */
    public static boolean ccc(String value) {
        return value != null && value.length() <= 310 && NUMERIC.matcher(value).matches();
    }
}
