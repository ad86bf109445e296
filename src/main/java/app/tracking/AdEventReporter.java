/*
 * Reports send and drop notifications to the SDK's event listener, when one is set. Each callback
 * packs the name and the two integers into a map under fixed keys and passes it to the listener's
 * send.
 */
package app.tracking;

import java.util.HashMap;
import java.util.Map;

public final class AdEventReporter implements SampleListener {

    @Override
    public void onSent(String name, int first, int second) {
        Checks.checkParameterIsNotNull(name, StringDecoder.decode(""));
        if (AdSdk.INSTANCE.getEventListener() != null) {
            Map map = (Map) new HashMap();
            map.put(StringDecoder.decode(""), name);
            // The int arguments are autoboxed to Integer when they go into this raw map.
            map.put(StringDecoder.decode(""), first);
            map.put(StringDecoder.decode(""), second);
            // The listener is read a second time and null-checked before use, so one that was
            // cleared between the two reads is skipped instead of being dereferenced.
            EventSink4 eventSink = AdSdk.INSTANCE.getEventListener();
            if (eventSink != null) {
                eventSink.send(StringDecoder.decode(""), map);
            }
        }
    }

    @Override
    public void onDropped(String name, int first, int second) {
        Checks.checkParameterIsNotNull(name, StringDecoder.decode(""));
        if (AdSdk.INSTANCE.getEventListener() != null) {
            Map map = (Map) new HashMap();
            map.put(StringDecoder.decode(""), name);
            map.put(StringDecoder.decode(""), first);
            map.put(StringDecoder.decode(""), second);
            EventSink4 eventSink = AdSdk.INSTANCE.getEventListener();
            if (eventSink != null) {
                eventSink.send(StringDecoder.decode(""), map);
            }
        }
    }
}
