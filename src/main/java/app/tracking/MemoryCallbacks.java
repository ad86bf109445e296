/*
 * Receives system memory callbacks registered by AdManager3 for an Application context; low memory
 * reports the total cached item count of all slots and records a session event, while
 * configuration changes are only null-checked.
 */
package app.tracking;

import android.content.ComponentCallbacks;
import android.content.res.Configuration;

public final class MemoryCallbacks implements ComponentCallbacks {
   MemoryCallbacks() {
   }

   @Override
   public void onLowMemory() {
      AdManager3 manager = AdManager3.companion.getInstance();
      manager.reportMemoryUsage();
      SessionTracker4.INSTANCE.recordEvent();
   }

   @Override
   public void onConfigurationChanged(Configuration newConfig) {
      Checks.checkNotNullParameter(newConfig, StringDecoder.decode(""));
   }
}
