/*
 * Holds the one shared entry point for stall detection. A caller gets a DetectorBuilder, sets its
 * limits and passes it to attach, which creates the LagMonitor only once. Later attach calls are
 * ignored, so the first config wins. start, stop and resume forward to that monitor and do nothing
 * before attach. Each of these methods locks on the singleton, so attach and start from different
 * threads cannot race.
 */
package app.tracking;

import android.content.Context;

/**
 * Entry of the main-thread stall detection: holds its config ({@link DetectorBuilder}) and the
 * {@link LagMonitor} that {@link #attach} builds; start/stop/resume go to that monitor.
 */
public final class FrameClassifier {

    /** Which probe found a stall (or the plain freeze of a long message). */
    public enum FilterMode {
        NORMAL,
        FREEZE,
        ROOT,
        API
    }

    /** Where a stack frame comes from. */
    public enum FrameKind {
        INAPP,
        INAPP_WILDCARD,
        SYSTEM
    }

    /** Config of the detection; setters return the builder so calls can be chained. */
    public static final class DetectorBuilder {
        private String storageDir = "";
        private int sampleCount = 100;
        private int pollMs = 100;
        private int thresholdMs = 500;
        private int reportIntervalMs = 60000;
        private int ratioPercent = 80;
        private int windowMs = 3000;

        public DetectorBuilder path(String dir) {
            this.storageDir = dir;
            return this;
        }

        public DetectorBuilder sampleCount(int count) {
            this.sampleCount = count;
            return this;
        }

        public String getStorageDir() {
            return this.storageDir;
        }

        public int getPollMs() {
            return this.pollMs;
        }

        /**
         * The checked setters ignore zero or negative input and keep the previous value, so
         * setPollMs(0) leaves 100 ms; path and sampleCount accept any value.
         */
        public DetectorBuilder setPollMs(int pollMs) {
            if (pollMs > 0) {
                this.pollMs = pollMs;
            }
            return this;
        }

        /** Sampling interval of the watchdog thread. */
        public long getSampleMs() {
            // Same value as getPollMs, widened to long.
            return this.pollMs;
        }

        public int getThresholdMs() {
            return this.thresholdMs;
        }

        public DetectorBuilder setThresholdMs(int thresholdMs) {
            if (thresholdMs > 0) {
                this.thresholdMs = thresholdMs;
            }
            return this;
        }

        /** Shortest stall, in ms, that is reported. */
        public double getThreshold() {
            // thresholdMs as a double, so the default 500 becomes 500.0.
            return this.thresholdMs;
        }

        public int getReportIntervalMs() {
            return this.reportIntervalMs;
        }

        public DetectorBuilder setReportIntervalMs(int reportIntervalMs) {
            if (reportIntervalMs > 0) {
                this.reportIntervalMs = reportIntervalMs;
            }
            return this;
        }

        public int getRatioPercent() {
            return this.ratioPercent;
        }

        public DetectorBuilder setRatioPercent(int ratioPercent) {
            if (ratioPercent > 0) {
                this.ratioPercent = ratioPercent;
            }
            return this;
        }

        public int getWindowMs() {
            return this.windowMs;
        }

        public DetectorBuilder setWindowMs(int windowMs) {
            if (windowMs > 0) {
                this.windowMs = windowMs;
            }
            return this;
        }

        @Override
        public String toString() {
            // Lists every setting, including directory and sample count, for logging the active
            // config.
            return "DetectorBuilder{dir=" + this.storageDir + ", samples=" + this.sampleCount + ", poll="
                    + this.pollMs + "ms, threshold=" + this.thresholdMs + "ms, reportInterval="
                    + this.reportIntervalMs + "ms, ratio=" + this.ratioPercent + "%, window=" + this.windowMs + "ms}";
        }
    }

    public static final FrameClassifier INSTANCE = new FrameClassifier();

    /**
     * Null until attach; read and written only inside synchronized methods.
     */
    private LagMonitor monitor;

    private FrameClassifier() {
    }

    /**
     * Each call returns a fresh builder with the defaults; nothing takes effect until it is passed
     * to attach.
     */
    public DetectorBuilder detectorBuilder() {
        return new DetectorBuilder();
    }

    public synchronized void attach(Context context, DetectorBuilder config, ConfigStore2 reporter,
            TraceSink sink, boolean debug) {
        if (this.monitor == null) {
            this.monitor = new LagMonitor(context, config, reporter, sink, debug);
        }
    }

    public synchronized void start() {
        if (this.monitor != null) {
            this.monitor.start();
        }
    }

    public synchronized void stop() {
        if (this.monitor != null) {
            this.monitor.stop();
        }
    }

    public synchronized void resume() {
        if (this.monitor != null) {
            // resume does not restart sampling; it asks the monitor for an immediate report.
            this.monitor.reportNow();
        }
    }
}
