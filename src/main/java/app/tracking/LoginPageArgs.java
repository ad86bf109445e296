/*
 * Holds the arguments for opening the login page: a required source, an optional platform to log
 * in with automatically, and subSource and titleText, which start null and are set later through
 * their setters.
 */
package app.tracking;

import java.io.Serializable;

public final class LoginPageArgs implements Serializable {
    private final String source;

    private final PlatformType autoLoginPlatform;

    private String subSource;

    private String titleText;

    public final String getSource() {
        return this.source;
    }

    /**
     * No null checks, so src and autolog are stored as given.
     */
    public LoginPageArgs(String src, PlatformType autolog) {
        super();
        this.source = src;
        this.autoLoginPlatform = autolog;
    }

    // Kotlin default-argument constructor: bit 2 of mask defaults the platform to null
    public LoginPageArgs(String src, PlatformType autolog, int mask, ConstructorMarker marker) {
        // Example: mask 2 gives LoginPageArgs(src, null) whatever autolog was, and src is never
        // defaulted.
        this(src, ((mask & 2) != 0) ? null : autolog);
    }

    public final PlatformType getAutoLoginPlatform() {
        return this.autoLoginPlatform;
    }

    public final String getTitleText() {
        return this.titleText;
    }

    public final void setTitleText(String text) {
        this.titleText = text;
    }

    public final String getSubSource() {
        return this.subSource;
    }

    public final void setSubSource(String text) {
        this.subSource = text;
    }
}
