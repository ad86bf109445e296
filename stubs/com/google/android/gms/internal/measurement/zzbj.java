// Stand-in for Google Analytics for Firebase measurement internals (play-services-measurement) (not the real SDK): only the members this app calls, no network.
package com.google.android.gms.internal.measurement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Audience filter definitions: a string filter (zzf) and a numeric filter (zzd). */
public final class zzbj {
    private zzbj() {
    }

    /** String filter: match type, expression, case sensitivity, expression list. */
    public static final class zzf {
        public enum zzb {
            UNKNOWN_MATCH_TYPE, REGEXP, BEGINS_WITH, ENDS_WITH, PARTIAL, EXACT, IN_LIST
        }

        private final zzb matchType;
        private final String expression;
        private final boolean caseSensitive;
        private final List<String> expressionList;

        public zzf(zzb matchType, String expression, boolean caseSensitive, List<String> expressionList) {
            this.matchType = matchType;
            this.expression = expression;
            this.caseSensitive = caseSensitive;
            this.expressionList = expressionList != null
                    ? Collections.unmodifiableList(new ArrayList<>(expressionList)) : Collections.<String>emptyList();
        }

        /** Has a match type. */
        public boolean zza() {
            return matchType != null;
        }

        /** The match type (UNKNOWN_MATCH_TYPE when unset). */
        public zzb zzb() {
            return matchType != null ? matchType : zzb.UNKNOWN_MATCH_TYPE;
        }

        /** Has an expression. */
        public boolean zzc() {
            return expression != null;
        }

        /** The expression ("" when unset). */
        public String zzd() {
            return expression != null ? expression : "";
        }

        /** Case sensitive. */
        public boolean zzf() {
            return caseSensitive;
        }

        /** The expression list. */
        public List<String> zzg() {
            return expressionList;
        }

        /** Size of the expression list. */
        public int zzh() {
            return expressionList.size();
        }
    }

    /** Numeric filter: comparison type, value, and min/max for BETWEEN. */
    public static final class zzd {
        public enum zza {
            UNKNOWN_COMPARISON_TYPE, LESS_THAN, GREATER_THAN, EQUAL, BETWEEN
        }

        private final zza comparisonType;
        private final String comparisonValue;
        private final String minComparisonValue;
        private final String maxComparisonValue;

        public zzd(zza comparisonType, String comparisonValue, String minComparisonValue, String maxComparisonValue) {
            this.comparisonType = comparisonType;
            this.comparisonValue = comparisonValue;
            this.minComparisonValue = minComparisonValue;
            this.maxComparisonValue = maxComparisonValue;
        }

        /** Has a comparison type. */
        public boolean zza() {
            return comparisonType != null;
        }

        /** The comparison type (UNKNOWN_COMPARISON_TYPE when unset). */
        public zza zzb() {
            return comparisonType != null ? comparisonType : zza.UNKNOWN_COMPARISON_TYPE;
        }

        /** Has a comparison value. */
        public boolean zze() {
            return comparisonValue != null;
        }

        /** The comparison value. */
        public String zzf() {
            return comparisonValue != null ? comparisonValue : "";
        }

        /** Has a minimum. */
        public boolean zzg() {
            return minComparisonValue != null;
        }

        /** The minimum. */
        public String zzh() {
            return minComparisonValue != null ? minComparisonValue : "";
        }

        /** Has a maximum. */
        public boolean zzi() {
            return maxComparisonValue != null;
        }

        /** The maximum. */
        public String zzj() {
            return maxComparisonValue != null ? maxComparisonValue : "";
        }
    }
}
