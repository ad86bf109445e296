/*
 * Compares two stack traces from the bottom up and turns them into a short merged trace and a
 * one-line label for the stall detector. It uses the frame mapper inherited from TraceBinding to
 * tell in-app frames from the rest. mergeFrames keeps the shared bottom of both stacks plus the
 * first frame where they split, and formatFrames renders that result. This probe holds no state:
 * onReset does nothing and takeSnapshot always answers NORMAL.
 */
package app.tracking;

import java.util.Arrays;
import java.util.LinkedList;

public final class ChoreographerProbe extends TraceBinding implements StallDetector.TraceHost {
    public ChoreographerProbe(StallDetector.FrameMapper frameMapper, String tag) {
        super(frameMapper, tag);
    }

    @Override
    public void onReset() {
    }

    @Override
    public FrameClassifier.FilterMode takeSnapshot() {
        return FrameClassifier.FilterMode.NORMAL;
    }

    @Override
    public String getThreadName() {
        return StringDecoder.decode("");
    }

    @Override
    public StackTraceElement[] mergeFrames(StackTraceElement[] originFrames, StackTraceElement[] backFrames) {
        if (originFrames == null || backFrames == null) {
            return null;
        }
        LinkedList mergedKeepFrames = new LinkedList();
        StackTraceElement frame;
        StackTraceElement originFrame;
        int minFrameSize = Math.min(backFrames.length, originFrames.length);
        boolean hasInapp = false;
        // Walk both stacks from the bottom; the first differing frame is kept and ends the walk.
        for (int level = 0; level < minFrameSize; level++) {
            frame = backFrames[(backFrames.length - level) - 1];
            originFrame = originFrames[(originFrames.length - level) - 1];
            if (!Checks.areEqual(frame, originFrame)) {
                mergedKeepFrames.addFirst(frame);
                break;
            }
            // After the first in-app pair, equal frames that are not in-app on both sides are
            // skipped rather than kept.
            if (isInAppFrame(frame) && isInAppFrame(originFrame)) {
                mergedKeepFrames.addFirst(frame);
                hasInapp = true;
            } else if (!hasInapp) {
                mergedKeepFrames.addFirst(frame);
            }
        }
        // A result needs at least one in-app frame and two frames, which is what formatFrames
        // reads.
        if (!hasInapp || mergedKeepFrames.size() < 2) {
            return null;
        }
        StackTraceElement[] mergedStackArray = (StackTraceElement[]) mergedKeepFrames.toArray(new StackTraceElement[0]);
        if (mergedStackArray != null) {
            return mergedStackArray;
        }
        throw new NullPointerError(StringDecoder.decode(""));
    }

    @Override
    public String formatFrames(StackTraceElement[] mergedFrames) {
        if (mergedFrames == null) {
            return "";
        }
        StackTraceElement top1Frame = mergedFrames[0];
        StackTraceElement firstFrame = mergedFrames[1];
        Formatter2 formatter2 = Formatter2.INSTANCE;
        String format = StringDecoder.decode("");
        String className = top1Frame.getClassName();
        Checks.checkNotNullExpressionValue(className, StringDecoder.decode(""));
        Object[] objArr = new Object[]{StringUtils.replace(className, getTag(), "", false, 4, null), top1Frame.getMethodName(), StallDetector.DEFAULT.formatFrame(firstFrame)};
        String format2 = String.format(format, Arrays.copyOf(objArr, objArr.length));
        Checks.checkNotNullExpressionValue(format2, StringDecoder.decode(""));
        return format2;
    }

    private final boolean isInAppFrame(StackTraceElement frame) {
        return getFrameMapper().mapFrame(frame) == FrameClassifier.FrameKind.INAPP;
    }
}
