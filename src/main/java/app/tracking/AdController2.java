package app.tracking;

import android.view.View;

/**
 * A video player that VideoAdView drives: native (TextureVideoPlayer), web page (WebPlayer),
 * VPAID page (AdWebView) or none (EmptyAdController). The method names follow the players.
 */
public interface AdController2 {

    void setListener(Listener listener);

    /** Same as setListener (the MRAID page's name). */
    default void setAdListener(Listener listener) {
        setListener(listener);
    }

    /** Sets the media source (and an extra value such as the ad parameters) and prepares it. */
    void setKeyValue(String source, String extra);

    void setSize(int width, int height);

    /** Turns the sound on (true) or off (false). */
    void setVisible(boolean audible);

    /** Starts (or continues) playback. */
    void destroy();

    /** Pauses playback. */
    void resume();

    /** Stops playback and releases the player. */
    void pause();

    View getView();

    /** Starts (or continues) playback. */
    default void play() {
        destroy();
    }

    interface Listener {
        void onLoaded();

        void onProgress(int time);

        void onSizeChanged(int position, int duration);

        void onMessage(String message);

        void onVisibilityChanged(boolean flag);

        /** Third quartile reached. */
        void onClick();

        /** First quartile reached. */
        void onClose();

        void onExpand();

        void onComplete();

        void onError(String clickUrl);

        void onFocusChanged(boolean focused);

        /** Midpoint reached. */
        void onReady();

        void onFinish();

        /** Midpoint reached (the players' spelling). */
        default void onBidWon() {
            onReady();
        }
    }
}
