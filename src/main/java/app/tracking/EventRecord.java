/*
 * Immutable value for one tracked event: a key, a name, an integer type, an extra string and a
 * millisecond timestamp. FrequencyCapper builds these from cursor rows and from new events, keeps
 * them ordered by time, and stores them through toContentValues.
 */
package app.tracking;

import android.content.ContentValues;

public final class EventRecord {
   /**
    * The loader in FrequencyCapper reads cursor columns by position 0 to 4, in the constructor's
    * argument order, rather than through these names.
    */
   public static final String COLUMN_KEY = StringDecoder.decode("");
   public static final String COLUMN_NAME = StringDecoder.decode("");
   public static final String COLUMN_TYPE = StringDecoder.decode("");
   public static final String COLUMN_EXTRA = StringDecoder.decode("");
   public static final String COLUMN_TIME = StringDecoder.decode("");
   public static final Companion COMPANION = new Companion((ConstructorMarker) null);
   private final String key;
   private final String name;
   private final int type;
   private final String extra;
   private final long time;

   /**
    * Checks rejects a null key, name or extra. type and time are primitives and take any value;
    * FrequencyCapper compares time against System.currentTimeMillis.
    */
   public EventRecord(String key, String name, int type, String extra, long time) {
      Checks.checkNotNullParameter(key, StringDecoder.decode(""));
      Checks.checkNotNullParameter(name, StringDecoder.decode(""));
      Checks.checkNotNullParameter(extra, StringDecoder.decode(""));
      this.key = key;
      this.name = name;
      this.type = type;
      this.extra = extra;
      this.time = time;
   }

   public final String getExtra() {
      return this.extra;
   }

   public final String getKey() {
      return this.key;
   }

   public final String getName() {
      return this.name;
   }

   public final long getTime() {
      return this.time;
   }

   public final int getType() {
      return this.type;
   }

   /**
    * Builds a fresh ContentValues holding all five fields under the COLUMN_ constants;
    * FrequencyCapper's worker runnable passes it to ContentResolver.insert.
    */
   public final ContentValues toContentValues() {
      ContentValues values = new ContentValues();
      values.put(COLUMN_KEY, this.key);
      values.put(COLUMN_NAME, this.name);
      values.put(COLUMN_TYPE, this.type);
      values.put(COLUMN_EXTRA, this.extra);
      values.put(COLUMN_TIME, this.time);
      return values;
   }

   /**
    * Has no members of its own; COMPANION is built through the public ConstructorMarker
    * constructor.
    */
   public static final class Companion {
      private Companion() {
      }

      public Companion(ConstructorMarker marker) {
         this();
      }
   }
}
