/*
 * Picks and caches the package of a browser that can serve Custom Tabs. findBrowserPackage finds
 * the activities that handle a decoded intent and keeps those whose package also resolves a
 * service with SERVICE_ACTION. It then chooses one by a fixed order of rules, using hasWebFilter
 * to decide whether the default handler may win. The choice lives in a static field that
 * getCachedPackage reads and clearCache resets.
 */
package app.tracking;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class BrowserPackageResolver {
   private static final String TAG = StringDecoder.decode("");
    static final String PACKAGE_ONE = StringDecoder.decode("");
    static final String PACKAGE_TWO = StringDecoder.decode("");
    static final String PACKAGE_THREE = StringDecoder.decode("");
    static final String PACKAGE_FOUR = StringDecoder.decode("");
    private static final String CHANNEL_KEY = StringDecoder.decode("");
    private static final String SERVICE_ACTION = StringDecoder.decode("");
    /**
     * Shared by all callers; once it is non-null it is returned without asking the PackageManager
     * again, until clearCache sets it back to null.
     */
    private static String cachedPackage;

    public static String findBrowserPackage(Context context) {
        // Only a non-null result is reused, so each call after one that found no package runs the
        // full query again.
        if (cachedPackage != null)
            return cachedPackage;
        PackageManager manager = context.getPackageManager();
        Intent intent = new Intent(StringDecoder.decode(""), Uri.parse(StringDecoder.decode("")));
        // The default handler's package is used below only if that package also supports the
        // service.
        ResolveInfo defaultViewHandlerInfo = manager.resolveActivity(intent, 0);
        String defaultViewHandlerPackageName = null;
        if (defaultViewHandlerInfo != null)
            defaultViewHandlerPackageName = defaultViewHandlerInfo.activityInfo.packageName;
        List<ResolveInfo> resolvedActivityList = manager.queryIntentActivities(intent, 0);
        List<String> packagesSupportingCustomTabs = new ArrayList<>();
        // Keeps a handler's package when an explicit service intent for SERVICE_ACTION in that
        // package resolves. A package with several matching activities is added once per activity.
        for (ResolveInfo info : resolvedActivityList) {
            Intent serviceIntent = new Intent();
            serviceIntent.setAction(SERVICE_ACTION);
            serviceIntent.setPackage(info.activityInfo.packageName);
            if (manager.resolveService(serviceIntent, 0) != null)
                packagesSupportingCustomTabs.add(info.activityInfo.packageName);
        }
        // Selection order: if none are found the result stays null, and if there is exactly one it
        // is taken. Otherwise the default handler wins if its package is non-empty, it is in the
        // list and no resolved activity has a filter with data authorities and data paths. Failing
        // that, the first of PACKAGE_ONE to PACKAGE_FOUR present wins. For example, list [X, Y]
        // with default X and no such filter gives X; with such a filter and no preferred package
        // listed, the result stays null.
        if (packagesSupportingCustomTabs.isEmpty())
            cachedPackage = null;
        else if (packagesSupportingCustomTabs.size() == 1)
            cachedPackage = packagesSupportingCustomTabs.get(0);
        else if (!TextUtils.isEmpty(defaultViewHandlerPackageName) && !hasWebFilter(context,intent)
                && packagesSupportingCustomTabs.contains(defaultViewHandlerPackageName))
            cachedPackage = defaultViewHandlerPackageName;
        else if (packagesSupportingCustomTabs.contains(PACKAGE_ONE))
            cachedPackage = PACKAGE_ONE;
        else if (packagesSupportingCustomTabs.contains(PACKAGE_TWO))
            cachedPackage = PACKAGE_TWO;
        else if (packagesSupportingCustomTabs.contains(PACKAGE_THREE))
            cachedPackage = PACKAGE_THREE;
        else if (packagesSupportingCustomTabs.contains(PACKAGE_FOUR))
            cachedPackage = PACKAGE_FOUR;

        return cachedPackage;
    }
   /**
    * Reports whether any activity resolving the intent declares a filter with at least one data
    * authority and one data path and has an activityInfo. A RuntimeException from the query is
    * logged and counted as false.
    */
   private static boolean  hasWebFilter(Context context,Intent intent){
       boolean isHas=false;
       try{
           PackageManager pm=context.getPackageManager();
           // GET_INTENT_FILTERS makes each ResolveInfo carry its filter; without it filter would
           // be null and the method would report false.
           List<ResolveInfo>resolveInfos=pm.queryIntentActivities(intent,PackageManager.GET_INTENT_FILTERS);

           if(resolveInfos==null||resolveInfos.size()==0){
               return false;
           }

           for(ResolveInfo e:resolveInfos){
               IntentFilter filter=e.filter;
               if(filter!=null&&filter.countDataAuthorities()!=0&&
                       filter.countDataPaths()!=0){
                   if(e.activityInfo==null){
                       continue;
                   }
                   return true;
               }
           }
       }catch (RuntimeException e) {
           Log.e(TAG, StringDecoder.decode(""));
       }

       return isHas;
   }

    public static String getCachedPackage() {
        return cachedPackage;
    }

    /**
     * Forces the next findBrowserPackage call to rebuild the choice from the PackageManager.
     */
    public static void clearCache() {
        cachedPackage = null;
    }
}
