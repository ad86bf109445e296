/*
 * Sink for named events with Bundle parameters, optionally tagged with a source type.
 */
package app.tracking;

import android.os.Bundle;

public interface EventLogger4 {
   void logEvent(String name, Bundle params);

   void logEventWithSource(String type, String name, Bundle params);
}
