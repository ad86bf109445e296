package app.tracking;

import com.nip.opa.response.PushEvent;

public class NoPushEvents implements PushEventSource {
    @Override
    public PushEvent[] getEvents() {
        return new PushEvent[0];
    }

    @Override
    public boolean hasEvents() {
        return false;
    }
}
