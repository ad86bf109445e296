package app.tracking;

import android.content.Context;

import com.tencent.mmkv.MMKV;

public abstract class BaseStorage implements KeyValueWriter, KeyValueReader {
   private static final String TAG = StringDecoder.decode("");
   private final String name = StringDecoder.decode("");
   public static final BaseStorage.Companion Companion = new BaseStorage.Companion((DefaultConstructorMarker)null);

   protected String getName() {
      return this.name;
   }

   public BaseStorage() {
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      public final void initialize(Context context) {
         Intrinsics.checkNotNullParameter(context, StringDecoder.decode(""));
         MMKV.initialize(context.getApplicationContext());
      }

      public final BaseStorage getDefault() {
         return StorageFactory.Companion.getInstance(StringDecoder.decode(""));
      }

      public final BaseStorage getInstance(String name) {
         Intrinsics.checkNotNullParameter(name, StringDecoder.decode(""));
         return StorageFactory.Companion.getInstance(name);
      }
   }
}
