/*
 * Wraps Kotlin's StringsKt text helpers as static Java methods. Each plain overload forwards its
 * arguments unchanged; each overload taking an int mask first resets the parameters whose bit is
 * set to their default (false or 0) and then calls the plain form, and the $default and Default
 * spellings forward to those mask forms.
 */
package app.tracking;

import java.util.List;

import kotlin.text.StringsKt;

/**
 * String extension functions (contains, indexOf, startsWith, replace, split, ...), with the
 * {@code $default} bridge forms: the int mask marks the optional parameters left at their default.
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }

    public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase, int mask, Object marker) {
        // Bit 2 marks ignoreCase as omitted: contains$default("Ab", "a", true, 2, null) searches
        // case-sensitively and returns false.
        if ((mask & 2) != 0) {
            ignoreCase = false;
        }
        return contains(text, other, ignoreCase);
    }

    public static boolean contains$default(CharSequence text, CharSequence other, boolean ignoreCase, int mask, Object marker) {
        return contains(text, other, ignoreCase, mask, marker);
    }

    public static boolean containsDefault(CharSequence text, char c, boolean ignoreCase, int mask, Object marker) {
        if ((mask & 2) != 0) {
            ignoreCase = false;
        }
        return StringsKt.contains(text, c, ignoreCase);
    }

    /**
     * The flag alone decides: equal and equalsIgnoreCase pass it through unchanged, so
     * equalsIgnoreCase("A", "a", false) is false.
     */
    public static boolean equals(String a, String b, boolean ignoreCase) {
        return StringsKt.equals(a, b, ignoreCase);
    }

    public static boolean equal(String a, String b, boolean ignoreCase) {
        return equals(a, b, ignoreCase);
    }

    public static boolean equalsIgnoreCase(String a, String b, boolean ignoreCase) {
        return equals(a, b, ignoreCase);
    }

    public static int indexOf(CharSequence text, String string, int startIndex, boolean ignoreCase) {
        return StringsKt.indexOf(text, string, startIndex, ignoreCase);
    }

    public static int indexOf(CharSequence text, String string, int startIndex, boolean ignoreCase, int mask, Object marker) {
        // Bit 2 resets startIndex and bit 4 resets ignoreCase; mask 6 with startIndex 5 and
        // ignoreCase true searches from index 0 case-sensitively.
        if ((mask & 2) != 0) {
            startIndex = 0;
        }
        if ((mask & 4) != 0) {
            ignoreCase = false;
        }
        return indexOf(text, string, startIndex, ignoreCase);
    }

    public static int indexOf$default(CharSequence text, String string, int startIndex, boolean ignoreCase, int mask, Object marker) {
        return indexOf(text, string, startIndex, ignoreCase, mask, marker);
    }

    /**
     * Char overload of the $default form; routes to indexOfDefault, which applies the same bits.
     */
    public static int indexOf$default(CharSequence text, char c, int startIndex, boolean ignoreCase, int mask, Object marker) {
        return indexOfDefault(text, c, startIndex, ignoreCase, mask, marker);
    }

    public static int indexOfDefault(CharSequence text, char c, int startIndex, boolean ignoreCase, int mask, Object marker) {
        if ((mask & 2) != 0) {
            startIndex = 0;
        }
        if ((mask & 4) != 0) {
            ignoreCase = false;
        }
        return StringsKt.indexOf(text, c, startIndex, ignoreCase);
    }

    /**
     * True for empty text and for text made only of whitespace.
     */
    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    public static boolean isEmpty(CharSequence text) {
        // Checks length directly, so a null text throws NullPointerException rather than counting
        // as empty.
        return text.length() == 0;
    }

    public static String replace(String text, String oldValue, String newValue, boolean ignoreCase) {
        return StringsKt.replace(text, oldValue, newValue, ignoreCase);
    }

    public static String replace(String text, String oldValue, String newValue, boolean ignoreCase, int mask, Object marker) {
        // Here ignoreCase sits at bit 4; bit 2 has no effect on replace.
        if ((mask & 4) != 0) {
            ignoreCase = false;
        }
        return replace(text, oldValue, newValue, ignoreCase);
    }

    public static String replaceDefault(String text, String oldValue, String newValue, boolean ignoreCase, int mask, Object marker) {
        return replace(text, oldValue, newValue, ignoreCase, mask, marker);
    }

    public static List<String> split(CharSequence text, String[] delimiters, boolean ignoreCase, int limit, int mask, Object marker) {
        // Bit 2 resets ignoreCase and bit 4 resets limit to 0, which StringsKt.split takes as no
        // limit on the number of parts.
        if ((mask & 2) != 0) {
            ignoreCase = false;
        }
        if ((mask & 4) != 0) {
            limit = 0;
        }
        return StringsKt.split(text, delimiters, ignoreCase, limit);
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase, int mask, Object marker) {
        if ((mask & 2) != 0) {
            ignoreCase = false;
        }
        return startsWith(text, prefix, ignoreCase);
    }

    public static boolean startsWith$default(String text, String prefix, boolean ignoreCase, int mask, Object marker) {
        return startsWith(text, prefix, ignoreCase, mask, marker);
    }

    public static String stringPlus(String text, Object other) {
        // Java string concatenation: a null on either side prints as "null", so stringPlus(null,
        // 5) is "null5".
        return text + other;
    }

    public static CharSequence trim(CharSequence text) {
        // Returns a CharSequence with leading and trailing whitespace removed, as Kotlin's trim
        // defines whitespace.
        return StringsKt.trim(text);
    }
}
