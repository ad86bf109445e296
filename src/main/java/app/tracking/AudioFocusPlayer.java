/*
 * Wraps a MediaPlayer so that playback follows Android audio focus. play() asks for focus, through
 * an AudioFocusRequest on API 26 and later or the older stream-based call below that, and starts
 * the player only when focus is granted at once; a delayed grant just sets pausedByFocus. The
 * shared listener pauses the player on any focus loss. On a later gain it restarts the player if a
 * loss or a delayed grant is pending and the onReady callback returns true. pause() and stop()
 * give focus back first; stop() also releases the player and clears it, after which play() does
 * nothing until setPlayer() supplies another player. Every shown write of the two pending-resume
 * flags happens under lock.
 */
package app.tracking;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import kotlin.Unit;

public final class AudioFocusPlayer {
    final static PropertyRef[] audioManagerLazy = {(PropertyRef) Reflection.property1(new PropertyReference(Reflection.getOrCreateKotlinClass(AudioFocusPlayer.class), "audioManager", "getAudioManager()Landroid/media/AudioManager;"))};
    /**
     * Wraps AudioManagerProvider in LazyFactory.lazy, so the system service is looked up through
     * getAudioManager() rather than in the constructor.
     */
    private final LazyValue audioManagerDelegate;
    private final Context context;
    private boolean focusHeld;
    private final AudioManager.OnAudioFocusChangeListener focusListener;
    private AudioFocusRequest focusRequest;
    /**
     * Guards pausedByFocus, resumeOnFocus and the focusHeld write in play() between the focus
     * listener and play().
     */
    private final Object lock;
    /**
     * Read on focus regain: playback restarts only when this is set and returns true, so a null
     * callback means a regain never resumes playback by itself.
     */
    private ResultBlock<Boolean> onReady;
    /**
     * Set when play() gets a delayed focus grant, so the later AUDIOFOCUS_GAIN starts playback.
     */
    private boolean pausedByFocus;
    private MediaPlayer player;
    /**
     * Set on any focus loss so the next gain can resume what the listener paused.
     */
    private boolean resumeOnFocus;

    public AudioFocusPlayer(Context context, MediaPlayer player) {
        this.context = context;
        this.player = player;
        final class AudioManagerProvider extends LambdaBase implements ResultBlock<AudioManager> {
            @Override 
            public final AudioManager invoke() {
                Object service;
                Context context2 = AudioFocusPlayer.this.getContext();
                if (context2 != null) {
                    // "audio" is the value of Context.AUDIO_SERVICE.
                    service = context2.getSystemService("audio");
                } else {
                    service = null;
                }
                // Yields null instead of throwing when the context or service is missing or the
                // service has another type, so every caller of getAudioManager() must null-check.
                return (AudioManager) (!(service instanceof AudioManager) ? null : service);
            }

            AudioManagerProvider() {
                super(0);
            }
        }
        this.audioManagerDelegate = LazyFactory.lazy((ResultBlock) new AudioManagerProvider());
        this.lock = new Object();
        // Focus codes follow AudioManager: -1 is a permanent loss, -2 a transient loss, -3 a
        // transient loss where ducking is allowed, and 1 a gain; every loss is handled by pausing,
        // never by lowering volume.
        this.focusListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override 
            public final void onAudioFocusChange(int focusChange) {
                switch (focusChange) {
                    case -3:
                    case -2:
                        synchronized (AudioFocusPlayer.getLock(AudioFocusPlayer.this)) {
                            // A pending delayed grant is folded into resumeOnFocus, so in either
                            // case the next gain restarts playback.
                            AudioFocusPlayer.setPausedByFocus(AudioFocusPlayer.this, false);
                            AudioFocusPlayer.setResumeOnFocus(AudioFocusPlayer.this, true);
                            Unit unit = Unit.INSTANCE;
                        }
                        MediaPlayer player2 = AudioFocusPlayer.this.getPlayer();
                        if (player2 != null) {
                            player2.pause();
                            return;
                        }
                        return;
                    // A permanent loss is treated the same as a transient one, so playback still
                    // resumes if focus comes back later.
                    case -1:
                        synchronized (AudioFocusPlayer.getLock(AudioFocusPlayer.this)) {
                            AudioFocusPlayer.setPausedByFocus(AudioFocusPlayer.this, false);
                            AudioFocusPlayer.setResumeOnFocus(AudioFocusPlayer.this, true);
                            Unit unit = Unit.INSTANCE;
                        }
                        MediaPlayer player3 = AudioFocusPlayer.this.getPlayer();
                        if (player3 != null) {
                            player3.pause();
                            return;
                        }
                        return;
                    default:
                        return;
                    case 1:
                        // A gain with neither flag set leaves the player untouched.
                        if (AudioFocusPlayer.isPausedByFocus(AudioFocusPlayer.this) || AudioFocusPlayer.isResumeOnFocus(AudioFocusPlayer.this)) {
                            synchronized (AudioFocusPlayer.getLock(AudioFocusPlayer.this)) {
                                // Both flags are cleared before onReady runs, so a single gain
                                // triggers at most one restart.
                                AudioFocusPlayer.setPausedByFocus(AudioFocusPlayer.this, false);
                                AudioFocusPlayer.setResumeOnFocus(AudioFocusPlayer.this, false);
                                Unit unit = Unit.INSTANCE;
                            }
                            ResultBlock<Boolean> onReady = AudioFocusPlayer.this.getOnReady();
                            // A null onReady counts as false.
                            if (onReady != null ? onReady.invoke().booleanValue() : false) {
                                MediaPlayer player4 = AudioFocusPlayer.this.getPlayer();
                                if (player4 != null) {
                                    player4.start();
                                    return;
                                }
                                return;
                            }
                            return;
                        }
                        return;
                }
            }
        };
        // The request object is built only on API 26+; older releases pass the listener to the
        // legacy requestAudioFocus overload in play() instead.
        if (Build.VERSION.SDK_INT >= 26) {
            // 1 is AUDIOFOCUS_GAIN, a long-term focus request.
            AudioFocusRequest.Builder builder = new AudioFocusRequest.Builder(1);
            AudioAttributes.Builder attributesBuilder = new AudioAttributes.Builder();
            // Usage 14 is USAGE_GAME and content type 2 is CONTENT_TYPE_MUSIC.
            attributesBuilder.setUsage(14);
            attributesBuilder.setContentType(2);
            builder.setAudioAttributes(attributesBuilder.build());
            // Lets requestAudioFocus return AUDIOFOCUS_REQUEST_DELAYED (2) instead of failing
            // while another app holds focus; the real gain then arrives through the listener.
            builder.setAcceptsDelayedFocusGain(true);
            // Focus callbacks are delivered on the main thread.
            builder.setOnAudioFocusChangeListener(this.focusListener, new Handler(Looper.getMainLooper()));
            this.focusRequest = builder.build();
        }
    }

    public final Context getContext() {
        return this.context;
    }

    public final void setPlayer(MediaPlayer mediaPlayer) {
        this.player = mediaPlayer;
    }

    public final MediaPlayer getPlayer() {
        return this.player;
    }

    public final ResultBlock<Boolean> getOnReady() {
        return this.onReady;
    }

    public final void setOnReady(ResultBlock<Boolean> onReady) {
        this.onReady = onReady;
    }

    /**
     * Does nothing if there is no player or it is already playing; onFocusFailed runs only on an
     * explicit AUDIOFOCUS_REQUEST_FAILED (0).
     */
    public final void play(ResultBlock<Unit> onFocusFailed) {
        Integer num;
        MediaPlayer local = this.player;
        if (local != null) {
            if (!local.isPlaying()) {
                if (Build.VERSION.SDK_INT >= 26) {
                    AudioFocusRequest focusRequest2 = this.focusRequest;
                    if (focusRequest2 != null) {
                        AudioManager audioManager = getAudioManager();
                        // A missing AudioManager maps to -1, which matches none of the result
                        // cases below, so nothing starts and no failure callback runs.
                        num = audioManager != null ? Integer.valueOf(audioManager.requestAudioFocus(focusRequest2)) : Integer.valueOf(-1);
                    } else {
                        // Reached only if focusRequest was never built; play() then records
                        // focusHeld as false and does not start.
                        num = null;
                    }
                } else {
                    AudioManager audioManager2 = getAudioManager();
                    if (audioManager2 != null) {
                        // Stream 3 is STREAM_MUSIC and duration hint 2 is
                        // AUDIOFOCUS_GAIN_TRANSIENT, unlike the long-term gain requested on API
                        // 26+.
                        num = Integer.valueOf(audioManager2.requestAudioFocus(this.focusListener, 3, 2));
                    } else {
                        num = Integer.valueOf(-1);
                    }
                }
                synchronized (this.lock) {
                    boolean held = false;
                    // Result codes are 0 failed, 1 granted and 2 delayed. For example, result 2
                    // sets pausedByFocus and leaves the player stopped until the listener sees
                    // gain 1.
                    if (num == null || num.intValue() != 0) {
                        if (num == null || num.intValue() != 1) {
                            if (num != null && num.intValue() == 2) {
                                this.pausedByFocus = true;
                            }
                        } else {
                            local.start();
                            held = true;
                        }
                    } else if (onFocusFailed != null) {
                        Unit invoke = onFocusFailed.invoke();
                    }
                    // focusHeld ends true only for an immediate grant.
                    this.focusHeld = held;
                    Unit unit = Unit.INSTANCE;
                }
            }
        }
    }

    /**
     * Focus is abandoned before pausing, so the listener gets no more callbacks and will not
     * resume this pause by itself.
     */
    public final void pause() {
        abandonFocus();
        MediaPlayer mediaPlayer = this.player;
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    public final void stop() {
        // Must run before the field is nulled below, because abandonFocus() returns early once no
        // player is attached.
        abandonFocus();
        MediaPlayer mediaPlayer = this.player;
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
        MediaPlayer mediaPlayer2 = this.player;
        if (mediaPlayer2 != null) {
            mediaPlayer2.release();
        }
        // With the player cleared, later play(), pause() and abandonFocus() calls do nothing.
        this.player = null;
    }

    private final void abandonFocus() {
        // Focus is given back only while a player is attached.
        MediaPlayer local = this.player;
        if (local != null) {
            if (Build.VERSION.SDK_INT >= 26) {
                AudioFocusRequest focusRequest2 = this.focusRequest;
                if (focusRequest2 != null) {
                    AudioManager audioManager = getAudioManager();
                    if (audioManager != null) {
                        audioManager.abandonAudioFocusRequest(focusRequest2);
                    }
                }
            } else {
                AudioManager audioManager2 = getAudioManager();
                if (audioManager2 != null) {
                    audioManager2.abandonAudioFocus(this.focusListener);
                }
            }
        }
    }

    private final AudioManager getAudioManager() {
        LazyValue lazyValue = this.audioManagerDelegate;
        PropertyRef ref = audioManagerLazy[0];
        return (AudioManager) lazyValue.getValue();
    }

    /**
     * These static accessors let the anonymous focus listener read and write the private flags and
     * the lock.
     */
    public static final void setPausedByFocus(AudioFocusPlayer target, boolean z) {
        target.pausedByFocus = z;
    }

    public static final boolean isPausedByFocus(AudioFocusPlayer target) {
        return target.pausedByFocus;
    }

    public static final Object getLock(AudioFocusPlayer target) {
        return target.lock;
    }

    public static final void setResumeOnFocus(AudioFocusPlayer target, boolean z) {
        target.resumeOnFocus = z;
    }

    public static final boolean isResumeOnFocus(AudioFocusPlayer target) {
        return target.resumeOnFocus;
    }
}
