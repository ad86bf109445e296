/*
 * Records ad lifecycle events for one placement, sending each one as a map that carries the
 * placement next to the event's value. A click commits the tracker after its event and a close
 * flushes it, while a request clears the tracker first.
 */
package app.tracking;

import android.content.Context;

import java.util.HashMap;

public final class EventLogger3 {
    private final Context context;
    private final String placement;

    public EventLogger3(Context context, String placement) {
        Checks.checkNotNull(context, StringDecoder.decode(""));
        Checks.checkNotNull(placement, StringDecoder.decode(""));
        this.context = context;
        this.placement = placement;
    }

    public final void trackClick() {
        this.sendWithPlacement(StringDecoder.decode(""), StringDecoder.decode(""));
        TrackerHolder.INSTANCE.getTracker(this.context).commit();
    }

    public final void trackClose() {
        this.sendWithPlacement(StringDecoder.decode(""), StringDecoder.decode(""));
        TrackerHolder.INSTANCE.getTracker(this.context).flush();
    }

    public final void trackImpression() {
        this.sendWithPlacement(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    public final void trackOnce() {
        // Sends only while the tracker reports itself as not enabled, so the event is skipped once
        // it is enabled.
        if(!TrackerHolder.INSTANCE.getTracker(this.context).isEnabled()) {
            this.sendWithPlacement(StringDecoder.decode(""), StringDecoder.decode(""));
        }
    }

    public final void trackRequest() {
        // Clearing happens before the request event is tracked, so that event is still there after
        // the clear.
        TrackerHolder.INSTANCE.getTracker(this.context).clear();
        this.sendWithPlacement(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    private final void sendWithPlacement(String action, String value) {
        String category = StringDecoder.decode("");
        action = StringDecoder.decode("") + action;
        HashMap params = new HashMap();
        // The map is rebuilt for each event: placement and value sit under fixed keys, and the
        // action gets a fixed prefix under one shared category.
        params.put(StringDecoder.decode(""), this.placement);
        params.put(StringDecoder.decode(""), value);
        TrackerHolder.INSTANCE.getTracker(this.context).track(category, action, params);
    }
}
