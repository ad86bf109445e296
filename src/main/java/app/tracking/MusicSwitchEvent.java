/*
 * Immutable event holding the new music switch state, published by SoundMusicSettings.setMusicOn.
 */
package app.tracking;

public final class MusicSwitchEvent {
    private final boolean enabled;

    public MusicSwitchEvent(boolean enabled)
    {
        this.enabled = enabled;
    }

    public final boolean isEnabled()
    {
        return enabled;
    }

}
