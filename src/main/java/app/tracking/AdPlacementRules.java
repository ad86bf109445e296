/*
 * Decides which ad categories a loader may serve and pushes that decision to an item. Rules are
 * stored per provider key, per provider type and as one default, each set by its own setter. A
 * later call for the same key or type replaces the earlier rule. applyRules finds the most
 * specific rule for a loader and passes its category list and allow-all flag to the item's
 * onItemsUpdated. When nothing matches and no default is set, a built-in allow or block rule is
 * chosen from the provider's type name.
 */
package app.tracking;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class AdPlacementRules {
    /**
     * Replaces the default rule, which is consulted after both the key map and the type map miss.
     * onItemsUpdated forwards here.
     */
    public final void setDefaultRules(List<? extends Category> allowed, boolean includeAll) {
        Checks.checkParameterNotNull(allowed, StringDecoder.decode(""));
        this.defaultRules = new PlacementRule(includeAll, allowed);
    }

    /**
     * Keyed by AdType2, so a second call for the same type overwrites the first rule.
     */
    public final void setRuleForType(AdType2 adType2, List<? extends Category> allowed, boolean includeAll) {
        Checks.checkParameterNotNull(adType2, StringDecoder.decode(""));
        Checks.checkParameterNotNull(allowed, StringDecoder.decode(""));
        PlacementRule rule = new PlacementRule(includeAll, allowed);
        this.rulesByType.put(adType2, rule);
    }

    public final void onItemsUpdated(List<? extends Category> allowed, boolean includeAll) {
        setDefaultRules(allowed, includeAll);
    }

    public final void onTypeItemsUpdated(AdType2 adType2, List<? extends Category> allowed, boolean includeAll) {
        setRuleForType(adType2, allowed, includeAll);
    }

    /**
     * The key is the loader's provider key at the time of the call, so loaders that share a key
     * overwrite each other's rule.
     */
    public final void setRuleForName(AbstractAdLoader adLoader, List<? extends Category> allowed, boolean includeAll) {
        Checks.checkParameterNotNull(adLoader, StringDecoder.decode(""));
        Checks.checkParameterNotNull(allowed, StringDecoder.decode(""));
        String key = adLoader.getProviderKey();
        PlacementRule rule = new PlacementRule(includeAll, allowed);
        this.rulesByName.put(key, rule);
    }

    public final void applyRules(AbstractAdLoader adLoader, Item adTracker) {
        Checks.checkParameterNotNull(adLoader, StringDecoder.decode(""));
        Checks.checkParameterNotNull(adTracker, StringDecoder.decode(""));
        PlacementRule rule = this.findRule(adLoader);
        if (rule == null) {
            return;
        }
        // The item receives the rule's own list, not a copy. Changes it makes to that list show up
        // in later applyRules calls that pick the same rule.
        adTracker.onItemsUpdated(rule.getTypes(), rule.isAllowAll());
    }

    // Lookup order: by provider key, then by provider type, then the default rule
    private final PlacementRule findRule(AbstractAdLoader adLoader) {
        String key = adLoader.getProviderKey();
        if (rulesByName.containsKey(key)) {
            return rulesByName.get(key);
        }

        if (this.rulesByType.containsKey(adLoader.getProvider())) {
            return rulesByType.get(adLoader.getProvider());
        }

        PlacementRule placementRule = this.defaultRules;
        if (placementRule != null) {
            return placementRule;
        }

        // Reached only when no default rule is set. A provider type whose name matches the fixed
        // name gets the block rule; any other type gets the allow rule.
        String type = adLoader.getProvider().getTypeName();
        if (Checks.areEqual(type, StringDecoder.decode(""))) {
            return this.blockRule;
        } else {
            return this.allowRule;
        }
    }

    private PlacementRule defaultRules;
    /**
     * allowRule has the allow-all flag set and an empty category list. blockRule has the flag
     * clear and a null list, which the constructor turns into every Category value.
     */
    private final PlacementRule allowRule = this.new PlacementRule( true, null);
    private final PlacementRule blockRule = this.new PlacementRule( false, null);
    private final HashMap<AdType2, PlacementRule> rulesByType = new HashMap<AdType2, PlacementRule>();
    private final HashMap<String, PlacementRule> rulesByName = new HashMap<String, PlacementRule>();

    final class PlacementRule {
        private boolean allowAll;
        private ArrayList<Category> types = new ArrayList<Category>();

        public PlacementRule(boolean allowAll, List<? extends Category> types) {
            super();
            this.allowAll = allowAll;
            // With allowAll set, the passed list is dropped, so getTypes returns an empty list.
            if (!allowAll) {
                // A missing or empty list stands for every category
                if (types == null || types.isEmpty()) {
                    Category[] values = Category.values();
                    for (Category s : values) {
                        this.types.add(s);
                    }
                } else {
                    // addAll copies the elements into this rule's own list, so later changes to
                    // the caller's list do not affect the rule.
                    this.types.addAll(types);
                }
            }
        }

        public final boolean isAllowAll() {
            return allowAll;
        }

        public final ArrayList<Category> getTypes() {
            return types;
        }
    }
}
