/*
 * Trace host for API mode: mergeFrames finds where in-app code calls into code outside the app, by
 * matching two stack traces from the bottom up and trimming frames off their common part.
 * formatFrames turns the first two frames of that result into one line. Whether a frame is in-app
 * comes from the frame mapper held by TraceBinding, so both methods depend on what that mapper
 * returns.
 */
package app.tracking;

import android.util.Log;

import java.util.Arrays;
import java.util.LinkedList;

public final class ApiTraceFilter extends TraceBinding implements StallDetector.TraceHost {
    @Override
    public FrameClassifier.FilterMode takeSnapshot() {
        return FrameClassifier.FilterMode.API;
    }

    @Override
    public String getThreadName() {
        return StringDecoder.decode("");
    }

    @Override
    public void onReset() {
    }

    @Override
    public StackTraceElement[] mergeFrames(StackTraceElement[] anr2ndTopElements, StackTraceElement[] stackTraceElements) {
        if (anr2ndTopElements == null || stackTraceElements == null) {
            return null;
        }
        LinkedList<StackTraceElement> keep = new LinkedList<>();
        // Walks both traces from their last element upward and stops at the first pair
        // StallDetector.DEFAULT does not treat as the same frame. addFirst keeps the shared tail
        // in top-first order, so traces [a, p, q] and [b, p, q] keep [p, q].
        int num = Math.min(stackTraceElements.length, anr2ndTopElements.length);
        for (int i = 0; i < num; i++) {
            StackTraceElement stackTraceElement = stackTraceElements[(stackTraceElements.length - i) - 1];
            StackTraceElement stackTraceElement2 = anr2ndTopElements[(anr2ndTopElements.length - i) - 1];
            if (!StallDetector.DEFAULT.isSameFrame(stackTraceElement, stackTraceElement2)) {
                break;
            }
            keep.addFirst(stackTraceElement);
        }
        StackTraceElement lastExcluded = null;
        // Strips frames from the top until an in-app frame is on top or one frame is left,
        // remembering the last one removed.
        while (keep.size() > 1 && !isInAppFrame(keep.get(0))) {
            lastExcluded = keep.removeFirst();
        }
        // The result is null when nothing was stripped, because the top was already in-app, or
        // when only one frame is left.
        if (keep.size() < 2 || lastExcluded == null) {
            return null;
        }
        // Putting the last stripped frame back gives the callee outside the app, then the in-app
        // caller, then the shared frames below. For [x, p, q] with only p in-app, the result is
        // [x, p, q].
        keep.addFirst(lastExcluded);
        Checks.checkNotNullExpressionValue(keep.get(1), StringDecoder.decode(""));
        StackTraceElement secondFrame = keep.get(1);
        if ((!isInAppFrame(secondFrame) || isInAppFrame(lastExcluded)) && ConsentManager3.Companion.getInstance().isEnabled()) {
            String str = SdkSettings.INSTANCE.getApiKey();
            Formatter2 formatter2 = Formatter2.INSTANCE;
            String framesFmt = StringDecoder.decode("");
            Object[] objArr = {StallDetector.DEFAULT.formatFrame(lastExcluded), StallDetector.DEFAULT.formatFrame(secondFrame)};
            String format = String.format(framesFmt, Arrays.copyOf(objArr, objArr.length));
            Checks.checkNotNullExpressionValue(format, StringDecoder.decode(""));
            Log.i(str, format);
        }
        Object[] frames = keep.toArray(new StackTraceElement[0]);
        if (frames != null) {
            return (StackTraceElement[]) frames;
        }
        throw new NullPointerError(StringDecoder.decode(""));
    }

    @Override
    public String formatFrames(StackTraceElement[] elements) {
        // Fewer than two frames give an empty string rather than null.
        if (elements == null || elements.length < 2) {
            return "";
        }
        StackTraceElement stackTraceElement = elements[0];
        StackTraceElement stackTraceElement2 = elements[1];
        // If the second frame is not in-app, only its class and method are formatted. Otherwise
        // the first frame's class and method are combined with StallDetector's rendering of the
        // second.
        if (!isInAppFrame(stackTraceElement2)) {
            Formatter2 formatter2 = Formatter2.INSTANCE;
            String callerFmt = StringDecoder.decode("");
            Object[] objArr = {stackTraceElement2.getClassName(), stackTraceElement2.getMethodName()};
            String format = String.format(callerFmt, Arrays.copyOf(objArr, objArr.length));
            Checks.checkNotNullExpressionValue(format, StringDecoder.decode(""));
            return format;
        }
        Formatter2 formatter22 = Formatter2.INSTANCE;
        String apiCallFmt = StringDecoder.decode("");
        Object[] objArr2 = {stackTraceElement.getClassName(), stackTraceElement.getMethodName(), StallDetector.DEFAULT.formatFrame(stackTraceElement2)};
        String format2 = String.format(apiCallFmt, Arrays.copyOf(objArr2, objArr2.length));
        Checks.checkNotNullExpressionValue(format2, StringDecoder.decode(""));
        return format2;
    }

    /**
     * Null counts as not in-app, and INAPP and INAPP_WILDCARD are the only kinds treated as
     * in-app.
     */
    private final boolean isInAppFrame(StackTraceElement frame) {
        if (frame == null) {
            return false;
        }
        FrameClassifier.FrameKind kind = getFrameMapper().mapFrame(frame);
        return kind == FrameClassifier.FrameKind.INAPP || kind == FrameClassifier.FrameKind.INAPP_WILDCARD;
    }

    public ApiTraceFilter(StallDetector.FrameMapper frameMapper, String reportDir) {
        // Java requires the superclass call first, so TraceBinding receives the arguments before
        // these null checks run.
        super(frameMapper, reportDir);
        Checks.checkNotNullParameter(frameMapper, StringDecoder.decode(""));
        Checks.checkNotNullParameter(reportDir, StringDecoder.decode(""));
    }
}
