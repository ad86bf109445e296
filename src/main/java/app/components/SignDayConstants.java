/*
 * Holds a static cachedText that the static initializer fills from StringDecoder, once before and
 * once after creating the Companion instance. The Companion has only its two constructors.
 */
package app.components;

import app.tracking.ConstructorMarker;
import app.tracking.GuardService;
import app.tracking.StringDecoder;

public final class SignDayConstants extends GuardService {
    private static String cachedText;
    public static final SignDayConstants.Companion companion;

    static {
        cachedText = StringDecoder.decode("");
        companion = new SignDayConstants.Companion((ConstructorMarker)null);
        cachedText = StringDecoder.decode("");
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(ConstructorMarker marker) {
            this();
        }
    }
}
