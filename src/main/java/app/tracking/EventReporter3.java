/*
 * Builds a flat map of impression measurements from an ImpressionState and hands it to the event
 * tracker held by AdManager3. report creates a new map, and fillPayload copies state fields plus
 * four timers' counts and elapsed values into it. report then adds the finished flag and, for
 * finished impressions, the time since start. Optional string fields are added only when non-null,
 * so their keys may be absent. When the tracker is null the map is still built but nothing is
 * sent.
 */
package app.tracking;

import java.util.HashMap;
import java.util.Map;

public final class EventReporter3 {
    /**
     * Single shared instance; the private constructor keeps others from being created.
     */
    public static final EventReporter3 instance = new EventReporter3();

    private EventReporter3() {
    }

    private final void fillPayload(Map<String, Object> params, ImpressionState state) {

        params.put(StringDecoder.decode(""), state.getSizeState());
        params.put(StringDecoder.decode(""), state.getAreaState());
        params.put(StringDecoder.decode(""), state.getFocusState());
        params.put(StringDecoder.decode(""), state.isAudible());
        params.put(StringDecoder.decode(""), state.isFocused());
        params.put(StringDecoder.decode(""), state.isFullscreen());
        params.put(StringDecoder.decode(""), state.getViewTime());
        params.put(StringDecoder.decode(""), state.getDuration());
        params.put(StringDecoder.decode(""), state.getLoadedAt());
        params.put(StringDecoder.decode(""), state.isStarted());
        params.put(StringDecoder.decode(""), state.getStartTime());
        // Wall-clock time at the moment the payload is built, separate from the timestamps stored
        // in the state.
        params.put(StringDecoder.decode(""), System.currentTimeMillis());

        // Search id, placement id and tracked name are the only entries skipped when null; the
        // other values are put even if null.
        String searchId = state.getSearchId();
        if (searchId != null)
            params.put(StringDecoder.decode(""), searchId);

        params.put(StringDecoder.decode(""), state.getSourceId());

        params.put(StringDecoder.decode(""), state.getSspId());

        String placementId = state.getPlacementId();
        if (placementId != null)
            params.put(StringDecoder.decode(""), placementId);

        // Each timer adds two entries, its count then its elapsed value, in visible, fullscreen,
        // focus and audible order.
        params.put(StringDecoder.decode(""), state.getVisibleTimer().getCount());
        params.put(StringDecoder.decode(""), state.getVisibleTimer().getElapsed());
        params.put(StringDecoder.decode(""), state.getFullscreenTimer().getCount());
        params.put(StringDecoder.decode(""), state.getFullscreenTimer().getElapsed());
        params.put(StringDecoder.decode(""), state.getFocusTimer().getCount());
        params.put(StringDecoder.decode(""), state.getFocusTimer().getElapsed());
        params.put(StringDecoder.decode(""), state.getAudibleTimer().getCount());
        params.put(StringDecoder.decode(""), state.getAudibleTimer().getElapsed());
        String trackedName = state.getTrackedName();
        if (trackedName != null)
            params.put(StringDecoder.decode(""), trackedName);
        params.put(StringDecoder.decode(""), state.getAreaPercent());
        params.put(StringDecoder.decode(""), state.getLastUpdate());

    }

    public final void report(ImpressionState state, boolean finished) {
        Checks.checkNotNull(state, StringDecoder.decode(""));
        Map<String, Object> params = new HashMap<>();
        fillPayload(params, state);
        params.put(StringDecoder.decode(""), finished);
        if (finished)
            params.put(StringDecoder.decode(""), Clock.currentTime() - state.getStartTime());
        EventSink4 tracker = AdManager3.eventTracker;
        if (tracker != null) {
            tracker.send(StringDecoder.decode(""), params);
        }
    }
}
