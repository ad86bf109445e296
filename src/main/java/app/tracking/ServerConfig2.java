/*
 * Works out which server address the tracking code talks to, and that address's host, port and
 * scheme. resolveUri picks, in order, an address saved in app preferences under configKey, a
 * remote-config domain that differs from primaryHost, or a host from RegionResolver; each
 * candidate passes through withBase to gain a scheme prefix. getHost2, getPort and isSchemeMissing
 * each call resolveUri, while getHostOrFallback makes its own choice from the remote stat address.
 */
package app.tracking;

import android.net.Uri;
import android.text.TextUtils;

public final class ServerConfig2 {

   private static String primaryHost = StringDecoder.decode("");
   private static String secondaryHost = StringDecoder.decode("");
   private static String secureHost = StringDecoder.decode("");
   private static String altHost = StringDecoder.decode("");
   private static String schemePrefix = StringDecoder.decode("");
   /**
    * Used only when the resolved address names no port: 443 for secure requests, 80 otherwise.
    */
   private static int defaultPort = 80;
   private static int defaultSecurePort = 443;
   public static final ServerConfig2 INSTANCE;

   private static String configKey;

   private ServerConfig2() {
   }

   public final String getConfigKey() {
      return configKey;
   }

   public final String getHost2() {
      try {
         // Any failure while resolving or parsing is logged and the region code is returned as the
         // host instead.
         return ServerConfig2.this.resolveUri().getHost();
      } catch (Exception e) {
         AppLog2.logError((Throwable)e);
         return RegionResolver.getRegionCode();
      }
   }


   public final String getBaseUrl() {
      // The choice follows isSchemeMissing, so it depends on the same resolved address.
      return ServerConfig2.this.isSchemeMissing() ? secureHost : secondaryHost;
   }

   public final String getHostOrFallback() {
      // Starts from the region host and replaces it only when the remote stat address is
      // non-empty, differs from primaryHost and parses to a non-empty host.
      String fallbackHost = getFallbackHost();
      RemoteConfig.BASE_URL domainConfig = AppHost.Companion.getRemoteConfig().getDavinci();
      if (domainConfig != null && !TextUtils.isEmpty((CharSequence)domainConfig.getSspstatUrl()) && !Checks.areEqual((Object)primaryHost, (Object)domainConfig.getSspstatUrl())) {
         String statUrl = domainConfig.getSspstatUrl();
         if (statUrl == null) {
            Checks.throwNpe();
         }

         Uri uri = Uri.parse(ServerConfig2.INSTANCE.withBase(statUrl));
         Checks.checkExpressionValueIsNotNull(uri, StringDecoder.decode(""));
         String host = uri.getHost();
         if (!TextUtils.isEmpty((CharSequence)host)) {
            Checks.checkExpressionValueIsNotNull(host, StringDecoder.decode(""));
            fallbackHost = host;
         }
         return fallbackHost;
      }

      return fallbackHost;
   }

   private final String getFallbackHost() {
      String host;
      // On IllegalArgumentException it installs a ContextProvider2 and asks once more; a second
      // failure propagates to the caller.
      try {
         host = RegionResolver.getRegionCode();
      } catch (IllegalArgumentException e) {
         RegionResolver.setProvider((RegionProvider)(new ContextProvider2(null, 1, null)));
         host = RegionResolver.getRegionCode();
      }

      return host;
   }

   public final int getPort(boolean secure) {
      Uri uri = ServerConfig2.this.resolveUri();
      // Uri.getPort gives -1 when no port is written, so "host:8080" yields 8080 while a bare
      // "host" yields 443 or 80.
      return uri.getPort() == -1 ? (secure ? defaultSecurePort : defaultPort) : uri.getPort();
   }

   public final boolean isSchemeMissing() {
      String scheme = ServerConfig2.this.resolveUri().getScheme();
      // True for a null or empty scheme, or a scheme that starts with schemePrefix.
      return scheme == null || scheme.length() == 0 || StringUtils.startsWith$default(scheme, schemePrefix, false, 2, (Object)null);
   }

   private final Uri resolveUri() {
      String storedUrl = AppPrefs.PROVIDER.getInstance().getString(configKey, "");
      Uri uri;
      // A non-empty saved address wins over everything else, including remote config.
      if (storedUrl != null && storedUrl.length() > 0) {
         uri = Uri.parse(ServerConfig2.INSTANCE.withBase(storedUrl));
         Checks.checkExpressionValueIsNotNull(uri, StringDecoder.decode(""));
         return uri;
      } else {
         String fallbackHost = getFallbackHost();
         RemoteConfig.BASE_URL domainConfig = AppHost.Companion.getRemoteConfig().getDavinci();
         // The remote domain is used only when it is non-empty and not equal to primaryHost;
         // otherwise the region host is used.
         if (domainConfig != null && !TextUtils.isEmpty((CharSequence)domainConfig.getDomain()) && !Checks.areEqual((Object)primaryHost, (Object)domainConfig.getDomain())) {
            String domain = domainConfig.getDomain();
            if (domain == null) {
               Checks.throwNpe();
            }

            uri = Uri.parse(ServerConfig2.INSTANCE.withBase(domain));
            Checks.checkExpressionValueIsNotNull(uri, StringDecoder.decode(""));
            return uri;
         } else {
            Uri fallbackUri = Uri.parse(ServerConfig2.INSTANCE.withBase(fallbackHost));
            Checks.checkExpressionValueIsNotNull(fallbackUri, StringDecoder.decode(""));
            return fallbackUri;
         }
      }
   }

   // prefixes the address with the secure scheme unless it already has one of the known prefixes
   private final String withBase(String url) {
      // Because the result then starts with secureHost, applying this twice adds no second prefix.
      return !StringUtils.startsWith$default(url, secondaryHost, false, 2, (Object)null) && !StringUtils.startsWith$default(url, secureHost, false, 2, (Object)null) ? ServerConfig2.INSTANCE.secureHost + url : url;
   }

   static {

      // configKey is assigned before INSTANCE is created, so it is set by the time any instance
      // method reads it.
      configKey = StringDecoder.decode("");
      INSTANCE = new ServerConfig2();
   }
}
