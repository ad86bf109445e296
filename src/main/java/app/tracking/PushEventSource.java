/*
 * Source that reports whether it holds push events and returns them as an array.
 */
package app.tracking;

import com.nip.opa.response.PushEvent;

public interface PushEventSource {


    boolean hasEvents();


    PushEvent[] getEvents();
}
