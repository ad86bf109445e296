/*
 * Holds an ad configuration that Gson fills from JSON. Each field is bound to the key named in its
 * @SerializedName, and the class has no setters. The top level carries flags and strings plus two
 * InfoItem arrays, info_list and backup_info_list. Each InfoItem holds a PlatformConfig array, so
 * the data forms a three-level tree: config, then items, then platforms. Any key missing from the
 * JSON leaves the Java default, which is false, 0, 0.0 or null.
 */
package app.tracking;

import com.google.gson.annotations.SerializedName;

public final class AdConfig3 {
    @SerializedName("auto_cache")
    private boolean autoCache;
    /**
     * Same InfoItem shape as info_list but read from its own key; it stays null when the JSON has
     * no backup_info_list.
     */
    @SerializedName("backup_info_list")
    private InfoItem[] backupInfoList;
    @SerializedName("data")
    private String data;
    @SerializedName("enable_head_bidding")
    private boolean enableHeadBidding;
    @SerializedName("enc")
    private boolean enc;
    @SerializedName("exp_tag")
    private String expTag;
    /**
     * Plain int, so an absent ad_config_id reads as 0 and cannot be told apart from an explicit 0.
     */
    @SerializedName("ad_config_id")
    private int adConfigId;
    @SerializedName("info_list")
    private InfoItem[] infoList;
    @SerializedName("preload_image")
    private boolean preloadImage;
    @SerializedName("rb_limit")
    private String rbLimit;
    @SerializedName("rb_time")
    private String rbTime;
    @SerializedName("serial_load")
    private boolean serialLoad;
    @SerializedName("trans_back")
    private String transBack;
    @SerializedName("version")
    private String version;

    public final String getTransBack() {
        return this.transBack;
    }

    public final String getExpTag() {
        return this.expTag;
    }

    public final boolean getEnableHeadBidding() {
        return this.enableHeadBidding;
    }

    public final int getAdConfigId() {
        return this.adConfigId;
    }

    public final boolean getAutoCache() {
        return this.autoCache;
    }

    public final String getRbTime() {
        return this.rbTime;
    }

    public final String getRbLimit() {
        return this.rbLimit;
    }

    public final boolean getPreloadImage() {
        return this.preloadImage;
    }

    /**
     * Returns the array field itself rather than a copy, so writing through the result changes
     * this config; it is null when info_list is absent.
     */
    public final InfoItem[] getInfoList() {
        return this.infoList;
    }

    public final InfoItem[] getBackupInfoList() {
        return this.backupInfoList;
    }

    public final boolean getSerialLoad() {
        return this.serialLoad;
    }

    public final boolean getEnc() {
        return this.enc;
    }

    public final String getData() {
        return this.data;
    }

    /**
     * One entry of an InfoItem's platform_list. Its instance fields come from JSON, while the six
     * static key strings are shared by the whole class and are set during class initialization.
     */
    public static final class PlatformConfig {
        @SerializedName("click_frequency")
        private int clickFrequency;
        @SerializedName("click_interval")
        private int clickInterval;
        @SerializedName("click_view")
        private String[] clickView;
        @SerializedName("cache_time")
        private int cacheTime;
        public static final Companion Companion;

        private static String keyFour;

        private static String keyFive;

        private static String keySix;

        private static String keyThree;

        private static String keyTwo;

        static {
            keyOne = StringDecoder.decode("");
            keyTwo = StringDecoder.decode("");
            keyThree = StringDecoder.decode("");
            keyFour = StringDecoder.decode("");
            keyFive = StringDecoder.decode("");
            keySix = StringDecoder.decode("");
            // Companion is built with a null ConstructorMarker; the public constructor ignores
            // that argument and delegates to the private one.
            Companion = new Companion(null);
            keyOne = StringDecoder.decode("");
            keyTwo = StringDecoder.decode("");
            keyThree = StringDecoder.decode("");
            keyFour = StringDecoder.decode("");
            keyFive = StringDecoder.decode("");
            keySix = StringDecoder.decode("");
        }

        @SerializedName("frequency")
        private int frequency;

        @SerializedName("furion_ecpm")
        private double furionEcpm;

        @SerializedName("interval")
        private int interval;

        @SerializedName("no_fill_forbid_hours")
        private int noFillForbidHours;

        @SerializedName("no_fill_forbid_times")
        private int noFillForbidTimes;

        @SerializedName("platform")
        private String platform;

        @SerializedName("platform_id")
        private String platformId;

        @SerializedName("rb_participator")
        private boolean rbParticipator;

        private static String keyOne;

        /**
         * Instance-style access to the static keys: the six getKeyX methods forward to
         * PlatformConfig's static getters.
         */
        public static final class Companion {
            private Companion() {
            }

            public Companion(ConstructorMarker constructorMarker) {
                this();
            }

            public final String getKeyOne() {
                return PlatformConfig.getKeyOne();
            }

            public final String getKeyTwo() {
                return PlatformConfig.getKeyTwo();
            }

            public final String getKeyThree() {
                return PlatformConfig.getKeyThree();
            }

            public final String getKeyFour() {
                return PlatformConfig.getKeyFour();
            }

            public final String getKeyFive() {
                return PlatformConfig.getKeyFive();
            }

            public final String getKeySix() {
                return PlatformConfig.getKeySix();
            }

            /**
             * These six aliases map in order to keyOne through keySix: getAllKey to keyOne,
             * getCtaKey to keyTwo, on through getIcKey to keySix.
             */
            public final String getAllKey() { return getKeyOne(); }
            public final String getCtaKey() { return getKeyTwo(); }
            public final String getMvKey() { return getKeyThree(); }
            public final String getTtKey() { return getKeyFour(); }
            public final String getDcrtKey() { return getKeyFive(); }
            public final String getIcKey() { return getKeySix(); }
        }

        public static final String getKeyOne() {
            return keyOne;
        }

        public static final String getKeyTwo() {
            return keyTwo;
        }

        public static final String getKeyThree() {
            return keyThree;
        }

        public static final String getKeyFour() {
            return keyFour;
        }

        public static final String getKeyFive() {
            return keyFive;
        }

        public static final String getKeySix() {
            return keySix;
        }

        public final String getPlatform() {
            return this.platform;
        }

        public final String getPlatformId() {
            return this.platformId;
        }

        public final int getCacheTime() {
            return this.cacheTime;
        }

        public final int getInterval() {
            return this.interval;
        }

        public final int getFrequency() {
            return this.frequency;
        }

        public final int getClickInterval() {
            return this.clickInterval;
        }

        public final int getClickFrequency() {
            return this.clickFrequency;
        }

        /**
         * Alias for getFurionEcpm, so it yields the furion_ecpm value, or 0.0 when that key is
         * absent.
         */
        public final double getDefaultEcpm() { return getFurionEcpm(); }

        public final double getFurionEcpm() {
            return this.furionEcpm;
        }

        public final boolean isRbParticipator() {
            return this.rbParticipator;
        }

        /**
         * Returns the click_view array directly, so it can be null and is shared with this object.
         */
        public final String[] getClickView() {
            return this.clickView;
        }

        public final int getNoFillForbidHours() {
            return this.noFillForbidHours;
        }

        public final int getNoFillForbidTimes() {
            return this.noFillForbidTimes;
        }
    }

    /**
     * One group of platform entries with its own timeout and two flags; Gson fills it from each
     * element of info_list or backup_info_list.
     */
    public static final class InfoItem {
        @SerializedName("auto_refill")
        private boolean autoRefill;

        public static final Companion Companion = new Companion(null);
        private static final int DEFAULT_COUNT = 3;
        @SerializedName("follow_priority")
        private boolean followPriority;
        @SerializedName("platform_list")
        private PlatformConfig[] platformList;
        @SerializedName("timeout")
        private int timeout;

        public static final class Companion {
            private Companion() {
            }

            public Companion(ConstructorMarker constructorMarker) {
                this();
            }
        }

        public final boolean isFollowPriority() {
            return this.followPriority;
        }

        public final boolean isAutoRefill() {
            return this.autoRefill;
        }

        public final int getTimeout() {
            return this.timeout;
        }

        /**
         * Returns null rather than an empty array when platform_list is missing, so callers that
         * iterate it need a null check.
         */
        public final PlatformConfig[] getPlatformList() {
            return this.platformList;
        }
    }
}
