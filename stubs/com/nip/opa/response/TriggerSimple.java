// Stand-in for the com.nip push SDK (not the real SDK): only the members this app calls, no network.
package com.nip.opa.response;

/** A start/end date-time range, as strings. */
public class TriggerSimple {
    private final String start;
    private final String end;

    TriggerSimple(String start, String end) {
        this.start = start;
        this.end = end;
    }

    public String getStart() {
        return start;
    }

    public String getEnd() {
        return end;
    }
}
