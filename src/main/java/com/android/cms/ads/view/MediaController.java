package com.android.cms.ads.view;

import android.view.View;

/** The play / pause / sound / fullscreen controls shown over a video ad (MediaControllerView). */
public interface MediaController {

    enum PlaybackState {
        IDLE, PLAYING, ENDED
    }

    /** The states as the video view names them. */
    final class State {
        public static final PlaybackState PLAYING = PlaybackState.PLAYING;
        public static final PlaybackState PAUSED = PlaybackState.IDLE;
        public static final PlaybackState COMPLETED = PlaybackState.ENDED;

        private State() {
        }
    }

    /** Hides the play, pause and fullscreen buttons for good. */
    void lockControls();

    void updateTime(int progress, int duration);

    void setState(PlaybackState state);

    void setHidden(boolean hidden);

    void setFullscreen(boolean fullscreen);

    void setAudio(boolean on);

    void setBottomVisible(boolean visible);

    void setMediaControllerListener(Listener listener);

    void setOnClickListener(View.OnClickListener listener);

    default void hideControls() {
        lockControls();
    }

    default void setProgress(int progress, int duration) {
        updateTime(progress, duration);
    }

    /** These controls have no seek bar, so there is nothing to enable. */
    default void setSeekable(boolean seekable) {
    }

    interface Listener {
        void onPlay();

        void onPause();

        void onFullscreenChanged(boolean fullscreen);

        void onMuteChanged(boolean audioOn);

        default void onAudioChanged(boolean audioOn) {
            onMuteChanged(audioOn);
        }
    }
}
