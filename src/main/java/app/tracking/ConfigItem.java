package app.tracking;

/**
 * A sized resource of a served ad (its image, landing page or close target), as ConfigParser reads it:
 * retryCount is the width, priority the height, label the URL.
 */
public class ConfigItem {
    public int retryCount;
    public int priority;
    public String label;
    public String button;

    public ConfigItem() {
    }
}
