/*
 * Saves config maps under string keys and lists the saved keys.
 */
package app.tracking;

import java.util.List;
import java.util.Map;

public interface ConfigStore2 {
  void saveConfig(String key, Map<?,?> value);

  List<String> getSavedKeys();
}
