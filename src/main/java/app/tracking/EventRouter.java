/*
 * Sends each event to one of two handlers. Events whose extras carry a session value that the
 * Reporter's session judges active go to the alternate handler as priority events. All other
 * events go to the default handler.
 */
package app.tracking;

import java.util.Map;

public final class EventRouter implements EventSink2 {
    private final EventReporter2 alternateHandler;
    private final ConfigSource defaultHandler;

    public EventRouter(ConfigSource defaultHandler, EventReporter2 alternateHandler) {
        Checks.checkParameterNotNull(defaultHandler, StringDecoder.decode(""));
        Checks.checkParameterNotNull(alternateHandler, StringDecoder.decode(""));
        this.defaultHandler = defaultHandler;
        this.alternateHandler = alternateHandler;
    }

    @Override
    public void report(String eventId, Map<String, Object> extras) {

        Checks.checkParameterNotNull(eventId, StringDecoder.decode(""));
        Checks.checkParameterNotNull(extras, StringDecoder.decode(""));

        //extras 中带有该值且会话判定为激活时，交给备用处理器
        if (extras.containsKey(StringDecoder.decode(""))) {
            // The value under the key must be a non-null Integer. Even though the key is present,
            // a null value throws NullPointerError and any other type fails the cast.
            Object rawValue = extras.get(StringDecoder.decode(""));

            int intValue = 0;
            if (rawValue == null) {
                throw new NullPointerError(StringDecoder.decode(""));
            } else {
                intValue = (Integer) rawValue;
            }


            if (Reporter.INSTANCE.getSession().isActive(intValue)) {
                alternateHandler.logPriorityEvent(eventId, extras);
                // Returning here means an event never reaches both handlers.
                return;
            }
        }
        defaultHandler.trackWithExtras(eventId, extras);


    }
}
