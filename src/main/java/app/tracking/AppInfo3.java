/*
 * Holds identifying details for the host app: key, platform, SDK version, package name and version
 * code and name. create reads the package name from the Context and the SDK version from the
 * settings, then looks up the app's own PackageInfo. Any NameNotFoundException from that lookup is
 * passed on to the caller.
 */
package app.tracking;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

class AppInfo3 {
   public final String appKey;
   public final String packageName;
   public final String platform;
   public final String sdkVersion;
   public final String versionCode;
   public final String versionName;

   public static AppInfo3 create(Context context, Settings2 settings, String appKey, String platform) throws PackageManager.NameNotFoundException {
      String packageName = context.getPackageName();
      String sdkVersion = settings.getSdkVersion();
      PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
      // The integer version code is kept as decimal text, so 42 becomes "42".
      String versionCode = Integer.toString(packageInfo.versionCode);
      String versionName = packageInfo.versionName;
      // PackageInfo.versionName can be null, and this falls back to "0.0" so the field is never
      // null.
      if (versionName == null) {
         versionName = "0.0";
      }

      return new AppInfo3(appKey, platform, sdkVersion, packageName, versionCode, versionName);
   }

   /**
    * Parameter order differs from field declaration order: appKey, platform and sdkVersion come
    * before packageName.
    */
   AppInfo3(String appKey, String platform, String sdkVersion, String packageName, String versionCode, String versionName) {
      this.appKey = appKey;
      this.platform = platform;
      this.sdkVersion = sdkVersion;
      this.packageName = packageName;
      this.versionCode = versionCode;
      this.versionName = versionName;
   }
}
