/*
 * Resolves string keys to values from a table filled once when the class loads, and defers to
 * VersionInfo for any key the table lacks. Both lookup and contains reject a null key before
 * reading the table.
 */
package app.tracking;

import java.net.URLDecoder;
import java.util.HashMap;

public final class StringLookup {
  /**
   * Shared instance, and since the table is static every caller sees the same entries.
   */
  public static final StringLookup instance = new StringLookup();

  private StringLookup() {}

  private static final HashMap<String, String> table = new HashMap<>();

  static {
    try {
      // Each value is passed through URLDecoder with a decoded charset name, and any failure there
      // escapes class loading through rethrow.
      table.put(StringDecoder.decode(""), URLDecoder.decode(StringDecoder.decode(""), StringDecoder.decode("")));
      table.put(StringDecoder.decode(""), URLDecoder.decode(StringDecoder.decode(""), StringDecoder.decode("")));
      table.put(StringDecoder.decode(""), URLDecoder.decode(StringDecoder.decode(""), StringDecoder.decode("")));
      table.put(StringDecoder.decode(""), URLDecoder.decode(StringDecoder.decode(""), StringDecoder.decode("")));
      table.put(StringDecoder.decode(""), URLDecoder.decode(StringDecoder.decode(""), StringDecoder.decode("")));
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /** Looks the key up in the local table, falling back to {@link VersionInfo}. */
  public final String lookup(final String key) {
    Checks.checkNotNull(key, StringDecoder.decode(""));

    final String ret = table.get(key);
    // A key held locally shadows VersionInfo, and only misses reach it.
    if (ret == null) return VersionInfo.INSTANCE.lookup(key);
    return ret;
  }

  public final boolean contains(final String key) {
    Checks.checkNotNull(key, StringDecoder.decode(""));

    // The check short-circuits, so VersionInfo is consulted only when the table has no entry.
    return table.get(key) != null || VersionInfo.INSTANCE.contains(key);
  }

  // Rethrows any throwable unchecked, so the static initializer can propagate checked exceptions.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
