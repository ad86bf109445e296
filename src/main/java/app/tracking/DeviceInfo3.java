/*
 * Collects device, network, package, display and date helpers behind the singleton INSTANCE, whose
 * methods read system services from either the passed Context or the application held by AppHost.
 * Most lookups that fail return null, false, zero or an empty string instead of throwing. The
 * version code is cached in a static field after its first successful read. daysBetween reuses two
 * shared static Calendar objects, so each call overwrites their fields. getSessionId keeps one
 * UUID for the life of the process.
 */
package app.tracking;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import kotlin.text.Charsets;

public final class DeviceInfo3 {
   public static final DeviceInfo3 INSTANCE;
   private static final Handler mainHandler;
   /**
    * Package whose version name getVersionName reads; it is set in the static initializer rather
    * than taken from the Context.
    */
   private static String pkgName;
   /**
    * -1 means not read yet; getVersionCode replaces it on the first successful lookup and keeps
    * trying on later calls while the lookup fails.
    */
   private static int versionCode;
   /**
    * Working calendars shared by every call of daysBetween, which sets both before reading either.
    */
   private static final Calendar startCal;
   private static final Calendar endCal;

   private DeviceInfo3() {
   }

   /**
    * Returns the type name of the active network, or null when the service cannot be obtained, the
    * lookup throws, or no network is active.
    */
   public final String getNetworkTypeName() {
      ConnectivityManager cm;
      try {
         Context context = AppHost.INSTANCE.getApplication();
         Object service = context.getSystemService(StringDecoder.decode(""));
         if(service == null) {
            throw new NullPointerError(StringDecoder.decode(""));
         }

         cm = (ConnectivityManager)service;
      } catch (IllegalArgumentException e) {
         return (String)null;
      }

      if(cm == null) {
         return (String)null;
      } else {
         NetworkInfo info;
         try {
            info = cm.getActiveNetworkInfo();
         } catch (Exception e) {
            return (String)null;
         }
         return info != null?info.getTypeName():null;
      }
   }

   /**
    * True only when an active network exists and its type is ConnectivityManager.TYPE_WIFI (1);
    * any Exception while getting the service or the network info returns false.
    */
   public final boolean isWifiConnected() {
      Context context = AppHost.INSTANCE.getApplication();

      ConnectivityManager cm;
      try {
         Object service = context.getSystemService(StringDecoder.decode(""));
         if(service == null) {
            throw new NullPointerError(StringDecoder.decode(""));
         }

         cm = (ConnectivityManager)service;
      } catch (IllegalArgumentException e) {
         return false;
      } catch (Exception e) {
         return false;
      }

      if(cm == null) {
         return false;
      } else {
         NetworkInfo info;
         try {
            info = cm.getActiveNetworkInfo();
         } catch (Exception e) {
            return false;
         }
         return info != null && info.getType() == 1;
      }
   }

   /**
    * Builds a new SimpleDateFormat on each call, so it uses the default locale and time zone; an
    * invalid pattern makes the constructor throw IllegalArgumentException.
    */
   public final String formatDate(String format, long timestamp) {
      Checks.checkParameterIsNotNull(format, StringDecoder.decode(""));
      SimpleDateFormat df = new SimpleDateFormat(format);
      String dateStr = df.format(new Date(timestamp));
      Checks.checkExpressionValueIsNotNull(dateStr, StringDecoder.decode(""));
      return dateStr;
   }

   /**
    * Delegates to DeviceIdStore and passes its value through the non-null check before returning
    * it.
    */
   public final String getAppIdentity(Context context) {
      Checks.checkParameterIsNotNull(context, StringDecoder.decode(""));
      String deviceId = DeviceIdStore.getDeviceId(context);
      Checks.checkExpressionValueIsNotNull(deviceId, StringDecoder.decode(""));
      return deviceId;
   }

   /**
    * Reads the version code once and caches it; the lookup uses the passed context's
    * PackageManager but the package name of AppHost's application.
    */
   public final int getVersionCode(Context context) {
      Checks.checkParameterIsNotNull(context, StringDecoder.decode(""));

      try {
         if(versionCode == -1) {
            PackageInfo info = context.getPackageManager().getPackageInfo(AppHost.INSTANCE.getApplication().getPackageName(), 0);
            versionCode = info.versionCode;
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      return versionCode;
   }

   /**
    * Reports true whenever an active network object exists; it does not test whether that network
    * is connected or reaches the internet.
    */
   public final boolean isNetworkAvailable(Context context) {
      Checks.checkParameterIsNotNull(context, StringDecoder.decode(""));
      boolean available = false;

      ConnectivityManager cm;
      try {
         Object service = context.getApplicationContext().getSystemService(StringDecoder.decode(""));
         if(service == null) {
            throw new NullPointerError(StringDecoder.decode(""));
         }

         cm = (ConnectivityManager)service;
      } catch (IllegalArgumentException e) {
         return false;
      } catch (Exception e) {
         return false;
      }

      if(cm == null) {
         return false;
      } else {
         try {
            NetworkInfo info = cm.getActiveNetworkInfo();
            if(info != null) {
               available = true;
            }

            return available;
         } catch (Exception e) {
            return false;
         }
      }
   }

   public final int dpToPx(Context context, float dp) {
      Checks.checkParameterIsNotNull(context, StringDecoder.decode(""));
      Resources resources = context.getResources();
      Checks.checkExpressionValueIsNotNull(resources, StringDecoder.decode(""));
      float density = resources.getDisplayMetrics().density;
      // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 +
      // 0.5 = 28 px.
      return (int)(dp * density + 0.5F);
   }

   /**
    * Reads an application asset as text with the platform default charset; LineAppender appends
    * each line without a separator, so line breaks are lost. Any failure returns null.
    */
   public final String readAssetText(String fileName) {
      Checks.checkParameterIsNotNull(fileName, StringDecoder.decode(""));
      InputStreamReader in = (InputStreamReader)null;
      BufferedReader reader = (BufferedReader)null;

      String content;
      try {
         Resources resources = AppHost.INSTANCE.getApplication().getResources();
         Checks.checkExpressionValueIsNotNull(resources, StringDecoder.decode(""));
         InputStream ins = resources.getAssets().open(fileName);
         in = new InputStreamReader(ins);
         reader = new BufferedReader((Reader)in);
         StringBuilder builder = new StringBuilder();
         ReaderUtils.forEachLine((Reader)reader, (UnaryBlock)(new LineAppender(builder)));
         content = builder.toString();
      } catch (Exception e) {
         e.printStackTrace();
         return (String)null;
      } finally {
         // Both readers are closed on every path; the null checks cover an exception thrown before
         // they were created.
         if(in != null) {
            try {
               in.close();
            } catch (IOException e) {
               e.printStackTrace();
            }
         }

         if(reader != null) {
            try {
               reader.close();
            } catch (IOException e) {
               e.printStackTrace();
            }
         }
      }

      return content;
   }

   /**
    * Scans the running app processes for the pid and returns its name, or null when no row matches
    * or the list is null.
    */
   public final String getProcessName(Context context, int pid) {
      Checks.checkParameterIsNotNull(context, StringDecoder.decode(""));
      Object service = context.getSystemService(StringDecoder.decode(""));
      if(service == null) {
         throw new NullPointerError(StringDecoder.decode(""));
      } else {
         List<ActivityManager.RunningAppProcessInfo> processes = ((ActivityManager)service).getRunningAppProcesses();
         if(processes != null) {
            for(ActivityManager.RunningAppProcessInfo row : processes) {
               if(row.pid == pid) {
                  return row.processName;
               }
            }

         }

         return (String)null;
      }
   }

   /**
    * Looks up the package named by pkgName rather than the context's own; returns an empty string
    * when that package is not found.
    */
   public final String getVersionName(Context mContext) {
      Checks.checkParameterIsNotNull(mContext, StringDecoder.decode(""));
      PackageManager manager = mContext.getPackageManager();

      try {
         PackageInfo info = manager.getPackageInfo(pkgName, 0);
         if(info != null) {
            String versionName = info.versionName;
            Checks.checkExpressionValueIsNotNull(versionName, StringDecoder.decode(""));
            return versionName;
         }
      } catch (PackageManager.NameNotFoundException e) {
         e.printStackTrace();
      }

      return "";
   }

   /**
    * Compares the trimmed path with each name from the asset listing; the comparison is exact, so
    * case and inner spaces must agree. An IOException while listing returns false.
    */
   public final boolean hasAsset(String path) {
      Checks.checkParameterIsNotNull(path, StringDecoder.decode(""));
      AssetManager assetManager = AppHost.INSTANCE.getApplication().getAssets();

      try {
         String[] array = assetManager.list("");
         if(array != null) {
            for(String name : array) {
               // compare against the path with surrounding whitespace and control characters trimmed
               CharSequence sequence = (CharSequence)path;
               int end = sequence.length() - 1;
               int start = 0;
               boolean startFound = false;

               // Removes every character at or below the space code point from both ends: start
               // advances to the first visible character, then end moves back. For "  a.json\n"
               // start stops at 2 and end at 7, giving "a.json"; an all-blank path yields an empty
               // string.
               while(start <= end) {
                  boolean whitespace = sequence.charAt(!startFound ? start : end) <= ' ';
                  if(startFound) {
                     if(!whitespace) {
                        break;
                     }

                     --end;
                  } else if(whitespace) {
                     ++start;
                  } else {
                     startFound = true;
                  }
               }

               String trimmed = sequence.subSequence(start, end + 1).toString();
               if(Checks.areEqual((Object)name, (Object)trimmed)) {
                  return true;
               }
            }
         }

         return false;
      } catch (IOException e) {
         e.printStackTrace();
         return false;
      }
   }

   /**
    * Hashes the UTF-8 bytes of the text with the digest whose algorithm name is decoded here, and
    * returns lowercase hex. If the digest cannot be made, the input text itself is returned
    * unchanged.
    */
   public final String md5(String text) {
      Checks.checkParameterIsNotNull(text, StringDecoder.decode(""));
      String hashtext;

      try {
         MessageDigest digest = MessageDigest.getInstance(StringDecoder.decode(""));
         byte[] bytes = text.getBytes(Charsets.UTF_8);
         Checks.checkExpressionValueIsNotNull(bytes, StringDecoder.decode(""));
         digest.update(bytes);
         // Signum 1 reads the digest as a positive number, but toString drops leading zero digits:
         // a digest whose first byte is 0x0a yields 31 characters, which the padding below
         // restores to 32.
         hashtext = new BigInteger(1, digest.digest()).toString(16);
         Checks.checkExpressionValueIsNotNull(hashtext, StringDecoder.decode(""));
      } catch (Exception e) {
         e.printStackTrace();
         return text;
      }

      try {
         if(hashtext.length() < 32) {
            // left-pad the hex string with zeros to 32 characters
            StringBuilder hash = new StringBuilder(hashtext);
            int lengthTemp = 32 - hashtext.length();

            for(int i = 0; i < lengthTemp; ++i) {
               // insert(0, 0) prepends the digit character 0, once per missing position.
               hash.insert(0, 0);
            }

            String padded = hash.toString();
            Checks.checkExpressionValueIsNotNull(padded, StringDecoder.decode(""));
            return padded;
         }

         return hashtext;
      } catch (Exception e) {
         e.printStackTrace();
         return hashtext;
      }
   }

   /**
    * Counts calendar days between two epoch-millisecond times in the default time zone by moving
    * both to local midnight first: 23:00 on one day and 01:00 on the next give 1, though they are
    * only two hours apart. An end before the start gives a negative count.
    */
   public final int daysBetween(long startTime, long endTime) {
      Calendar calendar = startCal;
      Checks.checkExpressionValueIsNotNull(calendar, StringDecoder.decode(""));
      calendar.setTimeInMillis(startTime);
      // Fields 11 to 14 are Calendar.HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND; setting them to
      // 0 moves the time to the start of its day.
      startCal.set(11, 0);
      startCal.set(12, 0);
      startCal.set(13, 0);
      startCal.set(14, 0);
      calendar = endCal;
      Checks.checkExpressionValueIsNotNull(calendar, StringDecoder.decode(""));
      calendar.setTimeInMillis(endTime);
      endCal.set(11, 0);
      endCal.set(12, 0);
      endCal.set(13, 0);
      endCal.set(14, 0);
      calendar = endCal;
      Checks.checkExpressionValueIsNotNull(calendar, StringDecoder.decode(""));
      long endTimeMillis = calendar.getTimeInMillis();
      calendar = startCal;
      Checks.checkExpressionValueIsNotNull(calendar, StringDecoder.decode(""));
      long startTimeMillis = calendar.getTimeInMillis();
      // rounded so that days shortened or lengthened by a DST change still count as whole days
      return Math.round((float)(endTimeMillis - startTimeMillis) * 1.0F / (float)86400000L);
   }

   /**
    * Returns the TelephonyManager network operator string, or an empty string when the manager is
    * null; a missing service throws NullPointerError.
    */
   public final String getNetworkOperator(Context context) {
      Checks.checkParameterIsNotNull(context, StringDecoder.decode(""));
      String result = "";
      Object service = context.getSystemService(StringDecoder.decode(""));
      if(service == null) {
         throw new NullPointerError(StringDecoder.decode(""));
      } else {
         TelephonyManager manager = (TelephonyManager)service;
         if(manager != null) {
            result = manager.getNetworkOperator();
            Checks.checkExpressionValueIsNotNull(result, StringDecoder.decode(""));
         }

         return result;
      }
   }

   public final boolean isDebuggable(Context context) {
      Checks.checkParameterIsNotNull(context, StringDecoder.decode(""));
      return (context.getApplicationInfo().flags & 1) > 0;
   }

   /**
    * Returns the full display height in pixels from the real metrics, which include system
    * decorations. If the reflective call fails on older platforms the result stays 0; without a
    * WindowManager it falls back to the resource display metrics.
    */
   public final int getScreenHeight(Context context) {
      Checks.checkParameterIsNotNull(context, StringDecoder.decode(""));
      int screenHeight = 0;
      Object service = context.getApplicationContext().getSystemService(StringDecoder.decode(""));
      if(service == null) {
         throw new NullPointerError(StringDecoder.decode(""));
      } else {
         WindowManager windowManager = (WindowManager)service;
         if(windowManager != null) {
            Display display = windowManager.getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            if(Build.VERSION.SDK_INT >= 17) {
               display.getRealMetrics(dm);
               screenHeight = dm.heightPixels;
            } else {
               // older platforms expose the real metrics only through reflection
               try {
                  Class displayClass = Class.forName(StringDecoder.decode(""));
                  Method method = displayClass.getMethod(StringDecoder.decode(""), DisplayMetrics.class);
                  method.invoke(display, dm);
                  screenHeight = dm.heightPixels;
               } catch (Exception e) {
                  e.printStackTrace();
               }
            }
         } else {
            Resources resources = context.getResources();
            Checks.checkExpressionValueIsNotNull(resources, StringDecoder.decode(""));
            screenHeight = resources.getDisplayMetrics().heightPixels;
         }

         return screenHeight;
      }
   }

   /**
    * Mirrors getScreenHeight for width, and also returns 0 when there is no default display.
    */
   public final int getScreenWidth(Context context) {
      Checks.checkParameterIsNotNull(context, StringDecoder.decode(""));
      int screenWidth = 0;
      Object service = context.getApplicationContext().getSystemService(StringDecoder.decode(""));
      if(service == null) {
         throw new NullPointerError(StringDecoder.decode(""));
      } else {
         WindowManager windowManager = (WindowManager)service;
         if(windowManager != null) {
            Display display = windowManager.getDefaultDisplay();
            if(display == null) {
               return 0;
            } else {
               DisplayMetrics dm = new DisplayMetrics();
               if(Build.VERSION.SDK_INT >= 17) {
                  display.getRealMetrics(dm);
                  screenWidth = dm.widthPixels;
               } else {
                  // older platforms expose the real metrics only through reflection
                  try {
                     Class displayClass = Class.forName(StringDecoder.decode(""));
                     Method method = displayClass.getMethod(StringDecoder.decode(""), DisplayMetrics.class);
                     method.invoke(display, dm);
                     screenWidth = dm.widthPixels;
                  } catch (Exception e) {
                     e.printStackTrace();
                  }
               }

               return screenWidth;
            }
         } else {
            Resources resources = context.getResources();
            Checks.checkExpressionValueIsNotNull(resources, StringDecoder.decode(""));
            return resources.getDisplayMetrics().widthPixels;
         }
      }
   }

   private static String sessionId;

   /** Id of this process run: made once, the same for every event of the run. */
   public static synchronized String getSessionId() {
      // The method is synchronized, so two threads calling it for the first time at once still
      // share one id.
      if (sessionId == null) {
         sessionId = java.util.UUID.randomUUID().toString();
      }
      return sessionId;
   }

   /** Wall-clock time of the device's last boot. */
   public static long getBootTime() {
      // Subtracts the time since boot, deep sleep included, from the wall clock: now 1,000,000 ms
      // with 400,000 ms elapsed gives 600,000. The result shifts whenever the wall clock is
      // changed.
      return System.currentTimeMillis() - android.os.SystemClock.elapsedRealtime();
   }

   static {
      // Runs once on class load; versionCode starts at -1 so the first getVersionCode call
      // performs the lookup.
      pkgName = StringDecoder.decode("");
      INSTANCE = new DeviceInfo3();
      mainHandler = new Handler(Looper.getMainLooper());
      pkgName = StringDecoder.decode("");
      versionCode = -1;
      startCal = Calendar.getInstance();
      endCal = Calendar.getInstance();
   }
}
