/*
 * Counts frames by re-posting one Choreographer callback on each frame, and turns each
 * resume-to-pause stretch into one saved record. resume and pause only post work to the main
 * looper. Every read and write of running, frames and startedAt therefore happens on the main
 * thread, and calls from any thread run in the order they arrive. init must set the store first,
 * or resume does nothing.
 */
package app.tracking;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Choreographer;

import java.util.HashMap;
import java.util.Map;

/**
 * Frame-rate part of the performance monitors that ConsentManager3 starts beside StallMonitor:
 * while a page is in front (resume() .. pause(), from ActivityTracker5) it counts the frames the
 * Choreographer draws, and at each pause it saves the frame count, the time and the frames per
 * second of that stretch to the monitors' ConfigStore2.
 */
public final class FrameRateMonitor {
    public static final Companion Companion = new Companion();

    private static final String KEY_RECORD = "fps";
    private static final String KEY_FRAMES = "frames";
    private static final String KEY_DURATION = "duration_ms";
    private static final String KEY_FPS = "fps";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ConfigStore2 reporter;
    private boolean running;
    private long frames;
    private long startedAt;

    private final Choreographer.FrameCallback frameCallback = new Choreographer.FrameCallback() {
        @Override
        public void doFrame(long frameTimeNanos) {
            if (!running) {
                return;
            }
            // A posted frame callback fires once, so each frame increments the count and registers
            // itself again; once running is false it stops re-posting.
            frames++;
            Choreographer.getInstance().postFrameCallback(this);
        }
    };

    private FrameRateMonitor() {
    }

    public final void init(Context context, ConfigStore2 reporter) {
        this.reporter = reporter;
    }

    public final void resume() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A second resume while running is ignored, so the stretch keeps its first start
                // time and count.
                if (running || reporter == null) {
                    return;
                }
                running = true;
                frames = 0;
                startedAt = SystemClock.elapsedRealtime();
                Choreographer.getInstance().postFrameCallback(frameCallback);
            }
        });
    }

    public final void pause() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!running) {
                    return;
                }
                running = false;
                // Drops the callback still pending so no frame after pause is counted.
                Choreographer.getInstance().removeFrameCallback(frameCallback);
                long duration = SystemClock.elapsedRealtime() - startedAt;
                if (duration <= 0 || reporter == null) {
                    return;
                }
                Map<String, Object> record = new HashMap<>();
                record.put(KEY_FRAMES, frames);
                record.put(KEY_DURATION, duration);
                // Frames per second over the stretch: 120 frames in 2,000 ms gives 120 * 1000.0 /
                // 2000 = 60.0.
                record.put(KEY_FPS, frames * 1000.0 / duration);
                reporter.saveConfig(KEY_RECORD, record);
            }
        });
    }

    public static final class Companion {
        private static final FrameRateMonitor instance = new FrameRateMonitor();

        private Companion() {
        }

        public final FrameRateMonitor getInstance() {
            return instance;
        }
    }
}
