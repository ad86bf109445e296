/*
 * Record of app and device identifiers for a session, set once in the constructor. toString builds
 * a comma-separated name=value listing of all ten fields on its first call and caches it. Every
 * field except the cache is final, so the cached text always matches the fields.
 */
package app.tracking;

final class SessionInfo {
   public final String appBundleId;
   public final String appVersionCode;
   public final String appVersionName;
   public final String betaDeviceToken;
   public final String buildId;
   public final String deviceModel;
   public final String executionId;
   public final String installationId;
   /**
    * Boxed Boolean, so it may be null, and toString then prints "limitAdTrackingEnabled=null".
    */
   public final Boolean limitAdTrackingEnabled;
   public final String osVersion;
   /**
    * Cache for toString, which stays null until the first call.
    */
   private String toStringRep;

   public SessionInfo(String appBundleId, String executionId, String installationId, Boolean limitAdTrackingEnabled, String betaDeviceToken, String buildId, String osVersion, String deviceModel, String appVersionCode, String appVersionName) {
      this.appBundleId = appBundleId;
      this.executionId = executionId;
      this.installationId = installationId;
      this.limitAdTrackingEnabled = limitAdTrackingEnabled;
      this.betaDeviceToken = betaDeviceToken;
      this.buildId = buildId;
      this.osVersion = osVersion;
      this.deviceModel = deviceModel;
      this.appVersionCode = appVersionCode;
      this.appVersionName = appVersionName;
   }

   @Override
   public String toString() {
      // Not synchronized, so concurrent first calls may each build the string. Both build equal
      // text, and the last write is kept.
      if (this.toStringRep == null) {
         // Null fields print as the text "null", for example "osVersion=null".
         this.toStringRep = "appBundleId=" + this.appBundleId + ", executionId=" + this.executionId + ", installationId=" + this.installationId + ", limitAdTrackingEnabled=" + this.limitAdTrackingEnabled + ", betaDeviceToken=" + this.betaDeviceToken + ", buildId=" + this.buildId + ", osVersion=" + this.osVersion + ", deviceModel=" + this.deviceModel + ", appVersionCode=" + this.appVersionCode + ", appVersionName=" + this.appVersionName;
      }

      return this.toStringRep;
   }
}
