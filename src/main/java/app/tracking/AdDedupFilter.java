/*
 * Drops ad materials seen recently. acceptIfNew builds a key from the provider, a decoded constant
 * and the creative id. It returns false if that key is among the remembered ones; otherwise it
 * records the key and returns true. Other items, and materials with an empty provider, are always
 * accepted, and clear forgets every key.
 */
package app.tracking;

import android.text.TextUtils;

import java.util.LinkedList;

public final class AdDedupFilter {
   private final int maxSize;
   private final LinkedList<String> recentKeys;

   public AdDedupFilter(int size) {
      maxSize = size;
      recentKeys = new LinkedList<>();
   }

   public final boolean acceptIfNew(Item value) {
      Checks.checkNotNull(value, StringDecoder.decode("DAVGAEVYVQ4="));
      if (value instanceof AdMaterial) {
         final AdMaterial material = (AdMaterial) value;
         final String provider = material.getProvider();
         final String id = material.getCreativeId();
         if (!TextUtils.isEmpty(provider)) {
            if (recentKeys.contains(provider + StringDecoder.decode("Pg==") + id)) {
               return false;
            }
            // Remember the key; the oldest one is dropped once the limit is exceeded
            recentKeys.add(provider + StringDecoder.decode("Pg==") + id);
            // With maxSize 2, keys A, B, C leave only B and C, so A passes again; a maxSize of 0
            // or less keeps nothing.
            if (recentKeys.size() > maxSize) {
               recentKeys.poll();
            }
            return true;
         }
         return true;
      } else {
         return true;
      }
   }

   public final void clear() {
      recentKeys.clear();
   }
}
