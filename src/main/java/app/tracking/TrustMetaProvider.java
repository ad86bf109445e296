/*
 * Builds a TrustMeta from the remote trust config, or returns null when there is no trust config
 * or when a debug build meets a config that asks to be disabled for debug. Otherwise the path
 * type, file path and password are passed through unchanged.
 */
package app.tracking;

import com.nip.p.TrustMeta;

public final class TrustMetaProvider {

   public static final TrustMetaProvider INSTANCE = new TrustMetaProvider();

   private TrustMetaProvider() {
   }

   public final TrustMeta getTrustMeta() {
      RemoteConfig.TrustConfig trustConfig;
      if ((trustConfig = AppHost.Companion.getRemoteConfig().getTrust()) != null) {
         TrustMeta meta;
         if (!AppHost.Companion.isDebug() || !trustConfig.getDisableForDebug()) {
            meta = new TrustMeta(trustConfig.getPathType(), trustConfig.getFilePath(), trustConfig.getPassword());
         } else {
            meta = null;
         }

         return meta;
      } else {
         return null;
      }
   }
}
