/*
 * Wraps one named SharedPreferences file opened in mode 0 (Context.MODE_PRIVATE) and forwards each
 * interface method to it. Key and listener arguments go through Checks.checkParameterNotNull
 * first. Delegate results that can be absent go through Checks.checkNotNull. The wrapped instance
 * is fixed at construction, and edit hands out one Editor that is created on first use and reused
 * by every later caller.
 */
package app.tracking;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Map;
import java.util.Set;

public final class SafeSharedPreferences implements SharedPreferences {
  private final SharedPreferences delegate;
  /**
   * Created lazily in edit, only while holding this object's monitor, and shared by all callers
   * from then on.
   */
  private Editor cachedEditor;

  public SafeSharedPreferences(Context context, String name) {
    Checks.checkParameterNotNull(context, StringDecoder.decode(""));
    Checks.checkParameterNotNull(name, StringDecoder.decode(""));
    // An empty name is rejected on top of the null check, so the constructor throws before any
    // preferences file is opened.
    if (TextUtils.isEmpty(name)) {
      throw new IllegalArgumentException(StringDecoder.decode(""));
    }
    // The returned instance is kept as the delegate for this object's whole lifetime.
    SharedPreferences prefs = context.getSharedPreferences(name, 0);
    Checks.checkNotNull(prefs, StringDecoder.decode(""));
    this.delegate = prefs;
  }

  @Override
  public boolean contains(String key) {
    Checks.checkParameterNotNull(key, StringDecoder.decode(""));
    return this.delegate.contains(key);
  }

  @Override
  public Map<String, ?> getAll() {
    // getAll takes no key, so only the returned map is checked.
    Map<String, ?> values = this.delegate.getAll();
    Checks.checkNotNull(values, StringDecoder.decode(""));
    return values;
  }

  @Override
  public String getString(String key, String defaultValue) {
    Checks.checkParameterNotNull(key, StringDecoder.decode(""));
    return this.delegate.getString(key, defaultValue);
  }

  @Override
  public Set<String> getStringSet(String key, Set<String> defaultValues) {
    Checks.checkParameterNotNull(key, StringDecoder.decode(""));
    return this.delegate.getStringSet(key, defaultValues);
  }

  @Override
  public int getInt(String key, int defaultValue) {
    Checks.checkParameterNotNull(key, StringDecoder.decode(""));
    return this.delegate.getInt(key, defaultValue);
  }

  @Override
  public long getLong(String key, long defaultValue) {
    Checks.checkParameterNotNull(key, StringDecoder.decode(""));
    return this.delegate.getLong(key, defaultValue);
  }

  @Override
  public float getFloat(String key, float defaultValue) {
    Checks.checkParameterNotNull(key, StringDecoder.decode(""));
    return this.delegate.getFloat(key, defaultValue);
  }

  @Override
  public boolean getBoolean(String key, boolean defaultValue) {
    Checks.checkParameterNotNull(key, StringDecoder.decode(""));
    return this.delegate.getBoolean(key, defaultValue);
  }

  @Override
  public Editor edit() {
    // A first read outside the lock lets calls after the first take no lock. The second read
    // inside synchronized stops two threads that both saw null from each creating an editor.
    Editor current = this.cachedEditor;
    if (current == null) {
      synchronized(this) {
        current = this.cachedEditor;
        if (current == null) {
          Editor editor = this.delegate.edit();
          this.cachedEditor = editor;
          current = editor;
        }
      }

      // This check runs only on the path that entered the lock, that is, until the cache is
      // filled.
      Checks.checkNotNull(current, StringDecoder.decode(""));
    }
    return current;
  }

  @Override
  public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
    Checks.checkParameterNotNull(listener, StringDecoder.decode(""));
    this.delegate.registerOnSharedPreferenceChangeListener(listener);
  }

  @Override
  public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
    Checks.checkParameterNotNull(listener, StringDecoder.decode(""));
    this.delegate.unregisterOnSharedPreferenceChangeListener(listener);
  }
}
