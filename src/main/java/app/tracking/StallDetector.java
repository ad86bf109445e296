package app.tracking;

import android.os.Looper;

/**
 * Follows one looper thread while a message runs: each sample takes the thread's stack and lets
 * the probe ({@link TraceHost}) merge it with the stack seen when the tracking began. As long as
 * the merge keeps a common part, the thread is stuck in the same place; when it fails, the
 * tracking ends and the watchdog may report it.
 */
public class StallDetector {

    /** Tells whether a stack frame belongs to the app. */
    public interface FrameMapper {
        FrameClassifier.FrameKind mapFrame(StackTraceElement frame);
    }

    /** A probe: one way of merging two stacks of the same thread. */
    public interface TraceHost {
        void onReset();

        FrameClassifier.FilterMode takeSnapshot();

        String getThreadName();

        StackTraceElement[] mergeFrames(StackTraceElement[] originFrames, StackTraceElement[] backFrames);

        String formatFrames(StackTraceElement[] mergedFrames);
    }

    /** Frame helpers shared by the probes. */
    public static final class TraceFormatter {
        TraceFormatter() {
        }

        public String formatFrame(StackTraceElement frame) {
            if (frame == null) {
                return "";
            }
            return frame.getClassName() + "." + frame.getMethodName() + "(" + frame.getFileName() + ":"
                    + frame.getLineNumber() + ")";
        }

        public boolean isSameFrame(StackTraceElement first, StackTraceElement second) {
            if (first == second) {
                return true;
            }
            if (first == null || second == null) {
                return false;
            }
            return first.getLineNumber() == second.getLineNumber()
                    && Checks.areEqual(first.getClassName(), second.getClassName())
                    && Checks.areEqual(first.getMethodName(), second.getMethodName());
        }
    }

    public static final TraceFormatter DEFAULT = new TraceFormatter();

    private final Looper looper;
    private final TraceHost host;
    private final String tag;

    private long lastSampleId;
    private long beginNanos;
    private long lastNanos;
    private StackTraceElement[] originFrames;
    private StackTraceElement[] nextOrigin;
    private StackTraceElement[] lastFrames;

    public StallDetector(Looper looper, TraceHost host, String tag) {
        this.looper = looper;
        this.host = host;
        this.tag = tag;
    }

    /**
     * Takes one sample for message {@code sampleId}. Returns true when the tracking in progress has
     * ended (the stack left the common part, or the message finished): the caller then reports it
     * if it repeated and calls {@link #begin(long)}.
     */
    public boolean update(long now, long sampleId, boolean ended) {
        if (ended) {
            this.nextOrigin = null;
            return this.originFrames != null;
        }
        StackTraceElement[] stack = this.looper.getThread().getStackTrace();
        if (this.originFrames == null || sampleId != this.lastSampleId) {
            this.lastSampleId = sampleId;
            this.originFrames = stack;
            this.lastFrames = null;
            this.beginNanos = now;
            this.lastNanos = now;
            return false;
        }
        StackTraceElement[] merged = this.host.mergeFrames(this.originFrames, stack);
        if (merged == null) {
            this.nextOrigin = stack;
            return true;
        }
        this.lastFrames = merged;
        this.lastNanos = now;
        return false;
    }

    /** Starts a new tracking at {@code now}, from the stack that ended the previous one. */
    public void begin(long now) {
        this.originFrames = this.nextOrigin;
        this.nextOrigin = null;
        this.lastFrames = null;
        this.beginNanos = now;
        this.lastNanos = now;
        this.host.onReset();
    }

    public void reset() {
        this.lastSampleId = 0;
        this.beginNanos = 0;
        this.lastNanos = 0;
        this.originFrames = null;
        this.nextOrigin = null;
        this.lastFrames = null;
        this.host.onReset();
    }

    /** True when message {@code sampleId} kept the thread in the same place over several samples. */
    public boolean isRepeated(long sampleId) {
        return sampleId != 0 && sampleId == this.lastSampleId && this.lastFrames != null;
    }

    public long getLastSampleId() {
        return this.lastSampleId;
    }

    public long getElapsedTime() {
        return this.lastNanos - this.beginNanos;
    }

    public StackTraceElement[] getLastFrames() {
        return this.lastFrames;
    }

    public FrameClassifier.FilterMode getSnapshot() {
        return this.host.takeSnapshot();
    }

    public String describe() {
        return this.host.getThreadName() + " [" + this.tag + "] #" + this.lastSampleId + " "
                + DeviceStats.nanosToMillis(getElapsedTime()) + "ms " + this.host.formatFrames(this.lastFrames);
    }
}
