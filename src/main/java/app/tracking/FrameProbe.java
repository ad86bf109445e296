/*
 * Compares two stack traces from the bottom up and keeps only the shared outer frames up to the
 * first in-app pair that StallDetector.DEFAULT treats as the same frame. A match sets matched,
 * which stays true across calls until onReset clears it; takeSnapshot always answers ROOT. When
 * ConsentManager3 reports logging enabled, matches are written to Logcat using the SDK API key as
 * the tag. formatFrames renders a merged result of two or more frames into one line.
 */
package app.tracking;

import android.util.Log;

import java.util.Arrays;
import java.util.LinkedList;

public final class FrameProbe extends TraceBinding implements StallDetector.TraceHost {
    /**
     * Set by mergeFrames on an in-app match and cleared only by onReset, so it carries across
     * calls.
     */
    private boolean matched = false;

    public FrameProbe(StallDetector.FrameMapper frameMapper, String tag) {
        super(frameMapper, tag);
    }

    @Override
    public void onReset() {
        this.matched = false;
    }

    @Override
    public FrameClassifier.FilterMode takeSnapshot() {
        return FrameClassifier.FilterMode.ROOT;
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
        int minFrameSize = Math.min(backFrames.length, originFrames.length);
        boolean foundInApp = false;
        // Walk both stacks from the bottom over equal frames; the first in-app pair ends the walk
        // and is kept only when both sides point at the same frame.
        for (int level = 0; level < minFrameSize; level++) {
            StackTraceElement frame = backFrames[(backFrames.length - level) - 1];
            StackTraceElement originFrame = originFrames[(originFrames.length - level) - 1];
            // The first pair that is in-app on both sides always ends the walk. Only a positive
            // isSameFrame check keeps the frame and sets foundInApp; otherwise the method returns
            // null below.
            if (isInAppFrame(frame) && isInAppFrame(originFrame)) {
                if (StallDetector.DEFAULT.isSameFrame(frame, originFrame)) {
                    mergedKeepFrames.addFirst(frame);
                    this.matched = true;
                    if (ConsentManager3.Companion.getInstance().isEnabled()) {
                        String tag = SdkSettings.INSTANCE.getApiKey();
                        Formatter2 formatter2 = Formatter2.INSTANCE;
                        String format = StringDecoder.decode("");
                        Object[] objArr = new Object[]{frame.getClass(), frame.getMethodName()};
                        String message = String.format(format, Arrays.copyOf(objArr, objArr.length));
                        Checks.checkNotNullExpressionValue(message, StringDecoder.decode(""));
                        Log.i(tag, message);
                    }
                    foundInApp = true;
                }
                break;
            }
            // Pairs that are not both in-app must be strictly equal to continue, so the first
            // difference before any in-app pair ends the walk with nothing matched.
            if (!Checks.areEqual(frame, originFrame)) {
                break;
            }
            mergedKeepFrames.addFirst(frame);
        }
        // foundInApp is local, so a result needs a match in this call as well as the matched flag.
        // Because of addFirst, element 0 is the matched in-app frame and element 1 is the frame
        // just outside it.
        if (this.matched && foundInApp && mergedKeepFrames.size() >= 2) {
            Object first = mergedKeepFrames.get(0);
            Checks.checkNotNullExpressionValue(first, StringDecoder.decode(""));
            StackTraceElement topFrame = (StackTraceElement) first;
            Object second = mergedKeepFrames.get(1);
            Checks.checkNotNullExpressionValue(second, StringDecoder.decode(""));
            StackTraceElement nextFrame = (StackTraceElement) second;
            // With consent enabled, the pair is logged unless the top frame is in-app while the
            // next frame is not.
            if ((!isInAppFrame(topFrame) || isInAppFrame(nextFrame)) && ConsentManager3.Companion.getInstance().isEnabled()) {
                String tag = SdkSettings.INSTANCE.getApiKey();
                Formatter2 formatter2 = Formatter2.INSTANCE;
                String format = StringDecoder.decode("");
                Object[] objArr = new Object[]{StallDetector.DEFAULT.formatFrame(topFrame), StallDetector.DEFAULT.formatFrame(nextFrame)};
                String message = String.format(format, Arrays.copyOf(objArr, objArr.length));
                Checks.checkNotNullExpressionValue(message, StringDecoder.decode(""));
                Log.i(tag, message);
            }
            StackTraceElement[] mergedStackArray = (StackTraceElement[]) mergedKeepFrames.toArray(new StackTraceElement[0]);
            if (mergedStackArray != null) {
                return mergedStackArray;
            }
            throw new NullPointerError(StringDecoder.decode(""));
        }
        return null;
    }

    @Override
    public String formatFrames(StackTraceElement[] mergedFrames) {
        if (mergedFrames != null && mergedFrames.length >= 2) {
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
        return "";
    }

    private final boolean isInAppFrame(StackTraceElement frame) {
        return getFrameMapper().mapFrame(frame) == FrameClassifier.FrameKind.INAPP;
    }
}
