/*
 * Callbacks for event messages, categorized event records, and keyed results flagged as success or
 * failure.
 */
package app.tracking;

public interface EventListener {
  void onEvent(String message);
  
  void onRecord(AdEventType.EventCategory category, String name, String label, String value, String extra);
  
  void onResult(String key, String value, boolean success);
}
