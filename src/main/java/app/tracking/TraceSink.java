package app.tracking;

/**
 * Receives what the stall detection finds: log lines, stalls with their merged stack, message
 * timing, and decides how a stack frame is classified (app code or not).
 */
public interface TraceSink {

    void recordTagged(int level, String message);

    void recordStall(long sampleId, FrameClassifier.FilterMode mode, StackTraceElement[] frames, double durationMs);

    void recordTime(long messageIndex);

    void recordDuration(long messageIndex);

    void recordCount(int busyRatioPercent);

    FrameClassifier.FrameKind resolveFrame(StackTraceElement frame);
}
