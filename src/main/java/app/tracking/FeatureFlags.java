/*
 * Process-wide singleton exposing static feature switches and lookup maps keyed by integer or
 * string. Boolean lookups return false for absent keys. The list, string and entry lookups hand
 * back null or the live collection itself. Class loading fills categories with every Category
 * constant.
 */
package app.tracking;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public final class FeatureFlags {
    public static final FeatureFlags INSTANCE = new FeatureFlags();
    private static boolean releaseEnabled;
    private static boolean debugEnabled;
    private static boolean trialEnabled;
    private static final HashMap<Integer, Boolean> pendingStates = new HashMap<>();
    private static final HashMap<Integer, Boolean> stateFlags = new HashMap<>();
    private static final HashMap<String, String> stringOverrides = new HashMap<>();
    private static HashMap<Integer, ArrayList<Snapshot>> itemsByKind = new HashMap<>();
    private static HashMap<Integer, Boolean> alternateStates = new HashMap<>();
    private static List<Category> categories = new ArrayList<>();
    private static HashMap<Integer, ResultHolder> entries = new HashMap<>();

    private FeatureFlags() {
    }

    public final boolean isReleaseEnabled() {
        return releaseEnabled;
    }

    public final boolean isDebugEnabled() {
        return debugEnabled;
    }

    /** Whether the local placement overrides (entries) are in force. */
    public final boolean isEnabled() { return debugEnabled; }

    public final List<Category> getCategories() {
        return categories;
    }

    public final boolean isTrialEnabled() {
        return trialEnabled;
    }

    public final HashMap<Integer, ResultHolder> getEntries() {
        return entries;
    }

    /**
     * A key with no entry, or with a null value, reads as false.
     */
    public final boolean isStateFlagged(int key) {
        Boolean value = stateFlags.get(key);
        return value != null ? value : false;
    }

    /**
     * Returns the stored list itself, or null when the key has no entry.
     */
    public final List<Snapshot> itemsFor(int key) {
        return itemsByKind.get(key);
    }

    /**
     * The key goes to Checks.checkParameter before the lookup, and an absent key yields null.
     */
    public final String overrideFor(String key) {
        Checks.checkParameter(key, StringDecoder.decode(""));
        return stringOverrides.get(key);
    }

    public final boolean isAlternateStateSet(int key) {
        Boolean value = alternateStates.get(key);
        return value != null ? value : false;
    }

    /**
     * Read-only bundle of labels, weights and flags whose arrays are handed out directly rather
     * than copied.
     */
    public static final class Snapshot {
        private String[] labels;
        private double[] weights;
        private int size;
        private boolean active;
        private boolean locked;
        private boolean visible;

        public final String[] getLabels() {
            return labels;
        }

        public final boolean isActive() {
            return active;
        }

        public final boolean isVisible() {
            return visible;
        }

        public final int getSize() {
            return size;
        }

        public final boolean isLocked() {
            return locked;
        }

        public final double[] getWeights() {
            return weights;
        }

        /**
         * These three read the active, visible and size fields, so each returns the same value as
         * isActive, isVisible and getSize.
         */
        public final boolean isFollowPriority() { return active; }

        public final boolean isAutoRefill() { return visible; }

        public final int getTimeout() { return size; }
    }

    static {
        // Static initializers run in textual order, so categories already exists here; the
        // constants are appended in declaration order.
        Category[] arr = Category.values();
        List<Category> all = Arrays.asList(Arrays.copyOf(arr, arr.length));
        Checks.checkResult(all, StringDecoder.decode(""));
        categories.addAll((Collection<Category>) all);
    }
}
