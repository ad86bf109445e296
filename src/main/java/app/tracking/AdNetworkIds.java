/*
 * Numeric format ids served as constants and fixed getters; no method reads or changes any state,
 * so every call returns the same number. Four ids have named constants with named getters, while
 * the rest are reached through numbered getters, either static on the class or on the Companion
 * instance.
 */
package app.tracking;

/**
 * Numeric ids of the ad formats per network (the id a loader reports as its type and the key
 * trackers are registered under). getTypeIdN() and Companion.getIdN() both stand for id N.
 */
public final class AdNetworkIds {
    /**
     * The singleton carries no fields; every top-level getter is static and needs no instance.
     */
    public static final AdNetworkIds INSTANCE = new AdNetworkIds();
    /**
     * Companion getters are instance methods, called as AdNetworkIds.Companion.getIdN(); ids 2, 7,
     * 29, 32 and 36 are reachable both here and through the static getters, while 28, 30, 31, 33
     * and 40 exist only here.
     */
    public static final Companion Companion = new Companion();

    /**
     * Ids 3, 8, 14 and 15 have no numbered getter; getAdMobNativeType and the three getters after
     * it return these constants.
     */
    public static final int ADMOB_NATIVE = 3;
    public static final int ADMOB_REWARDED = 8;
    public static final int AMAZON_BANNER = 14;
    public static final int AMAZON_INTERSTITIAL = 15;

    private AdNetworkIds() {
    }

    public static int getTypeId1() {
        return 1;
    }

    public static int getTypeId2() {
        return 2;
    }

    public static int getTypeId5() {
        return 5;
    }

    public static int getTypeId7() {
        return 7;
    }

    public static int getTypeId9() {
        return 9;
    }

    public static int getTypeId10() {
        return 10;
    }

    public static int getTypeId12() {
        return 12;
    }

    public static int getTypeId13() {
        return 13;
    }

    public static int getTypeId19() {
        return 19;
    }

    public static int getTypeId25() {
        return 25;
    }

    public static int getTypeId29() {
        return 29;
    }

    public static int getTypeId32() {
        return 32;
    }

    public static int getTypeId34() {
        return 34;
    }

    public static int getTypeId35() {
        return 35;
    }

    public static int getTypeId36() {
        return 36;
    }

    public static int getTypeId37() {
        return 37;
    }

    public static int getTypeId38() {
        return 38;
    }

    public static int getTypeId43() {
        return 43;
    }

    public static int getTypeId47() {
        return 47;
    }

    public static int getAdMobNativeType() {
        return ADMOB_NATIVE;
    }

    public static int getAdMobRewardedType() {
        return ADMOB_REWARDED;
    }

    public static int getAmazonBannerType() {
        return AMAZON_BANNER;
    }

    public static int getAmazonInterstitialType() {
        return AMAZON_INTERSTITIAL;
    }

    public static final class Companion {
        /**
         * Private, so the Companion field above is the only instance.
         */
        private Companion() {
        }

        public int getId2() {
            return 2;
        }

        public int getId7() {
            return 7;
        }

        public int getId28() {
            return 28;
        }

        public int getId29() {
            return 29;
        }

        public int getId30() {
            return 30;
        }

        public int getId31() {
            return 31;
        }

        public int getId32() {
            return 32;
        }

        public int getId33() {
            return 33;
        }

        public int getId36() {
            return 36;
        }

        public int getId40() {
            return 40;
        }
    }
}
