package app.tracking;

import com.nip.opa.response.ComparableDimension;
import com.nip.opa.response.Dimension;

import java.util.List;

/**
 * Checks a device value against a push show-target dimension: a Dimension lists allowed values,
 * a ComparableDimension holds an operator and the value to compare with.
 */
public final class DimensionMatcher {

    private DimensionMatcher() {
    }

    /**
     * True when the dimension lists no values (no restriction) or lists this value.
     */
    public static boolean matchesDimension(Dimension dimension, String value) {
        if (dimension == null) {
            return true;
        }
        List<String> values = dimension.getValues();
        if (values == null || values.isEmpty()) {
            return true;
        }
        return value != null && values.contains(value);
    }

    /**
     * True when "value operator target" holds, e.g. an SDK version ">=" the target's value.
     */
    public static boolean matchesComparable(ComparableDimension dimension, String value) {
        if (dimension == null) {
            return true;
        }
        return compare(dimension.getOperator(), value, dimension.getValue());
    }

    /**
     * The same test with the operands swapped: "target operator value".
     */
    public static boolean matchesComparableInverse(ComparableDimension dimension, String value) {
        if (dimension == null) {
            return true;
        }
        return compare(dimension.getOperator(), dimension.getValue(), value);
    }

    private static boolean compare(String operator, String left, String right) {
        if (left == null || right == null) {
            return false;
        }
        int order = order(left, right);
        String op = operator == null ? "" : operator.trim().toLowerCase();
        switch (op) {
            case ">":
            case "gt":
                return order > 0;
            case ">=":
            case "ge":
            case "gte":
                return order >= 0;
            case "<":
            case "lt":
                return order < 0;
            case "<=":
            case "le":
            case "lte":
                return order <= 0;
            case "!=":
            case "<>":
            case "ne":
                return order != 0;
            default:
                // "", "=", "==", "eq": equality
                return order == 0;
        }
    }

    /**
     * Dot-separated parts compare in turn (missing parts count as 0): numbers by value, anything else as text.
     */
    private static int order(String left, String right) {
        String[] l = left.trim().split("\\.");
        String[] r = right.trim().split("\\.");
        for (int i = 0; i < Math.max(l.length, r.length); i++) {
            int c = orderPart(i < l.length ? l[i] : "0", i < r.length ? r[i] : "0");
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    private static int orderPart(String left, String right) {
        try {
            return Double.compare(Double.parseDouble(left.trim()), Double.parseDouble(right.trim()));
        } catch (NumberFormatException e) {
            return left.compareTo(right);
        }
    }
}
