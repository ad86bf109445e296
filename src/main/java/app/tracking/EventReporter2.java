/*
 * Sends events to Analytics, and to an optional EventLogger2, after stamping each payload with
 * shared build, process and OS fields taken from Reporter. logEvent always uses the primary event
 * type. logPriorityEvent uses the primary type only for names in allowedEvents and the secondary
 * type otherwise. Nothing is sent while the ConfigSource reports itself disabled. The payload map
 * is written to in place.
 */
package app.tracking;

import android.os.Build;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;

public final class EventReporter2 {

   /**
    * Optional; while it is null, events go only to Analytics.
    */
   private EventLogger2 listener;
   private final ConfigSource config;

   /**
    * Filled once from eventNames in the static initializer and only read after that.
    */
   private static HashSet<String> allowedEvents;
   private static final String[] eventNames;
   private static String primaryEventType;
   private static String secondaryEventType;

   public static final EventReporterHolder INSTANCE;

   public EventReporter2(ConfigSource config) {
      Checks.checkParameterIsNotNull(config, StringDecoder.decode(""));
      this.config = config;
   }

   public final void setListener(EventLogger2 listener) {
      Checks.checkParameterIsNotNull(listener, StringDecoder.decode(""));
      this.listener = listener;
   }

   public final void logEvent(String eventName, Map<String, Object> eventData) {
      Checks.checkParameterIsNotNull(eventName, StringDecoder.decode(""));
      Checks.checkParameterIsNotNull(eventData, StringDecoder.decode(""));
      sendEvent(eventName, eventData, primaryEventType);
   }

   public final void logPriorityEvent(String eventName, Map<String, Object> eventData) {
      Checks.checkParameterIsNotNull(eventName, StringDecoder.decode(""));
      Checks.checkParameterIsNotNull(eventData, StringDecoder.decode(""));
      // A name listed in eventNames goes out with primaryEventType; any other name goes out with
      // secondaryEventType.
      if (!allowedEvents.contains(eventName)) {
         sendEvent(eventName, eventData, secondaryEventType);
      } else {
         sendEvent(eventName, eventData, primaryEventType);
      }
   }

   private final void sendEvent(String eventName, Map<String, Object> eventData, String eventType) {
      if (config.isEnabled()) {
         try {
            // The build number stays 0 when Reporter has no config.
            int buildNumber = 0;
            String key = StringDecoder.decode("");
            if (Reporter.instance.getConfig() != null) {
               ConfigSource config2 = Reporter.instance.getConfig();
               if (config2 == null) {
                  Checks.throwNpe();
               }
               buildNumber = config2.getBuildNumber();
            }
            // These puts change the caller's map. A read-only map fails here with
            // UnsupportedOperationException, which is not one of the caught types.
            eventData.put(key, buildNumber);
            eventData.put(StringDecoder.decode(""), 709);
            eventData.put(StringDecoder.decode(""), StringDecoder.decode(""));
            eventData.put(StringDecoder.decode(""), Reporter.instance.getStartTime());
            eventData.put(StringDecoder.decode(""), Reporter.instance.getInitTime());
            eventData.put(StringDecoder.decode(""), Reporter.instance.getPid());
            eventData.put(StringDecoder.decode(""), Reporter.instance.getStartElapsed());
            String processName = Reporter.instance.getProcessName();
            // The process name is added only when Reporter has one; the other fields are added
            // every time.
            if (processName != null) {
               eventData.put(StringDecoder.decode(""), processName);
            }
            String osVersionKey = StringDecoder.decode("");
            String osVersion = Build.VERSION.RELEASE;
            Checks.checkExpressionValueIsNotNull(osVersion, StringDecoder.decode(""));
            eventData.put(osVersionKey, osVersion);
            // Analytics gets the enriched map before the listener does, and both receive the same
            // map instance.
            Analytics.report(eventType, eventName, eventData);
            if (listener != null) {
               EventLogger2 listener2 = this.listener;
               if (listener2 == null) {
                  Checks.throwNpe();
               }
               listener2.send(eventType, eventName, eventData);
            }
         } catch (IllegalArgumentException ignored) {
         } catch (IllegalStateException ignored) {
         }
      }
   }

   /**
    * Has no fields or methods; INSTANCE, created in the static initializer, is its instance.
    */
   public static final class EventReporterHolder {
      private EventReporterHolder() {
      }

      public EventReporterHolder(ConstructorMarker marker) {
         this();
      }
   }

   static {
      primaryEventType = StringDecoder.decode("");
      secondaryEventType = StringDecoder.decode("");
      INSTANCE = new EventReporterHolder(null);
      primaryEventType = StringDecoder.decode("");
      secondaryEventType = StringDecoder.decode("");
      eventNames = new String[]{
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode("")
      };
      // The set receives a copy of eventNames, so duplicate names in that array become one entry.
      allowedEvents = new HashSet<>();
      HashSet<String> local = allowedEvents;
      if (local == null) {
         Checks.throwNpe();
      }
      local.addAll(Arrays.asList((String[]) Arrays.copyOf(eventNames, eventNames.length)));
   }
}
