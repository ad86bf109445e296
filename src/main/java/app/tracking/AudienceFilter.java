/*
 * Evaluates audience filter conditions against a string or numeric value and returns TRUE, FALSE,
 * or null when the filter or the value cannot be evaluated. String checks go through
 * evaluateStringFilter, which checks the filter and normalises case before calling matchString.
 * Numeric checks go through evaluateLong, evaluateDouble or evaluateNumericString, which wrap the
 * value in a BigDecimal and call compareNumeric with a tolerance. Subclasses supply getType and
 * isNegated, and negateBoolean flips a result while keeping null as null.
 */
package app.tracking;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.VisibleForTesting;
import com.google.android.gms.internal.measurement.zzbj;
import com.google.android.gms.measurement.internal.zzew;
import com.google.android.gms.measurement.internal.zzki;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

abstract class AudienceFilter {
    int index;
    /**
     * The constructor leaves this field and the next three null; it only sets name and index.
     */
    Long longValue;
    Boolean booleanResult;
    Boolean negatedResult;
    Long timestamp;
    String name;

    AudienceFilter(String str, int i) {
        this.name = str;
        this.index = i;
    }

    @VisibleForTesting
    static Boolean negateBoolean(Boolean value, boolean negate) {
        // A null input stays null, so an unevaluated condition never becomes a definite result
        // when it is negated.
        if (value == null) {
            return null;
        }
        // Acts as an exclusive-or: TRUE with negate set gives FALSE, and FALSE with negate set
        // gives TRUE.
        return Boolean.valueOf(value.booleanValue() != negate);
    }

    @VisibleForTesting
    static Boolean evaluateStringFilter(String str, zzbj.zzf filter, zzew logger) {
        String upperCase;
        List<String> arrayList;
        Preconditions.checkNotNull(filter);
        if (str == null) {
            return null;
        }
        // Gives null when filter.zza() is false or the match type is UNKNOWN_MATCH_TYPE.
        if (!filter.zza() || filter.zzb() == zzbj.zzf.zzb.UNKNOWN_MATCH_TYPE) {
            return null;
        }
        // IN_LIST needs at least one list entry (zzh() above 0), and every other type needs
        // filter.zzc() to be true. Otherwise the result is null.
        if (filter.zzb() == zzbj.zzf.zzb.IN_LIST) {
            if (filter.zzh() == 0) {
                return null;
            }
        } else if (!filter.zzc()) {
            return null;
        }
        zzbj.zzf.zzb matchType = filter.zzb();
        boolean caseSensitive = filter.zzf();
        // The expression is upper-cased only for case-insensitive matches other than REGEXP and
        // IN_LIST. A regex keeps its text and gets case-insensitive flags instead, and IN_LIST
        // compares against the list rather than this value.
        if (caseSensitive || matchType == zzbj.zzf.zzb.REGEXP || matchType == zzbj.zzf.zzb.IN_LIST) {
            upperCase = filter.zzd();
        } else {
            upperCase = filter.zzd().toUpperCase(Locale.ENGLISH);
        }
        if (filter.zzh() == 0) {
            arrayList = null;
        } else {
            List<String> values = filter.zzg();
            // For case-insensitive matching, list entries are upper-cased into a new read-only
            // list so they line up with the upper-cased subject in matchString.
            if (caseSensitive) {
                arrayList = values;
            } else {
                arrayList = new ArrayList<>(values.size());
                for (String value : values) {
                    arrayList.add(value.toUpperCase(Locale.ENGLISH));
                }
                arrayList = Collections.unmodifiableList(arrayList);
            }
        }
        // Only REGEXP passes the expression as the pattern argument; every other type passes null
        // there.
        return matchString(str, matchType, caseSensitive, upperCase, arrayList, matchType == zzbj.zzf.zzb.REGEXP ? upperCase : null, logger);
    }

    private static Boolean matchString(String str, zzbj.zzf.zzb matchType, boolean caseSensitive, String expected, List<String> list, String pattern, zzew logger) {
        int i;
        if (str == null) {
            return null;
        }
        // Gives null when the input needed by the match type is missing: an empty or null list for
        // IN_LIST, or a null expression for any other type.
        if (matchType == zzbj.zzf.zzb.IN_LIST) {
            if (list == null || list.size() == 0) {
                return null;
            }
        } else if (expected == null) {
            return null;
        }
        // Case-insensitive non-regex matches upper-case the subject with the English locale, so
        // "Hello" with BEGINS_WITH "he" becomes "HELLO".startsWith("HE"), which is TRUE.
        if (!caseSensitive && matchType != zzbj.zzf.zzb.REGEXP) {
            str = str.toUpperCase(Locale.ENGLISH);
        }
        // 66 = CASE_INSENSITIVE | UNICODE_CASE
        i = caseSensitive ? 0 : 66;
        switch (matchType) {
            case REGEXP:
                try {
                    // matches() requires the whole string to match, so the pattern "ab" against
                    // "xaby" gives FALSE.
                    return Boolean.valueOf(Pattern.compile(pattern, i).matcher(str).matches());
                } catch (PatternSyntaxException e) {
                    // An invalid pattern is logged when a logger is given, and gives null rather
                    // than FALSE.
                    if (logger != null) {
                        logger.ccu().ccc("Invalid regular expression in REGEXP audience filter. expression", pattern);
                    }
                    return null;
                }
            case BEGINS_WITH:
                return Boolean.valueOf(str.startsWith(expected));
            case ENDS_WITH:
                return Boolean.valueOf(str.endsWith(expected));
            case PARTIAL:
                return Boolean.valueOf(str.contains(expected));
            case EXACT:
                return Boolean.valueOf(str.equals(expected));
            case IN_LIST:
                return Boolean.valueOf(list.contains(str));
            default:
                return null;
        }
    }

    static Boolean evaluateLong(long value, zzbj.zzd filter) {
        try {
            // A zero tolerance makes EQUAL an exact BigDecimal comparison for whole numbers.
            return compareNumeric(new BigDecimal(value), filter, 0.0d);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static Boolean evaluateDouble(double d, zzbj.zzd filter) {
        try {
            // Math.ulp(d) is the tolerance for EQUAL. new BigDecimal throws NumberFormatException
            // for NaN or infinity, so those values give null.
            return compareNumeric(new BigDecimal(d), filter, Math.ulp(d));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static Boolean evaluateNumericString(String str, zzbj.zzd filter) {
        // Strings that zzki.ccc rejects give null before any parsing happens.
        if (!zzki.ccc(str)) {
            return null;
        }
        try {
            return compareNumeric(new BigDecimal(str), filter, 0.0d);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @VisibleForTesting
    private static Boolean compareNumeric(BigDecimal number, zzbj.zzd filter, double d) {
        BigDecimal target;
        BigDecimal lower;
        BigDecimal upper;
        Preconditions.checkNotNull(filter);
        // Gives null when filter.zza() is false or the comparison type is UNKNOWN_COMPARISON_TYPE.
        if (!filter.zza() || filter.zzb() == zzbj.zzd.zza.UNKNOWN_COMPARISON_TYPE) {
            return null;
        }
        // BETWEEN needs both bounds, checked by zzg() and zzi() and read from zzh() and zzj().
        // Every other type needs one target, checked by zze() and read from zzf(). A bound that is
        // missing or unparsable gives null.
        if (filter.zzb() == zzbj.zzd.zza.BETWEEN) {
            if (!filter.zzg() || !filter.zzi()) {
                return null;
            }
        } else if (!filter.zze()) {
            return null;
        }
        zzbj.zzd.zza comparisonType = filter.zzb();
        if (filter.zzb() == zzbj.zzd.zza.BETWEEN) {
            if (!zzki.ccc(filter.zzh()) || !zzki.ccc(filter.zzj())) {
                return null;
            }
            try {
                lower = new BigDecimal(filter.zzh());
                upper = new BigDecimal(filter.zzj());
                target = null;
            } catch (NumberFormatException e) {
                return null;
            }
        } else if (!zzki.ccc(filter.zzf())) {
            return null;
        } else {
            try {
                target = new BigDecimal(filter.zzf());
                upper = null;
                lower = null;
            } catch (NumberFormatException e) {
                return null;
            }
        }
        if (comparisonType == zzbj.zzd.zza.BETWEEN) {
            if (lower == null) {
                return null;
            }
        } else if (target == null) {
            return null;
        }
        switch (comparisonType) {
            case LESS_THAN:
                // BigDecimal.compareTo returns only -1, 0 or 1, so the checks against -1 and 1
                // mean strictly less and strictly greater. Scale is ignored, so 2.0 equals 2.
                return Boolean.valueOf(number.compareTo(target) == -1);
            case GREATER_THAN:
                return Boolean.valueOf(number.compareTo(target) == 1);
            case EQUAL:
                // With a tolerance d the result is TRUE only when the number lies strictly inside
                // target plus or minus 2d. For d = ulp(1.0), about 2.22e-16, and target 1, the
                // window is 1 ± 4.44e-16.
                if (d != 0.0d) {
                    if (number.compareTo(target.subtract(new BigDecimal(d).multiply(new BigDecimal(2)))) != 1 || number.compareTo(target.add(new BigDecimal(d).multiply(new BigDecimal(2)))) != -1) {
                        return false;
                    }
                    return true;
                } else if (number.compareTo(target) == 0) {
                    return true;
                } else {
                    return false;
                }
            case BETWEEN:
                // Both bounds are inclusive, so 5 is BETWEEN 5 and 10. If the lower bound is
                // greater than the upper, every number gives FALSE.
                if (number.compareTo(lower) == -1 || number.compareTo(upper) == 1) {
                    return false;
                }
                return true;
            default:
                return null;
        }
    }

    abstract int getType();

    abstract boolean isNegated();
}
