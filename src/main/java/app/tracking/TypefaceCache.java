/*
 * Loads typefaces from the app's assets by path and keeps each one in a process-wide map, so later
 * calls for that path reuse it.
 */
package app.tracking;

import android.content.Context;
import android.graphics.Typeface;

import androidx.collection.SimpleArrayMap;

public final class TypefaceCache {
   public static final String defaultPath = StringDecoder.decode("");
   public static final TypefaceCache INSTANCE;
   private static final SimpleArrayMap<String, Typeface> typefaceCache;

   private TypefaceCache() {
   }

   public static final Typeface loadTypeface(Context context, String path) {
      Checks.checkNotNullParameter(context, StringDecoder.decode(""));
      Checks.checkNotNullParameter(path, StringDecoder.decode(""));
      // A failed load is printed and not cached. The call then returns null, and the next call for
      // that path tries again.
      if (!typefaceCache.containsKey(path)) {
         try {
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), path);
            typefaceCache.put(path, typeface);
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

      return (Typeface) typefaceCache.get(path);
   }

   static {
      TypefaceCache cache = new TypefaceCache();
      INSTANCE = cache;
      typefaceCache = new SimpleArrayMap<>();
   }
}
