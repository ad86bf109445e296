/*
 * Wraps the ChipConfig that Gson reads from the fragment_config key, and is the value type that
 * MonopolyRepository.queryGameConfig2 emits. Equality and hashing follow the wrapped config alone.
 */
package app.tracking;

import com.google.gson.annotations.SerializedName;
import app.tracking.ConstructorMarker;

public final class GameConfig {
    @SerializedName("fragment_config")
    private final ChipConfig chipConfig;

    public final ChipConfig getChipConfig() {
        return this.chipConfig;
    }

    public GameConfig(ChipConfig chipConfig) {
        this.chipConfig = chipConfig;
    }

    // Default-arguments constructor: bit 0 of the mask replaces chipConfig with null.
    public GameConfig(ChipConfig chipConfig, int mask, ConstructorMarker marker) {
        this((mask & 1) != 0 ? null : chipConfig);
    }

    public GameConfig() {
        // Mask 1 has bit 0 set, so the default instance holds a null chipConfig regardless of the
        // first argument.
        this(null, 1, null);
    }

    @Override
    public String toString() {
        return "GameConfig(chipConfig=" + this.chipConfig + ")";
    }

    @Override
    public int hashCode() {
        ChipConfig config = this.chipConfig;
        // A null config hashes to 0; a present one reuses ChipConfig's field-based hash.
        return config != null ? config.hashCode() : 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof GameConfig) {
                GameConfig config = (GameConfig)other;
                if (Checks.areEqual(this.chipConfig, config.chipConfig)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
