/*
 * Keeps the integer codes of the US, EU and AP regions and maps each code to a display name. The
 * nested RegionName asks RegionResolver for the current region and returns the name stored under
 * its code.
 */
package app.tracking;

import android.util.SparseArray;

public final class RegionConfig {
    public static final RegionConfig INSTANCE = new RegionConfig();
    /**
     * The three codes are read from Region once, when the class is initialised.
     */
    private static final int usRegion = Region.US.getRegion();
    private static final int euRegion = Region.EU.getRegion();
    private static final int apRegion = Region.AP.getRegion();

    private RegionConfig() {
    }

    /**
     * The config argument is ignored; each of these getters returns the cached static code.
     */
    public static final int getUsRegion(RegionConfig config) {
        return usRegion;
    }

    public static final int getApRegion(RegionConfig config) {
        return apRegion;
    }

    public static final int getEuRegion(RegionConfig config) {
        return euRegion;
    }

    public static final class RegionName {
        public static final RegionName INSTANCE = new RegionName();
        /**
         * Keyed by the int region code, so a lookup needs no boxing.
         */
        private static final SparseArray<String> regionNames = new SparseArray<>();

        static {
            regionNames.put(RegionConfig.getUsRegion(RegionConfig.INSTANCE), StringDecoder.decode(""));
            regionNames.put(RegionConfig.getEuRegion(RegionConfig.INSTANCE), StringDecoder.decode(""));
            regionNames.put(RegionConfig.getApRegion(RegionConfig.INSTANCE), StringDecoder.decode(""));
        }

        private RegionName() {
        }

        public final String getRegionName() {
            // A code other than the three registered in the static block makes SparseArray.get
            // return null before the check below.
            Object obj = regionNames.get(RegionResolver.getRegion2(true).getRegion());
            Checks.checkExpressionValue(obj, StringDecoder.decode(""));
            return (String) obj;
        }

        /**
         * Returns one fixed decoded name, whatever the current region is.
         */
        public final String getFallbackName() {
            return StringDecoder.decode("");
        }
    }
}
