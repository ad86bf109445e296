/*
 * Gives the system the binder of a single SyncAdapter that all instances in the process share.
 * onCreate builds the adapter under a static lock using the application context, and onBind
 * returns its binder, or null if no adapter exists yet.
 */
package app.components;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import app.tracking.ConstructorMarker;
import app.tracking.Checks;
import app.tracking.SyncAdapter;
import kotlin.Unit;

public final class SyncService extends Service {
   public static final SyncServiceCompanion SyncServiceCompanion = new SyncServiceCompanion(null);
   /**
    * Guards creation so that concurrent onCreate calls build at most one adapter.
    */
   private static final Object sSyncAdapterLock = new Object();
   private static SyncAdapter sSyncAdapter;

   @Override
   public void onCreate() {
      super.onCreate();
      synchronized (sSyncAdapterLock) {
         if (sSyncAdapter == null) {
            // The application context keeps the process-wide adapter from holding this service
            // instance.
            Context applicationContext = this.getApplicationContext();
            Checks.checkNotNullExpressionValue(applicationContext, "applicationContext");
            sSyncAdapter = new SyncAdapter(applicationContext, true);
         }

         Unit unit = Unit.INSTANCE;
      }

   }

   @Override
   public IBinder onBind(Intent intent) {
      Checks.checkNotNullParameter(intent, "intent");
      // Read without the lock; onCreate normally runs before onBind, so the adapter is normally
      // set by then.
      SyncAdapter adapter = sSyncAdapter;
      IBinder binder;
      if (adapter != null) {
         binder = adapter.getSyncAdapterBinder();
      } else {
         binder = null;
      }

      return binder;
   }

   public static final class SyncServiceCompanion {
      private SyncServiceCompanion() {
      }

      public SyncServiceCompanion(ConstructorMarker marker) {
         this();
      }
   }
}
