package app.tracking;

import java.util.Map;

public interface AnalyticsTracker3 {
   void trackEvent(Map<String, ? extends Object> properties);

   void flush();

   void clearCache();

   String getSessionId();

   void setSessionId(String sessionId);

   void start();

   void stop();

   void reset();

   /** Sends what the tracker holds (ActivityTracker5, on each page resume). */
   default void sync() {
      flush();
   }
}
