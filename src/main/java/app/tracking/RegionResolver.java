/*
 * Resolves the user's region (EU, AP or US) and the code and tag the provider maps to it.
 * getRegion2 tries each source in turn: the stored region in demo mode, then the mobile country
 * code from the network operator, then the locale, then US. Provider overrides are applied last. A
 * RegionProvider must be installed with setProvider before use; ensureInitialized throws
 * otherwise. refreshRegion persists the resolved region id through RegionStore so later demo
 * lookups reuse it.
 */
package app.tracking;

import android.text.TextUtils;

import java.util.Arrays;
import kotlin.text.Regex;

public final class RegionResolver {
    public static final RegionResolver INSTANCE = new RegionResolver();
    /**
     * Null until setProvider runs; every lookup reads context, overrides and region info from it.
     */
    private static RegionProvider provider;
    public static final String getRegionCode() {
        // Passes true, so a stored region wins over fresh detection here.
        return getRegionCode(getRegion2(true));
    }
    public static final String getRegionTag() {
        return getRegionTag(getRegion2(true));
    }
    private final String getNetworkOperator() {
        ensureInitialized();
        RegionProvider regionProvider = provider;
        String networkOperator = DeviceInfo4.getNetworkOperator(regionProvider.getContext());
        RegionProvider regionProvider2 = provider;
        if (regionProvider2.isOverrideEnabled()) {
            RegionProvider regionProvider3 = provider;
            Object overridesNetworkOperator = regionProvider3.getOperatorOverrides();
            // A null override keeps the detected value, so enabling overrides without setting one
            // changes nothing.
            networkOperator = (String) firstNonNull(overridesNetworkOperator, networkOperator);
        }
        return networkOperator;
    }
    private final String getLocaleTag() {
        ensureInitialized();
        RegionProvider regionProvider = provider;
        String localeTag = DeviceInfo4.getLocaleTag(regionProvider.getContext());
        RegionProvider regionProvider2 = provider;
        if (regionProvider2.isOverrideEnabled()) {
            RegionProvider regionProvider3 = provider;
            Object overridesLocaleTag = regionProvider3.getLocaleOverrides();
            localeTag = (String) firstNonNull(overridesLocaleTag, localeTag);
        }
        return localeTag;
    }
    private final Region detectRegionFromOperator() {
        Region result = null;
        // Requires a non-empty operator matching the decoded pattern, 5 or 6 characters long
        // (3-digit country code plus a 2- or 3-digit network code). For example, "310260" passes.
        // Each call queries telephony again.
        if (!TextUtils.isEmpty(getNetworkOperator()) && new Regex(StringDecoder.decode("")).matches(getNetworkOperator()) && getNetworkOperator().length() >= 5 && getNetworkOperator().length() <= 6) {
            // The first three digits of the operator are the mobile country code.
            String prefix = getNetworkOperator().substring(0, 3);
            // binarySearch needs the table sorted; a non-negative index means the prefix is
            // listed. The primary table gives EU, the secondary gives AP and anything else gives
            // US.
            int index = Arrays.binarySearch(LocaleStrings.shared.getSymbolsPrimary(), prefix);
            if (index >= 0) {
                result = Region.EU;
            } else {
                int secondaryIndex = Arrays.binarySearch(LocaleStrings.shared.getSymbolsSecondary(), prefix);
                if (secondaryIndex >= 0) {
                    result = Region.AP;
                } else {
                    result = Region.US;
                }
            }
        }
        // Null only when the operator failed the checks above, which lets getRegion2 fall through
        // to the locale.
        return result;
    }
    private final Region detectRegionFromLocale() {
        Region result = null;
        String localeTag = getLocaleTag();
        // An empty tag yields null; any other tag always maps to a region, so the US default in
        // getRegion2 is reached only when both operator and locale are unusable.
        if (!TextUtils.isEmpty(localeTag)) {
            int tertiaryIndex = Arrays.binarySearch(LocaleStrings.shared.getSymbolsTertiary(), localeTag);
            if (tertiaryIndex >= 0) {
                result = Region.EU;
            } else {
                int quaternaryIndex = Arrays.binarySearch(LocaleStrings.shared.getSymbolsQuaternary(), localeTag);
                if (quaternaryIndex >= 0) {
                    result = Region.AP;
                } else {
                    result = Region.US;
                }
            }
        }
        return result;
    }
    private RegionResolver() {
    }
    public static final void setProvider(RegionProvider regionProvider) {
        if (regionProvider == null) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        provider = regionProvider;
    }
    private final void ensureInitialized() {
        if (provider == null) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
    }
    /**
     * The provider must already be set; unlike the detection path, this does not call
     * ensureInitialized first.
     */
    public static final String getRegionCode(Region region) {
        RegionProvider regionProvider = provider;
        RegionInfo info = regionProvider.getRegionInfo(region);
        String code = info.getCode();
        RegionProvider regionProvider2 = provider;
        if (regionProvider2.isOverrideEnabled()) {
            RegionResolver regionResolver = INSTANCE;
            RegionProvider regionProvider3 = provider;
            Object overridesCode = regionProvider3.getCodeOverrides(region);
            code = (String) regionResolver.firstNonNull(overridesCode, code);
        }
        return code;
    }
    public static final String getRegionTag(Region region) {
        RegionProvider regionProvider = provider;
        RegionInfo info = regionProvider.getRegionInfo(region);
        String tag = info.getTag();
        RegionProvider regionProvider2 = provider;
        if (regionProvider2.isOverrideEnabled()) {
            RegionResolver regionResolver = INSTANCE;
            RegionProvider regionProvider3 = provider;
            Object overridesTag = regionProvider3.getTagOverrides(region);
            tag = (String) regionResolver.firstNonNull(overridesTag, tag);
        }
        return tag;
    }
    /**
     * Loads with default 0 to mean nothing is stored. The stored value survives only when isDemo
     * is true and something is stored. Otherwise the region is re-detected and saved: with isDemo
     * false, detection always runs and overwrites any stored id.
     */
    public static final void refreshRegion(boolean isDemo) {
        INSTANCE.ensureInitialized();
        RegionProvider regionProvider = provider;
        int sharedRegion = RegionStore.loadRegion(regionProvider.getContext(), 0);
        if (sharedRegion == 0 || !isDemo) {
            Region region = getRegion2(isDemo);
            int regionInt = region.getRegion();
            RegionProvider regionProvider2 = provider;
            RegionStore.saveRegion(regionProvider2.getContext(), regionInt);
        }
    }
    public static final Region getRegion2(boolean isDemo) {
        INSTANCE.ensureInitialized();
        Region region = null;
        // A stored id that matches no region gives null and falls through to detection.
        if (isDemo) {
            RegionProvider regionProvider = provider;
            int sharedRegion = RegionStore.loadRegion(regionProvider.getContext(), 0);
            region = INSTANCE.regionFromId(sharedRegion);
        }
        if (region == null) {
            Region operatorRegion = INSTANCE.detectRegionFromOperator();
            region = operatorRegion;
        }
        if (region == null) {
            Region localeRegion = INSTANCE.detectRegionFromLocale();
            region = localeRegion;
        }
        if (region == null) {
            Region defaultRegion = Region.US;
            region = defaultRegion;
        }
        RegionProvider regionProvider2 = provider;
        // The override is applied after every source, including a stored region.
        if (regionProvider2.isOverrideEnabled()) {
            RegionResolver regionResolver = INSTANCE;
            RegionProvider regionProvider3 = provider;
            Object overridesRegion = regionProvider3.getRegionOverrides();
            region = (Region) regionResolver.firstNonNull(overridesRegion, region);
        }
        return region;
    }
    /**
     * Compares the id against each region's numeric value and returns null for any id that matches
     * none.
     */
    private final Region regionFromId(int id) {
        Region result;
        Region prev = Region.US;
        if (id == prev.getRegion()) {
            result = Region.US;
        } else {
            Region euId = Region.EU;
            if (id == euId.getRegion()) {
                result = Region.EU;
            } else {
                Region apId = Region.AP;
                if (id == apId.getRegion()) {
                    result = Region.AP;
                } else {
                    result = null;
                }
            }
        }
        return result;
    }
    private final Object firstNonNull(Object primary, Object secondary) {
        Object result;
        if (primary != null) {
            result = primary;
        } else {
            result = secondary;
        }
        return result;
    }
}
