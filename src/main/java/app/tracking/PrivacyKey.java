package app.tracking;

/**
 * The privacy settings PrivacyPreferences stores: each names its preference key and its value
 * when nothing is stored yet. The two opt-in switches take the caller's default (on when
 * useDefault is true); the policy starts not accepted and the region list empty.
 */
public enum PrivacyKey implements PrivacySetting {
    ACCEPT_USER_PRIVACY_POLICY("accept_user_privacy_policy") {
        @Override
        public Object getDefaultValue(boolean useDefault) {
            return Boolean.FALSE;
        }
    },
    USER_CURRENT_COUNTRY_REGIONS("user_current_country_regions") {
        @Override
        public Object getDefaultValue(boolean useDefault) {
            return "";
        }
    },
    ENABLE_PRIVACY_DP_COLLECT("enable_privacy_dp_collect") {
        @Override
        public Object getDefaultValue(boolean useDefault) {
            return Boolean.valueOf(useDefault);
        }
    },
    ENABLE_SUBSCRIBE_ADVERTISEMENT("enable_subscribe_advertisement") {
        @Override
        public Object getDefaultValue(boolean useDefault) {
            return Boolean.valueOf(useDefault);
        }
    };

    private final String key;

    PrivacyKey(String key) {
        this.key = key;
    }

    @Override
    public String getKey() {
        return key;
    }
}
