/*
 * EventSink4 that sends events along three paths. Both track overloads hand the event to the
 * ConfigSource. send and report go straight to Analytics and swallow any Exception. logPriority
 * goes through EventReporter2, which adds shared fields before reporting.
 */
package app.tracking;

import java.util.HashMap;
import java.util.Map;

public final class AnalyticsEventLogger implements EventSink4 {

   private final ConfigSource config;
   private final EventReporter2 tracker;

   public AnalyticsEventLogger(ConfigSource config, EventReporter2 tracker) {
      Checks.checkParameterIsNotNull(config, StringDecoder.decode(""));
      Checks.checkParameterIsNotNull(tracker, StringDecoder.decode(""));
      this.config = config;
      this.tracker = tracker;
   }

   @Override
   public void track(String eventName, int value) {
      Checks.checkParameterIsNotNull(eventName, StringDecoder.decode(""));
      config.track(eventName, value);
   }

   @Override
   public void track(String eventName, Map<String, ? extends Object> eventData) {
      Checks.checkParameterIsNotNull(eventName, StringDecoder.decode(""));
      Checks.checkParameterIsNotNull(eventData, StringDecoder.decode(""));
      config.trackWithExtras(eventName, eventData);
   }

   @Override
   public void send(String eventType, String eventName, Map<String, ? extends Object> eventData) {
      Checks.checkParameterIsNotNull(eventType, StringDecoder.decode(""));
      Checks.checkParameterIsNotNull(eventName, StringDecoder.decode(""));
      Checks.checkParameterIsNotNull(eventData, StringDecoder.decode(""));
      try {
         // Any Exception from the report is swallowed, so the caller gets no sign that sending
         // failed.
         Analytics.report(eventType, eventName, (Map) eventData);
      } catch (Exception ignored) {
      }
   }

   @Override
   public void logPriority(String eventName, Map<String, ? extends Object> eventData) {
      Checks.checkParameterIsNotNull(eventName, StringDecoder.decode(""));
      Checks.checkParameterIsNotNull(eventData, StringDecoder.decode(""));
      // EventReporter2 writes fields into the map it receives, so a mutable HashMap copy is
      // passed. This leaves the caller's map unchanged and lets a read-only or wildcard-typed map
      // be used.
      Map<String, Object> copy = new HashMap<>(eventData);
      tracker.logPriorityEvent(eventName, copy);
   }

   @Override
   public void report(String eventName, Map<String, ? extends Object> eventData) {
      Checks.checkParameterIsNotNull(eventName, StringDecoder.decode(""));
      Checks.checkParameterIsNotNull(eventData, StringDecoder.decode(""));
      try {
         // Uses a fixed event type and prefixes eventName with a fixed string; eventData is passed
         // on as given.
         Analytics.report(StringDecoder.decode(""), StringDecoder.decode("") + eventName, (Map) eventData);
      } catch (Exception ignored) {
      }
   }
}
