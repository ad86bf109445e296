/*
 * Inflates a video control overlay and ties each of its icons to one of the click listener classes
 * in this package. It shows playback, audio and fullscreen state by making one icon of each pair
 * visible. Clicks reach the listener field through notifyPlay, notifyPause, or the audio and
 * fullscreen listeners, which read the field directly. Callers drive the display through setState,
 * setAudio, setFullscreen, setBottomVisible and updateTime. Once lockControls has run, setState
 * changes nothing, and no method here clears the lock.
 */
package com.android.cms.ads.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;

import app.tracking.AppLog2;
import com.android.cms.ads.view.MediaController;
import app.tracking.Resources2.IdRes2;
import app.tracking.Resources2.LayoutRes2;
import app.tracking.StringDecoder;

public class MediaControllerView extends RelativeLayout implements MediaController {

    /**
     * One formatter is shared by all instances. SimpleDateFormat is not thread-safe, so updateTime
     * should be called from a single thread.
     */
    private static SimpleDateFormat timeFormat = new SimpleDateFormat(StringDecoder.decode(""));

    private ImageView audioHasVolume;
    private ImageView audioNoVolume;
    private ImageView fullscreen;
    private ImageView collapseFullscreen;
    private ImageView play;
    private ImageView pause;
    private ImageView playLeftBottom;
    private ImageView pauseLeftBottom;
    private TextView timeLeft;
    private ViewGroup bottomContainer;
    private ViewGroup centerPlayContainer;
    /**
     * Package-private so the click listener classes can read it. It stays null until
     * setMediaControllerListener is called, and each reader checks for null first.
     */
    MediaController.Listener listener;
    /**
     * Never reassigned in this class, so setFullscreen always reaches its icon switch.
     */
    private boolean fullscreenIconsEnabled = true;
    /**
     * Set only by lockControls and never cleared; while it is true, setState returns at once.
     */
    private boolean controlsLocked;

    public MediaControllerView(Context context) {
        super(context);
        initViews();
    }

    final void notifyPlay() {
        // The field is copied to a local so that the null check and the call use the same
        // reference.
        final MediaController.Listener l = listener;
        if (l != null) {
            l.onPlay();
        }
    }

    private void setCenterPlayVisible(boolean visible) {
        centerPlayContainer.setVisibility(visible ? VISIBLE : GONE);
    }

    final void notifyPause() {
        final MediaController.Listener l = listener;
        if (l != null) {
            l.onPause();
        }
    }

    /**
     * Called from the constructor before any setter runs. Every setter dereferences the views
     * looked up here, so it must stay first.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(LayoutRes2.__ads__media_controller, this);

        audioHasVolume = (ImageView) findViewById(IdRes2.imgViewAudioHasVolume);
        audioNoVolume = (ImageView) findViewById(IdRes2.imgViewAudioNoVolume);
        fullscreen = (ImageView) findViewById(IdRes2.imgViewFullscreen);
        collapseFullscreen = (ImageView) findViewById(IdRes2.imgViewCollapseFullscreen);
        play = (ImageView) findViewById(IdRes2.imgViewPlay);
        pause = (ImageView) findViewById(IdRes2.imgViewPause);
        playLeftBottom = (ImageView) findViewById(IdRes2.imgViewPlayLeftBottom);
        pauseLeftBottom = (ImageView) findViewById(IdRes2.imgViewPauseLeftBottom);
        timeLeft = (TextView) findViewById(IdRes2.txtViewTimeLeft);
        bottomContainer = (ViewGroup) findViewById(IdRes2.bottomViewContainer);
        centerPlayContainer = (ViewGroup) findViewById(IdRes2.centerPlayContainer);

        // Each listener keeps a reference to this view so it can reach the listener field and the
        // setters.
        audioHasVolume.setOnClickListener(new AudioOnClickListener(this));
        audioNoVolume.setOnClickListener(new AudioOffClickListener(this));
        fullscreen.setOnClickListener(new FullscreenClickListener(this));
        collapseFullscreen.setOnClickListener(new CollapseClickListener(this));
        play.setOnClickListener(new PlayClickListener(this));
        pause.setOnClickListener(new PauseClickListener(this));
        pauseLeftBottom.setOnClickListener(new PauseBottomClickListener(this));
        playLeftBottom.setOnClickListener(new PlayBottomClickListener(this));

        // Starting state: the expand icon, the play icons, the muted icon and a hidden bottom bar.
        // setState(IDLE) leaves the bottom bar and the center play container alone, so the bottom
        // bar is hidden by setBottomVisible(false); the center container keeps its visibility from
        // the layout.
        setFullscreen(false);
        setState(PlaybackState.IDLE);
        setAudio(false);
        setBottomVisible(false);
    }

    public void setBottomVisible(boolean visible) {
        bottomContainer.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void lockControls() {
        // The flag is set before the icons are hidden, so later setState calls cannot show them
        // again. The audio icons and the bottom bar are left as they are, and setFullscreen does
        // not check this flag.
        controlsLocked = true;
        play.setVisibility(GONE);
        pause.setVisibility(GONE);
        fullscreen.setVisibility(GONE);
        collapseFullscreen.setVisibility(GONE);
        playLeftBottom.setVisibility(GONE);
        pauseLeftBottom.setVisibility(GONE);
    }

    @Override
    public void updateTime(int progress, int duration) {
        // DateFormat.format treats a Number as milliseconds. For example, progress 12000 and
        // duration 30000 format 18000; progress 31000 gives -1000, which Math.max turns into 0.
        final int interval = duration - progress;
        // Logs the unclamped interval, so negative values show up here.
        AppLog2.logForClass(MediaControllerView.class, StringDecoder.decode("") + interval);

        timeLeft.setText(timeFormat.format(Math.max(interval, 0)));
    }

    @Override
    public void setState(PlaybackState state) {
        if (controlsLocked) {
            return;
        }
        // PLAYING shows both pause icons and the bottom bar and hides the center play container.
        // IDLE swaps only the four play and pause icons. ENDED also hides the bottom bar and shows
        // the center play container. Any other state leaves everything unchanged.
        if (state == PlaybackState.PLAYING) {
            pause.setVisibility(VISIBLE);
            play.setVisibility(GONE);
            playLeftBottom.setVisibility(GONE);
            pauseLeftBottom.setVisibility(VISIBLE);
            setBottomVisible(true);
            setCenterPlayVisible(false);
        } else if (state == PlaybackState.IDLE) {
            pause.setVisibility(GONE);
            play.setVisibility(VISIBLE);
            playLeftBottom.setVisibility(VISIBLE);
            pauseLeftBottom.setVisibility(GONE);
        } else if (state == PlaybackState.ENDED) {
            pause.setVisibility(GONE);
            play.setVisibility(VISIBLE);
            playLeftBottom.setVisibility(VISIBLE);
            pauseLeftBottom.setVisibility(GONE);
            setBottomVisible(false);
            setCenterPlayVisible(true);
        }
    }

    @Override
    public void setHidden(boolean hidden) {
        // GONE rather than INVISIBLE, so a hidden controller takes no layout space.
        setVisibility(hidden ? GONE : VISIBLE);
    }

    @Override
    public void setFullscreen(boolean fullscreen) {
        if (!fullscreenIconsEnabled) {
            return;
        }
        // Exactly one of the two fullscreen icons is visible after either branch.
        if (fullscreen) {
            this.fullscreen.setVisibility(GONE);
            this.collapseFullscreen.setVisibility(VISIBLE);
        } else {
            this.fullscreen.setVisibility(VISIBLE);
            this.collapseFullscreen.setVisibility(GONE);
        }
    }

    @Override
    public void setAudio(boolean on) {
        // Exactly one audio icon is visible: the volume icon when on, the muted icon when off.
        if (on) {
            audioNoVolume.setVisibility(GONE);
            audioHasVolume.setVisibility(VISIBLE);
        } else {
            audioNoVolume.setVisibility(VISIBLE);
            audioHasVolume.setVisibility(GONE);
        }
    }

    @Override
    public void setMediaControllerListener(Listener listener) {
        // Replaces any earlier listener. Passing null makes clicks change only icons, and makes
        // play or pause clicks do nothing.
        this.listener = listener;
    }
}
