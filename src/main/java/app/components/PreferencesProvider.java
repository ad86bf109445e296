/*
 * Serves named shared preferences files to callers through content provider operations, with the
 * file picked by the URI's first path segment. update writes one typed value, where selection is
 * the key and values carry a type index and the value. query reads one value through a ValueType
 * constant named by sortOrder. delete removes a key or clears the file, and call hands arg to an
 * editor when method matches one of two names. Every operation reaches preferences through
 * prefsFor, which asks the MultiProcessPrefs singleton using the provider's context.
 */
package app.components;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import java.util.List;

import app.tracking.Checks;
import app.tracking.ConstructorMarker;
import app.tracking.DebugFlag;
import app.tracking.MultiProcessPrefs;
import app.tracking.StringDecoder;
import app.tracking.ValueType;

/**
 * Content provider that exposes named shared preferences through query, update, delete and call.
 */
public final class PreferencesProvider extends ContentProvider {
  /**
   * Shared log tag for every Log.i call below.
   */
  private static String TAG = StringDecoder.decode("");
  public static final Marker marker = (new Marker((ConstructorMarker)null));

  @Override
  public boolean onCreate() {
    // No setup is done here; preferences are fetched per call through prefsFor, which depends on
    // getContext().
    return true;
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    Checks.checkParameterIsNotNull(uri, StringDecoder.decode(""));

    // Logging happens only while DebugFlag is enabled, with each selection argument on its own
    // line.
    if (DebugFlag.isEnabled()) {
      Log.i(TAG, (new StringBuilder()).append(StringDecoder.decode("")).append(uri).append(StringDecoder.decode("")).append(values != null ? values.toString() : null).append(StringDecoder.decode("")).append(selection).toString());

      if (selectionArgs != null) {
        String[] args = selectionArgs;
        int count = selectionArgs.length;

        for (int index = 0; index < count; ++index) {
          String s = args[index];
          Log.i(TAG, StringDecoder.decode("") + s);
        }
      }
    }

    List pathSegments = uri.getPathSegments();

    // The first path segment names the preferences file, so a URI with no path segments makes
    // get(0) throw IndexOutOfBoundsException.
    String settings = (String)pathSegments.get(0);
    CharSequence int_nullable = (CharSequence)selection;

    // Returns -1 without writing when the key in selection is null or empty or values is null; a
    // successful write returns 0.
    if (!TextUtils.isEmpty(int_nullable) && values != null) {
      Integer i_nullable = values.getAsInteger(StringDecoder.decode(""));
      Object value = values.get(StringDecoder.decode(""));
      // The type index must lie in [0, ValueType.values().length), so an index equal to that
      // length, or a negative one, returns -1.
      if (Checks.compare(i_nullable.intValue(), 0) >= 0 && Checks.compare(i_nullable.intValue(), ValueType.values().length) < 0) {
        ValueType v = ValueType.values()[i_nullable.intValue()];
        Checks.checkNotNull(i_nullable, StringDecoder.decode(""));
        Checks.checkNotNull(settings, StringDecoder.decode(""));
        SharedPreferences.Editor editor = (this.prefsFor(settings)).edit();
        Checks.checkNotNull(editor, StringDecoder.decode(""));
        // The chosen ValueType constant decides how value is put into the editor under the key.
        v.recordValueInPreferences$Settings(editor, int_nullable.toString(), value);
        return 0;
      } else {
        return -1;
      }
    } else {
      return -1;
    }
  }

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    Checks.checkParameterIsNotNull(uri, StringDecoder.decode(""));
    if (DebugFlag.isEnabled()) {
      Log.i(TAG, (new StringBuilder()).append(StringDecoder.decode("")).append(uri).append(StringDecoder.decode("")).append(selection).toString());

      if (selectionArgs != null) {
        String[] args = selectionArgs;
        int count = selectionArgs.length;

        for (int index = 0; index < count; ++index) {
          String s = args[index];
          Log.i(TAG, StringDecoder.decode("") + s);
        }
      }
    }

    List pathSegments = uri.getPathSegments();
    String settings = (String)pathSegments.get(0);
    CharSequence key_nullable = (CharSequence)selection;

    // A non-empty selection targets that single key, while a null or empty selection targets the
    // whole file; either way 0 is returned.
    if (!TextUtils.isEmpty(key_nullable)) {
      Checks.checkNotNull(settings, StringDecoder.decode(""));
      (this.prefsFor(settings)).edit().remove(selection);
    } else {
      Checks.checkNotNull(settings, StringDecoder.decode(""));
      (this.prefsFor(settings)).edit().clear();
    }

    return 0;
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    Checks.checkParameterIsNotNull(uri, StringDecoder.decode(""));
    // Inserts are not handled and return null, as getType does.
    return null;
  }

  @Override
  public String getType(Uri uri) {
    Checks.checkParameterIsNotNull(uri, StringDecoder.decode(""));
    return (String)null;
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
    Checks.checkParameterIsNotNull(uri, StringDecoder.decode(""));
    // sortOrder is required because it carries the value type used below.
    Checks.checkParameterIsNotNull(sortOrder, StringDecoder.decode(""));
    if (DebugFlag.isEnabled()) {
      Log.i(TAG, StringDecoder.decode("") + uri);

      if (projection != null) {
        String[] args = projection;
        int count = projection.length;

        for (int index = 0; index < count; ++index) {
          String s = args[index];
          Log.i(TAG, StringDecoder.decode("") + s);
        }
      }

      Log.i(TAG, StringDecoder.decode("") + selection);

      if (selectionArgs != null) {
        String[] args = selectionArgs;
        int count = selectionArgs.length;

        for (int index = 0; index < count; ++index) {
          String s = args[index];
          Log.i(TAG, StringDecoder.decode("") + s);
        }
      }

      Log.i(TAG, StringDecoder.decode("") + sortOrder);
    }

    List pathSegments = uri.getPathSegments();
    String settings = (String)pathSegments.get(0);
    // The sort order argument carries the name of the value type to read
    ValueType valueType = ValueType.valueOf(sortOrder);

    // An unknown type name has already made valueOf throw IllegalArgumentException before any
    // preferences are read. A ClassCastException raised while reading is rethrown as
    // IllegalArgumentException, with the original kept as the cause.
    try {
      Checks.checkNotNull(settings, StringDecoder.decode(""));
      SharedPreferences shared_preferences = this.prefsFor(settings);
      return valueType.queryValue$Settings(shared_preferences, selection);
    } catch (ClassCastException t) {
      throw new IllegalArgumentException((new StringBuilder()).append(StringDecoder.decode("")).append(t.getMessage()).toString(), (Throwable)t);
    }
  }

  /**
   * Every operation resolves its file here, and getContext() must be non-null, so this is usable
   * only after the provider is attached.
   */
  private SharedPreferences prefsFor(String settings) {
    MultiProcessPrefs prefs = MultiProcessPrefs.INSTANCE;
    Context context = this.getContext();
    Checks.checkNotNull(context, StringDecoder.decode(""));
    return prefs.getSharedPreferences(context, settings, false);
  }

  @Override
  public Bundle call(String method, String arg, Bundle extras) {
    Checks.checkParameterIsNotNull(method, StringDecoder.decode(""));

    // With a null arg nothing is touched; otherwise method is compared with two names, one leading
    // to apply and the other to commit on a fresh editor.
    if (arg != null) {
      if (Checks.areEqual((Object)StringDecoder.decode(""),(Object)method)) {
        this.prefsFor(arg).edit().apply();
      } else if (Checks.areEqual((Object)StringDecoder.decode(""), (Object)method)) {
        this.prefsFor(arg).edit().commit();
      }
    }

    // The result always comes from ContentProvider.call, whatever branch ran above.
    return super.call(method, arg, extras);
  }

  /**
   * Instances come only through the public constructor, whose ConstructorMarker argument is
   * ignored before delegating to the private one.
   */
  public static final class Marker {
    private Marker() {
    }

    public Marker(ConstructorMarker constructorMarker) {
      this();
    }
  }
}
