/*
 * A Listener that only keeps a required, non-null ConfigSource, and none of its own code uses it.
 */
package app.tracking;

public final class ConfigHolder implements ListenerRegistry.Listener {

    private final ConfigSource config;


    public ConfigHolder(ConfigSource config) {
        Checks.checkNotNull(config, StringDecoder.decode(""));
        this.config = config;
    }
}
