package app.tracking;

/**
 * Media styles of a native ad view (attr sdkMediaStyle / mediaStyle): the full-width media
 * layout is the default (0), the portrait image layout crops differently, and the card style
 * renders the ad as a loading card.
 */
public final class AdVersionFlags {
    public static final int FULL_WIDTH_STYLE = 0;
    public static final int PORTRAIT_IMAGE_STYLE = 1;
    public static final int CARD_STYLE = 2;

    public static final AdVersionFlags INSTANCE = new AdVersionFlags();
    public static final Companion Companion = new Companion();

    private AdVersionFlags() {
    }

    public static final class Companion {
        private Companion() {
        }

        public int FullWidthStyle() {
            return FULL_WIDTH_STYLE;
        }

        public int PortraitImageStyle() {
            return PORTRAIT_IMAGE_STYLE;
        }
    }

    /** The default media style (full width). */
    public int getDefaultZero() {
        return FULL_WIDTH_STYLE;
    }

    /** The media style that renders as a card. */
    public int getCurrentValue() {
        return CARD_STYLE;
    }
}
