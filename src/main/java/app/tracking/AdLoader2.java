/*
 * Abstract loader that callers obtain through builder(context).build(). The builder rejects a null
 * Context with IllegalArgumentException and otherwise returns an AdLoaderImpl. Subclasses supply
 * load state, listener setup, presenter creation (which may throw RemoteException) and release.
 */
package app.tracking;

import android.content.Context;
import android.os.RemoteException;

public abstract class AdLoader2 {

   public abstract boolean isLoaded();

   public abstract void configure(InstallReferrerListener listener);

   public abstract ReferrerDetails createAdPresenter() throws RemoteException;

   public abstract void release();

   public static AdLoaderBuilder builder(Context context) {
      return new AdLoaderBuilder(context);
   }

   public static final class AdLoaderBuilder {

      private final Context context;

      /**
       * Private, so a builder can only come from AdLoader2.builder.
       */
      private AdLoaderBuilder(Context context) {
         this.context = context;
      }

      public AdLoader2 build() {
         Context localContext = this.context;
         if (localContext == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
         } else {
            return new AdLoaderImpl(localContext);
         }
      }
   }
}
