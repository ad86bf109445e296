/*
 * Sink that receives a named event with a map of data fields. EventLogger5 forwards each dialog
 * event to it.
 */
package app.tracking;

import java.util.Map;

public interface EventTracker5 {
  void track(String eventName, Map<String,? extends Object> data);
}
