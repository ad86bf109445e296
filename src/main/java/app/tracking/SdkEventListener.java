/*
 * Passes each send(category, type, params) to AdSdk's event listener when one is registered and
 * drops it otherwise. All three arguments are checked as non-null first.
 */
package app.tracking;

import java.util.Map;

public final class SdkEventListener extends Reporter2 {
    SdkEventListener() {
    }

    @Override
    public void send(String category, String type, Map<String, Object> params) {
        Checks.checkParameter(category, StringDecoder.decode("FR1CAA=="));
        Checks.checkParameter(type, StringDecoder.decode("EQVGDQ=="));
        Checks.checkParameter(params, StringDecoder.decode("BQVGBA=="));
        if (AdSdk.INSTANCE.getEventListener() != null) {
            EventSink4 eventListener = AdSdk.INSTANCE.getEventListener();
            if (eventListener == null) {
                Checks.fail();
            }
            eventListener.track(category, type, params);
        }
    }
}
