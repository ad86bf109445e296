package app.tracking;

import java.util.List;

public final class RemoteConfig {

    public static final Companion Companion = new Companion(null);

    @JsonField(name = "trust")
    private TrustConfig trust;
    @JsonField(name = "appsflyer")
    private PACK_NAME appsflyer;
    @JsonField(name = "manifestPkg")
    private String manifestPkg;
    @JsonField(name = "pkg")
    private String pkg;
    @JsonField(name = "init")
    private FeatureSwitches init;
    @JsonField(name = "davinci")
    private BASE_URL davinci;
    @JsonField(name = "dp")
    private AdsRequestParams dp;
    @JsonField(name = "material")
    private AdsPos material;
    @JsonField(name = "opa")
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

    public static final class FeatureSwitches {
        @JsonField(name = "switches")
        private boolean switches;
        @JsonField(name = "applink")
        private boolean applink;
        @JsonField(name = "anticheat")
        private boolean anticheat;
        @JsonField(name = "abtest")
        private boolean abtest;
        @JsonField(name = "opa")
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
        @JsonField(name = "dp_type")
        private String dpType;

        public final String getDpType() {
            return this.dpType;
        }
    }

    public static final class PACK_NAME {
        @JsonField(name = "devKey")
        private String devKey;
        @JsonField(name = "gcmId")
        private String gcmId;

        public final String getDevKey() {
            return this.devKey;
        }
    }

    public static final class AdsPos {
        @JsonField(name = "exit")
        private AdUnit exit;
        @JsonField(name = "resume")
        private AdUnit resume;
        @JsonField(name = "enter")
        private AdUnit enter;
        @JsonField(name = "enterskip")
        private AdUnit enterSkip;
        @JsonField(name = "others")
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

    public static final class AdUnit {
        @JsonField(name = "type")
        private String type;
        @JsonField(name = "loadCount")
        private String loadCount;
        @JsonField(name = "bannerSize")
        private String bannerSize;
        @JsonField(name = "davinciId")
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

    public static final class BASE_URL {
        @JsonField(name = "domain")
        private String domain;
        @JsonField(name = "sspstatUrl")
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

    public static final class OpaConfig {
        public static final Companion Companion = new Companion(null);
        @JsonField(name = "opa_pull_switch")
        private boolean pullSwitch;

        public final void setPullSwitch(boolean pullSwitch) {
            this.pullSwitch = pullSwitch;
        }

        public final boolean getPullSwitch() {
            return this.pullSwitch;
        }

        public static final class Companion {
            private Companion() {
            }

            public Companion(ConstructorMarker constructorMarker) {
                this();
            }

            public final OpaConfig createDefault() {
                OpaConfig opaConfig = new OpaConfig();
                opaConfig.setPullSwitch(true);
                return opaConfig;
            }
        }
    }

    public static final class TrustConfig {
        @JsonField(name = "path_type")
        private String pathType;
        @JsonField(name = "disable_for_debug")
        private boolean disableForDebug;
        @JsonField(name = "password")
        private String password;
        @JsonField(name = "file_path")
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
