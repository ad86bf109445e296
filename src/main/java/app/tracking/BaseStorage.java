/*
 * Abstract key-value store that subclasses implement as both reader and writer, with static
 * lookups that route through the nested Companion to StorageFactory. Companion.initialize sets up
 * MMKV with the application context, and MMKV requires that before any store is used. getDefault
 * and both getInstance overloads then return whatever StorageFactory gives for a name.
 */
package app.tracking;

import android.content.Context;

import com.tencent.mmkv.MMKV;

public abstract class BaseStorage implements KeyValueWriter, KeyValueReader {
   private static final String TAG = StringDecoder.decode("");
   private final String name = StringDecoder.decode("");
   public static final BaseStorage.Companion Companion = new BaseStorage.Companion((ConstructorMarker)null);
   /**
    * Second reference to the same Companion object, so both field names reach one instance.
    */
   public static final BaseStorage.Companion companion = Companion;

   public static BaseStorage getDefault() {
      return Companion.getDefault();
   }

   /**
    * Resolves exactly as getDefault does, through the same factory lookup.
    */
   public static BaseStorage getInstance() {
      return Companion.getDefault();
   }

   public static BaseStorage getInstance(String name) {
      return Companion.getInstance(name);
   }

   protected String getName() {
      return this.name;
   }

   public BaseStorage() {
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(ConstructorMarker marker) {
         this();
      }

      public final void initialize(Context context) {
         Checks.checkNotNullParameter(context, StringDecoder.decode(""));
         MMKV.initialize(context.getApplicationContext());
      }

      public final BaseStorage getDefault() {
         return StorageFactory.Companion.getInstance(StringDecoder.decode(""));
      }

      public final BaseStorage getInstance(String name) {
         // A null name fails here, before the factory is reached.
         Checks.checkNotNullParameter(name, StringDecoder.decode(""));
         return StorageFactory.Companion.getInstance(name);
      }
   }
}
