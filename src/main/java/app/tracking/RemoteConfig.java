/*
 * Gson model of the remote configuration: each field is bound by @SerializedName to a JSON key,
 * and nested static classes model the sections (feature switches, ad placements, ad units,
 * endpoints, opa and trust settings). BaseActivity reads getInit to decide whether opa handling
 * runs. Sections whose keys are missing from the JSON stay null, except opa, which starts as a
 * default with its pull switch on. The companion decides whether an ad unit is valid by checking
 * for a nonzero davinci id.
 */
package app.tracking;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public final class RemoteConfig {

    public static final Companion Companion = new Companion(null);
    /**
     * A second name for the same companion instance.
     */
    public static final Companion companion = Companion;

    @SerializedName("trust")
    private TrustConfig trust;
    @SerializedName("appsflyer")
    private PACK_NAME appsflyer;
    @SerializedName("manifestPkg")
    private String manifestPkg;
    @SerializedName("pkg")
    private String pkg;
    @SerializedName("init")
    private FeatureSwitches init;
    @SerializedName("davinci")
    private BASE_URL davinci;
    @SerializedName("dp")
    private AdsRequestParams dp;
    @SerializedName("material")
    private AdsPos material;
    /**
     * Initialized here so that the default survives when the JSON has no opa key, since Gson
     * leaves alone any field it does not read.
     */
    @SerializedName("opa")
    private OpaConfig opa = OpaConfig.Companion.createDefault();

    public final FeatureSwitches getInit() {
        return this.init;
    }

    public final String getPkg() {
        return this.pkg;
    }

    public final String getManifestPkg() {
        return this.manifestPkg;
    }

    public final AdsRequestParams getDp() {
        return this.dp;
    }

    public final PACK_NAME getAppsflyer() {
        return this.appsflyer;
    }

    public final AdsPos getMaterial() {
        return this.material;
    }

    /** The ad placements (TrackedActivity2's name for material). */
    public final PlacementConfig getPlacementConfig() {
        // Returns the same AdsPos object as getMaterial, typed as its abstract parent.
        return this.material;
    }

    public final void setDavinci(BASE_URL davinci) {
        this.davinci = davinci;
    }

    public final BASE_URL getDavinci() {
        return this.davinci;
    }

    public final OpaConfig getOpa() {
        return this.opa;
    }

    public final TrustConfig getTrust() {
        return this.trust;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(ConstructorMarker constructorMarker) {
            this();
        }

        /**
         * Validity rests entirely on hasDavinciId.
         */
        public final boolean isValid(AdUnit adUnit) {
            return hasDavinciId(adUnit);
        }

        /**
         * Returns false for a null unit or a davinciId of 0, which is the int default when the key
         * is missing; for example, davinciId 1234 gives true.
         */
        public final boolean hasDavinciId(AdUnit adUnit) {
            if (adUnit == null) {
                return false;
            }
            try {
                if (adUnit.getDavinciId() != 0) {
                    return true;
                }
                return false;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    /**
     * Every switch is false when its key is absent, so opa handling in BaseActivity stays off
     * unless the JSON turns it on.
     */
    public static final class FeatureSwitches {
        @SerializedName("switches")
        private boolean switches;
        @SerializedName("applink")
        private boolean applink;
        @SerializedName("anticheat")
        private boolean anticheat;
        @SerializedName("abtest")
        private boolean abtest;
        @SerializedName("opa")
        private boolean opa;

        public final boolean getSwitches() {
            return this.switches;
        }

        public final boolean getAbtest() {
            return this.abtest;
        }

        public final boolean getAnticheat() {
            return this.anticheat;
        }

        public final boolean getApplink() {
            return this.applink;
        }

        public final boolean getOpa() {
            return this.opa;
        }
    }

    public static final class AdsRequestParams {
        @SerializedName("dp_type")
        private String dpType;

        public final String getDpType() {
            return this.dpType;
        }
    }

    /**
     * Bound to the appsflyer key of the configuration.
     */
    public static final class PACK_NAME {
        @SerializedName("devKey")
        private String devKey;
        @SerializedName("gcmId")
        private String gcmId;

        public final String getDevKey() {
            return this.devKey;
        }
    }

    /** The "material" placements as the ad layer reads them (AdsPos is the parsed form). */
    public abstract static class PlacementConfig {
        public abstract AdUnit getExit();

        public abstract AdUnit getEnterSkip();

        public abstract AdUnit getEnter();

        public abstract AdUnit getResume();

        public abstract List<AdUnit> getOthers();

        /**
         * Lower-case alias that forwards to the abstract getEnterSkip, so it returns whatever the
         * subclass returns.
         */
        public final AdUnit getEnterskip() {
            return getEnterSkip();
        }
    }

    /**
     * Concrete placements parsed from the material key; its getters implement PlacementConfig's
     * abstract ones.
     */
    public static final class AdsPos extends PlacementConfig {
        @SerializedName("exit")
        private AdUnit exit;
        @SerializedName("resume")
        private AdUnit resume;
        @SerializedName("enter")
        private AdUnit enter;
        /**
         * The JSON key is enterskip, while the Java field and getter use enterSkip.
         */
        @SerializedName("enterskip")
        private AdUnit enterSkip;
        @SerializedName("others")
        private List<AdUnit> others;

        public final AdUnit getExit() {
            return this.exit;
        }

        public final AdUnit getEnterSkip() {
            return this.enterSkip;
        }

        public final AdUnit getEnter() {
            return this.enter;
        }

        public final AdUnit getResume() {
            return this.resume;
        }

        public final List<AdUnit> getOthers() {
            return this.others;
        }
    }

    /**
     * loadCount and bannerSize are kept as the strings received; davinciId is an int, 0 when
     * absent, which hasDavinciId treats as invalid.
     */
    public static final class AdUnit {
        @SerializedName("type")
        private String type;
        @SerializedName("loadCount")
        private String loadCount;
        @SerializedName("bannerSize")
        private String bannerSize;
        @SerializedName("davinciId")
        private int davinciId;

        public final String getType() {
            return this.type;
        }

        public final void setType(String str) {
            this.type = str;
        }

        public final int getDavinciId() {
            return this.davinciId;
        }

        public final String getBannerSize() {
            return this.bannerSize;
        }

        public final String getLoadCount() {
            return this.loadCount;
        }
    }

    /**
     * Endpoint settings; the domain can be replaced after parsing through setDomain.
     */
    public static final class BASE_URL {
        @SerializedName("domain")
        private String domain;
        @SerializedName("sspstatUrl")
        private String sspstatUrl;

        public final String getDomain() {
            return this.domain;
        }

        public final void setDomain(String str) {
            this.domain = str;
        }

        public final String getSspstatUrl() {
            return this.sspstatUrl;
        }
    }

    /**
     * pullSwitch is false on a bare instance and true only on one made by createDefault or set
     * later.
     */
    public static final class OpaConfig {
        public static final Companion Companion = new Companion(null);
        @SerializedName("opa_pull_switch")
        private boolean pullSwitch;

        public final void setPullSwitch(boolean pullSwitch) {
            this.pullSwitch = pullSwitch;
        }

        public final boolean getPullSwitch() {
            return this.pullSwitch;
        }

        /** The switch as AppInfoProvider2 reads it (default of the opa config value). */
        public final boolean getValue() {
            return this.pullSwitch;
        }

        public static final class Companion {
            private Companion() {
            }

            public Companion(ConstructorMarker constructorMarker) {
                this();
            }

            /**
             * Used by RemoteConfig's field initializer, so a parsed config without an opa section
             * reports the pull switch as on.
             */
            public final OpaConfig createDefault() {
                OpaConfig opaConfig = new OpaConfig();
                opaConfig.setPullSwitch(true);
                return opaConfig;
            }
        }
    }

    /**
     * Trust-store settings as parsed; disableForDebug is false when the key is absent.
     */
    public static final class TrustConfig {
        @SerializedName("path_type")
        private String pathType;
        @SerializedName("disable_for_debug")
        private boolean disableForDebug;
        @SerializedName("password")
        private String password;
        @SerializedName("file_path")
        private String filePath;

        public final String getPathType() {
            return this.pathType;
        }

        public final String getFilePath() {
            return this.filePath;
        }

        public final String getPassword() {
            return this.password;
        }

        public final boolean getDisableForDebug() {
            return this.disableForDebug;
        }
    }
}
