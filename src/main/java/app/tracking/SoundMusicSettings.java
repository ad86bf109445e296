/*
 * Stores the music and sound switches in the default BaseStorage. Both default to on. Each setter
 * writes the new value and then publishes an event of a switch-specific type on EventBus.
 */
package app.tracking;

public final class SoundMusicSettings {
    public static final SoundMusicSettings INSTANCE = new SoundMusicSettings();
    public static final SoundMusicSettings instance = INSTANCE;

    private SoundMusicSettings()
    {
    }

    public final boolean isMusicOn() {
        return BaseStorage.Companion.getDefault().getBoolean("setting_switch_music", true);
    }

    public final void setMusicOn(boolean enabled) {
        BaseStorage.Companion.getDefault().putBoolean("setting_switch_music", enabled);
        // Subscribers tell the two switches apart by event type: music publishes MusicSwitchEvent
        // and sound publishes BooleanFlag.
        EventBus.instance.publish(new MusicSwitchEvent(enabled));
    }

    public final boolean isSoundOn() {
        return BaseStorage.Companion.getDefault().getBoolean("setting_switch_sound", true);
    }

    public final void setSoundOn(boolean enabled) {
        BaseStorage.Companion.getDefault().putBoolean("setting_switch_sound", enabled);
        EventBus.instance.publish(new BooleanFlag(enabled));
    }

}
