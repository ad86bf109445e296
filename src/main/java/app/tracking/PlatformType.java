/*
 * Names the two login providers. Each provider has a short platform name and an auth name.
 */
package app.tracking;

import java.io.Serializable;

public enum PlatformType implements Serializable {
    FACEBOOK("facebook", "oauth2.facebook"),
    GOOGLE("google", "oauth2.google");
    
    public static final Companion Companion = new Companion(null);
    private final String authName;
    private final String platformName;

    public static final class Companion {
        private Companion() {
        }

        public Companion(ConstructorMarker marker) {
            this();
        }
    }

    /**
     * Takes platformName first and authName second. For FACEBOOK, that gives platform "facebook"
     * and auth "oauth2.facebook".
     */
    private PlatformType(String platformName2, String authName2) {
        this.platformName = platformName2;
        this.authName = authName2;
    }

    public final String getAuthName() {
        return this.authName;
    }

    public final String getPlatformName() {
        return this.platformName;
    }
}
