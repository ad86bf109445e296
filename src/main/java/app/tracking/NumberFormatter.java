/*
 * Formats an int in two passes. The number is first rendered with a format pattern under
 * Locale.US, and parts matched by two regexes are removed when a search text occurs after the
 * first character. The first-pass text then selects one of three DecimalFormat patterns, depending
 * on whether a marker is present and whether it starts two characters before the end. The original
 * number is formatted again with the chosen pattern.
 */
package app.tracking;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Locale;
import kotlin.text.Regex;

public final class NumberFormatter {
    public static final NumberFormatter instance = new NumberFormatter();

    private NumberFormatter() {
    }

    public static final String formatNumber(int number) {
        Formatter2 companion = Formatter2.INSTANCE;
        Locale locale = Locale.US;
        Checks.checkValueNotNull(locale, StringDecoder.decode(""));
        String pattern = StringDecoder.decode("");
        Object[] objects = new Object[] { Integer.valueOf(number) };
        // Locale.US keeps the characters of this first pass independent of the device locale.
        String result = String.format(locale, pattern, Arrays.copyOf(objects, objects.length));
        Checks.checkValueNotNull(result, StringDecoder.decode(""));
        CharSequence charSequence = (CharSequence)result;
        String searchText = StringDecoder.decode("");
        // The check is > 0, so a match at index 0 does not count as found.
        if (StringUtils.indexOf(charSequence, searchText, 0, false, 6, (Object)null) > 0) {
            String firstRegex = StringDecoder.decode("");
            String replacement = "";
            result = (new Regex(firstRegex)).replace(charSequence, replacement);
            String secondRegex = StringDecoder.decode("");
            charSequence = (CharSequence)result;
            result = (new Regex(secondRegex)).replace(charSequence, replacement);
        }

        String pattern2;
        charSequence = (CharSequence)result;
        if (StringUtils.contains(charSequence, (CharSequence)StringDecoder.decode(""), false, 2, (Object)null)) {
            // indexOf + 2 equal to the length means the marker starts two characters before the
            // end; in a 6-character result that is index 4.
            if (StringUtils.indexOf(charSequence, StringDecoder.decode(""), 0, false, 6, (Object)null) + 2 == result.length()) {
                pattern2 = StringDecoder.decode("");
            } else {
                pattern2 = StringDecoder.decode("");
            }
        } else {
            pattern2 = StringDecoder.decode("");
        }

        // The first pass only picks the pattern; the returned text is formatted from the original
        // number, not from the edited string.
        BigDecimal bigDecimal = new BigDecimal(String.valueOf(number));
        result = (new DecimalFormat(pattern2)).format(bigDecimal);
        Checks.checkValueNotNull(result, StringDecoder.decode(""));
        return result;
    }
}
