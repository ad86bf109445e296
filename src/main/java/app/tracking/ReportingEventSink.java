/*
 * EventTracker5 that sends each event either to EventReporter2 or to the ConfigSource, based on a
 * level stored in the event data and checked against Reporter's session flags.
 */
package app.tracking;

import java.util.HashMap;
import java.util.Map;

public final class ReportingEventSink implements EventTracker5 {

   private final ConfigSource config;
   private final EventReporter2 tracker;

   public ReportingEventSink(ConfigSource config, EventReporter2 tracker) {
      Checks.checkParameterIsNotNull(config, StringDecoder.decode(""));
      Checks.checkParameterIsNotNull(tracker, StringDecoder.decode(""));
      this.config = config;
      this.tracker = tracker;
   }

   @Override
   public void track(String eventName, Map<String, ? extends Object> eventData) {
      Checks.checkParameterIsNotNull(eventName, StringDecoder.decode(""));
      Checks.checkParameterIsNotNull(eventData, StringDecoder.decode(""));
      // Without that key, the event goes straight to config.report. With it, the value must be a
      // non-null Integer. If the session has that level's flag set, a mutable copy goes to
      // tracker.logEvent and config is skipped; otherwise the data goes to Reporter.setExtras and
      // then to config.report.
      if (eventData.containsKey(StringDecoder.decode(""))) {
         Object value = eventData.get(StringDecoder.decode(""));
         if (value == null) {
            throw new NullPointerError(StringDecoder.decode(""));
         }
         int level = (Integer) value;
         if (Reporter.instance.getSession().isFlagSet(level)) {
            Map<String, Object> copy = new HashMap<>(eventData);
            tracker.logEvent(eventName, copy);
            return;
         }
         Reporter.setExtras(eventData);
      }
      config.report(eventName, eventData);
   }
}
