package app.tracking;

/**
 * Base of the stack-merging probes: holds the frame classifier and the tag (the app package
 * prefix) the probe works for.
 */
public abstract class TraceBinding {
    private final StallDetector.FrameMapper frameMapper;
    private final String tag;

    protected TraceBinding(StallDetector.FrameMapper frameMapper, String tag) {
        this.frameMapper = frameMapper;
        this.tag = tag;
    }

    public final StallDetector.FrameMapper getFrameMapper() {
        return this.frameMapper;
    }

    public final String getTag() {
        return this.tag;
    }
}
