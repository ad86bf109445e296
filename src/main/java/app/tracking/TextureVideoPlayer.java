/*
 * Plays a video source with MediaPlayer onto a TextureView and reports playback to PlayerBase's
 * listener. setKeyValue creates the player and starts async preparation; onPrepared creates the
 * TextureView, and once its surface is available the player is bound to it. poll reports progress
 * and treats an unchanged position during playback as a stall. The lifecycle overrides act as
 * their code shows: pause() stops and releases the player, resume() pauses playback and destroy()
 * starts it.
 */
package app.tracking;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import java.io.IOException;

public class TextureVideoPlayer extends PlayerBase {

    private TextureView textureView;
    private MediaPlayer mediaPlayer;
    /**
     * Position seen by the previous poll; -1 means there has been no poll yet, so the first poll
     * cannot count as a stall.
     */
    private int lastPosition = -1;
    /**
     * True while a stall is being reported, so the listener is told once when a stall starts and
     * once when it ends.
     */
    private boolean stalled = false;

    public TextureVideoPlayer(Context context) {
        super(context);
    }

    @Override
    protected void poll() {
        // mediaPlayer must be non-null here because isPlaying is called on it directly; pause()
        // stops polling before it nulls the player.
        int position = currentPosition();
        dispatchProgress(position, getDuration());

        /** 检测视频是否缓冲 */
        if (mediaPlayer.isPlaying()) {
            // Example: two polls at 1200 while playing mark a stall and send true; a later poll at
            // 1450 clears it and sends false. Positions are compared only while playing, but
            // lastPosition is updated on every poll.
            if (lastPosition != -1 && position == lastPosition) {
                if (!stalled) {
                    stalled = true;
                    notifyMuteChanged(true);
                }
            } else {
                if (stalled) {
                    stalled = false;
                    notifyMuteChanged(false);
                }
            }
        }
        lastPosition = position;
    }

    /**
     * Reads the base class's source; prepareAsync returns at once, and setup continues in
     * onPrepared.
     */
    private void prepare() throws IOException {
        /** 设置url */
        mediaPlayer.setDataSource(source);
        mediaPlayer.prepareAsync();
    }

    private int currentPosition() {
        return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
    }

    /**
     * 创建TextureView
     */
    private void initTextureView() {
        // Created only after preparation, so getView returns null until then.
        textureView = new TextureView(appContext);
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                try {
                    // The surface can arrive after pause() has released the player and set it to
                    // null.
                    if(mediaPlayer==null)return;
                    AppLog2.logForClass(TextureVideoPlayer.class,
                            String.format(StringDecoder.decode(""),
                                    String.valueOf(mediaPlayer.getCurrentPosition()),
                                    String.valueOf(mediaPlayer.isPlaying())));
                    mediaPlayer.setSurface(new Surface(surface));
                    // If not playing and not failed, seek in place to the current position; if
                    // failed, go back to the start.
                    if (!mediaPlayer.isPlaying() && !hasFailed()) {
                        mediaPlayer.seekTo(mediaPlayer.getCurrentPosition());
                    }
                    if (hasFailed()) mediaPlayer.seekTo(0);
                } catch (Exception e) {
                    AppLog2.logError(e);
                }
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                AppLog2.logForClass(TextureVideoPlayer.class, StringDecoder.decode(""));
                // Returning false tells TextureView not to release the SurfaceTexture itself.
                return false;
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                AppLog2.logForClass(TextureVideoPlayer.class, StringDecoder.decode(""));
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
        // Reports the duration once preparation has finished and the player knows it.
        notifyBuffer(mediaPlayer.getDuration());
    }

    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);
        // Before the player exists there are no video dimensions, so only the base size is stored.
        if (mediaPlayer == null) return;
        adjustTransform(mediaPlayer.getVideoWidth(), mediaPlayer.getVideoHeight());
    }

    /**
     * Letterboxes the video inside the view by setting the view's transform matrix; nothing
     * happens until the view has been measured.
     */
    private void adjustTransform(int videoWidth, int videoHeight) {
        /** 将视频适屏 */
        if (textureView == null) return;
        int width = textureView.getMeasuredWidth();
        int height = textureView.getMeasuredHeight();
        if (height == 0 || width == 0) {
            return;
        }
        // Example: a 1920x1080 video gives a ratio of 0.5625; in a 1000x1000 view reHeight is 562,
        // which fits, so the scale is 1.0 by 0.562 and top is 219.
        double videoRatio = (double) videoHeight / videoWidth;//视频的高宽比例
        int reHeight = (int) (width * videoRatio);//按照材质的宽度等比缩放的高度
        int reWidth = (int) width;
        /** reHeight 表示等比缩放的高度  reWidth表示材质的宽度 */
        if (height <= reHeight) {
            /** 如果材质的高度不大于等比缩放的高度 说明材质的宽度太小了 需要等比缩放反算应该缩放的材质高度 */
            reHeight = height;
            // Example: a 1080x1920 video gives a ratio of about 1.778; reHeight would be 1777,
            // taller than a 1000-high view, so it becomes 1000 and reWidth becomes 562, which
            // gives a left offset of 219.
            reWidth = (int) (reHeight / videoRatio);
        }

        int left = (width - reWidth) / 2;
        int top = (height - reHeight) / 2;
        /** 相对reWidth，resHeight缩放了多少 */
        float sx = (float)reWidth / width;
        float sy = (float)reHeight / height;

        Log.v(TextureVideoPlayer.class.getSimpleName(),
                StringDecoder.decode("")
                + videoWidth + StringDecoder.decode("") + videoHeight
                + StringDecoder.decode("") + width + StringDecoder.decode("") + height
                + StringDecoder.decode("") + reWidth + StringDecoder.decode("") + reHeight
                + StringDecoder.decode("") + left + StringDecoder.decode("") + top);

        Matrix matrix = new Matrix();
        matrix.setScale(sx, sy);
        // Translating after scaling keeps the offset in view pixels, so the offset itself is not
        // scaled.
        matrix.postTranslate(left, top);//视频相对边框居中显示
        textureView.setTransform(matrix);
    }

    /**
     * 创建数据源
     */
    private void createPlayer() {
        // The player is created once; later calls keep the existing one until pause() releases it.
        if (mediaPlayer != null) return;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setScreenOnWhilePlaying(true);
        // Called after creation, so the starting volume follows the system media volume.
        setVisible(true);
        /** 停止轮询 */
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                notifyComplete();
                stopPolling();
            }
        });
        mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                String p = String.format(StringDecoder.decode(""), percent);
                AppLog2.logTagged(StringDecoder.decode(""), p);
            }
        });
        /** 错误回调 */
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                notifyError(StringDecoder.decode("") + what + StringDecoder.decode("") + extra);
                stopPolling();
                return true;
            }
        });
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Surface setup waits for preparation; playback itself starts only in destroy().
                initTextureView();
            }
        });
        mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            }
        });
        mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                return false;
            }
        });
        /** 跳转完成回调 */
        mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                AppLog2.logForClass(TextureVideoPlayer.class, String.format(StringDecoder.decode(""), String.valueOf(mp.getCurrentPosition())));
            }
        });
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
    }

    /**
     * Passes the stall state through the listener's onVisibilityChanged: true when a stall starts,
     * false when it ends.
     */
    private void notifyMuteChanged(boolean mute) {
        if (listener != null) {
            listener.onVisibilityChanged(mute);
        }
    }


    @Override
    public void setKeyValue(String key, String val) {
        // Each call stores the value, creates the player if needed and prepares it; any exception
        // is only logged, with no error sent to the listener.
        super.setKeyValue(key, val);
        try {
            createPlayer();
            prepare();
        } catch (Exception e) {
            AppLog2.logError(e);
        }
    }

    @Override
    public void setVisible(boolean visible) {
        if (mediaPlayer == null) return;
        if (!visible) {
            // Hidden means muted on both channels.
            mediaPlayer.setVolume(0, 0);
        } else {
            /** 获取系统媒体音量 */
            AudioManager am = (AudioManager) appContext.getSystemService(StringDecoder.decode(""));
            /** 当前音量 */
            int streamVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
            /** 最大可用音量 */
            int streamMaxVolume = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // Player volume is the system music volume as a fraction from 0 to 1; for example, 6
            // of 15 gives 0.4 on both channels.
            float volume = 1.0f * streamVolume / streamMaxVolume;
            AppLog2.logForClass(
                    TextureVideoPlayer.class,
                    String.format(StringDecoder.decode(""), String.valueOf(volume)));
            mediaPlayer.setVolume(volume, volume);
        }
    }

    @Override
    public void pause() {
        if (mediaPlayer == null) return;
        stopPolling();
        // Releases the player entirely; every other control returns early while it is null, until
        // setKeyValue builds a new one.
        mediaPlayer.stop();
        mediaPlayer.release();
        mediaPlayer = null;
    }

    @Override
    public void resume() {
        if (mediaPlayer == null) return;
        // Acts only while playing: it stops polling, notifies the stop, then pauses.
        if (mediaPlayer.isPlaying()) {
            stopPolling();
            notifyStop();
            mediaPlayer.pause();
        }
    }

    @Override
    public void destroy() {
        if (mediaPlayer == null) return;
        // Acts only when not already playing, and restarts polling before starting so progress
        // reports resume.
        if (!mediaPlayer.isPlaying()) {
            restartPolling();
            notifyStarted();
            mediaPlayer.start();
        }
    }

    @Override
    public View getView() {
        // Null until onPrepared has run.
        return this.textureView;
    }

    public int getDuration() {
        return mediaPlayer != null ? mediaPlayer.getDuration() : 0;
    }

}
