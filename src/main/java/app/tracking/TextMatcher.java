/*
 * Null-tolerant string equality helpers built on TextUtils.equals, where two nulls match and a
 * null never matches text.
 */
package app.tracking;

import android.text.TextUtils;

public final class TextMatcher {
    public static final boolean matches(String source, String other) {
        return equalsText(source, other);
    }

    public static final boolean equalsAny(String candidate, String... options) {
        // options must be non-null; an empty array yields false.
        Checks.checkParam(options, "arg2");
        for (String option : options) {
            if (equalsText(candidate, option)) {
                return true;
            }
        }
        return false;
    }

    public static final boolean equalsText(String source, String other) {
        return TextUtils.equals(source, other);
    }
}
