/*
 * Sends analytics events through Logger9 and adds the extras given at construction to every
 * event's parameters.
 */
package app.tracking;

import java.util.HashMap;
import java.util.Map;

public final class EventSender implements EventSink5 {
   private final HashMap<String, Object> extras;

   public EventSender(HashMap<String, Object> extras) {
      this.extras = extras;
   }

   @Override
   public void putParam(String eventName, String key, Object value) {
      Checks.checkNotNullParameter(eventName, StringDecoder.decode(""));
      Checks.checkNotNullParameter(key, StringDecoder.decode(""));
      HashMap<String, Object> params = new HashMap<>();
      Object paramValue;
      // A null value is sent as an empty string, so the key is always present in the event.
      if (value == null) {
         paramValue = "";
      } else {
         paramValue = value;
      }

      params.put(key, paramValue);
      this.send(eventName, params);
   }

   @Override
   public void send(String eventName, Map<String, Object> params) {
      Checks.checkNotNullParameter(eventName, StringDecoder.decode(""));
      Checks.checkNotNullParameter(params, StringDecoder.decode(""));
      Map<String, Object> extrasMap = extras;
      boolean isEmpty = true;
      if (extrasMap != null) {
         if (!extrasMap.isEmpty()) {
            isEmpty = false;
         }
      }

      // Extras are merged into the caller's map, which must be mutable, and they override keys of
      // the same name. For example, {a=1} with extras {a=2, b=3} is sent as {a=2, b=3}.
      if (!isEmpty) {
         params.putAll(extras);
      }

      Logger9.INSTANCE.send(eventName, params);
   }
}
