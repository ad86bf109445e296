package app.tracking;

/**
 * The placement's settings sent with each served ad (AdSettingsParser fills the loading rules;
 * the response parsers fill the display ones): limits, delays, size and how the ad is shown.
 */
public class AdMeta {
    public int minInterval;
    public int maxInterval;
    public int refreshInterval;
    public int timeout;
    public int priority;
    public int loadLimit;
    public int showLimit;
    public int delay;
    public int retryCount;
    public int cacheSize;
    public boolean enabled;
    public int weight;
    public int offset;
    public int flags;
    public int flag;
    public int level;
    public Kind kind;
    public int adVersion;
    public int width;
    public int height;
    public int screenSize;
    public int playMode;
    public int closeDelay;
    public int closeTarget;
    public int countdown;
    public boolean fullScreen;
    public int labelType;
    public int launchMode;
    public int playbackGesture;
    public boolean rawPayload;
    public int skipOffset;
    public int startDelay;

    public AdMeta() {
    }

    public static final class Constants {
        /** closeTarget: nothing is opened when the ad closes. */
        public static final int closeTargetNone = 0;

        private Constants() {
        }
    }

    /** The placement kind, as the server numbers it. */
    public static final class Kind {
        public final int value;

        private Kind(int value) {
            this.value = value;
        }

        public static Kind fromValue(int value) {
            return new Kind(value);
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Kind && ((Kind) o).value == value;
        }

        @Override
        public int hashCode() {
            return value;
        }
    }
}
