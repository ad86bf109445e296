/*
 * Gathers device state for the ad code: connectivity, carrier and country, and screen, lock, doze
 * and battery state. It also checks whether an ad's view is exposed and builds hashed device keys.
 * Each query is a static method that reads a system service or the sticky battery broadcast on
 * every call and keeps nothing between calls; many fall back to a fixed answer (false, true, -1,
 * "none" or null) when the context is null, the service is missing or a SecurityException is
 * thrown. The one shared state is the lazily created thread pool behind executor and getExecutor.
 * The isX aliases forward to isNetworkAvailable or isInteractive.
 */
package app.tracking;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.PowerManager;
import android.os.Process;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import org.json.JSONObject;

import java.security.MessageDigest;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Pair;

/**
 * Device and worker-thread helpers of the ad core: network and screen state, power state,
 * device keys and the shared background executor. Callers reach it as a singleton
 * (INSTANCE / instance / companion / Companion) or through the static methods.
 */
public final class Concurrency {
    /**
     * All four names refer to the same instance, and the private constructor keeps it the only
     * one.
     */
    public static final Concurrency INSTANCE = new Concurrency();
    public static final Concurrency instance = INSTANCE;
    public static final Concurrency companion = INSTANCE;
    public static final Concurrency Companion = INSTANCE;

    /** Lazily created shared executor for background tasks. */
    public static final LazyExecutor executor = new LazyExecutor();

    /**
     * Battery percentage at or below which isBatteryNotLow reports the battery as low.
     */
    private static final int BATTERY_LOW_PERCENT = 15;

    private Concurrency() {
    }

    /**
     * Creates the pool on the first get() with double-checked locking. The volatile field lets
     * readers skip the lock once it is set, and the second read inside the lock stops two racing
     * threads from each creating a pool.
     */
    public static final class LazyExecutor {
        private volatile ExecutorService value;

        public ExecutorService get() {
            ExecutorService result = value;
            if (result == null) {
                synchronized (this) {
                    result = value;
                    if (result == null) {
                        // At least two threads, otherwise one per available processor: 1 core
                        // gives 2 threads, and 8 cores give 8.
                        result = Executors.newFixedThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors()));
                        value = result;
                    }
                }
            }
            return result;
        }
    }

    public static Executor getExecutor() {
        return executor.get();
    }

    // ---- network ----

    private static NetworkInfo activeNetwork(Context context) {
        // Shared by the network queries: a null context, a missing service and a SecurityException
        // all read as no network.
        if (context == null) {
            return null;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm != null ? cm.getActiveNetworkInfo() : null;
        } catch (SecurityException e) {
            return null;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isOnline(Context context) {
        return isNetworkAvailable(context);
    }

    /** Whether remote work (config fetch, show limits) may run: needs a connection. */
    public static boolean isEnabled(Context context) {
        return isNetworkAvailable(context);
    }

    /** Whether an ad may be loaded now: needs a connection. */
    public static boolean isAvailable(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Only a connected Wi-Fi network counts; a Wi-Fi network that is still connecting gives
        // false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static String getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        // Mobile networks report their subtype name in lower case, so LTE becomes "lte"; with no
        // subtype name the answer is "mobile".
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            String subtype = info.getSubtypeName();
            return TextUtils.isEmpty(subtype) ? "mobile" : subtype.toLowerCase(Locale.ROOT);
        }
        String name = info.getTypeName();
        // Other types, such as ethernet, use their type name in lower case.
        return name != null ? name.toLowerCase(Locale.ROOT) : "other";
    }

    /** Wi-Fi signal level 0..4, or -1 when not on Wi-Fi or unknown. */
    public static int getSignalStrength(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Checks only the type, not whether the Wi-Fi network is connected.
        if (info == null || info.getType() != ConnectivityManager.TYPE_WIFI) {
            return -1;
        }
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifi != null ? wifi.getConnectionInfo() : null;
            return wifiInfo != null ? WifiManager.calculateSignalLevel(wifiInfo.getRssi(), 5) : -1;
        } catch (SecurityException e) {
            return -1;
        }
    }

    /** IPv4 address of the device on its active network interface, or null. */
    public static String getIpAddress(Context context) {
        // Walks the interfaces in the order the system lists them and returns the first IPv4
        // address on an interface that is up and not loopback. IPv6 addresses are skipped, and a
        // SocketException gives null.
        try {
            java.util.Enumeration<java.net.NetworkInterface> ifaces = java.net.NetworkInterface.getNetworkInterfaces();
            while (ifaces != null && ifaces.hasMoreElements()) {
                java.net.NetworkInterface iface = ifaces.nextElement();
                if (!iface.isUp() || iface.isLoopback()) {
                    continue;
                }
                java.util.Enumeration<java.net.InetAddress> addresses = iface.getInetAddresses();
                while (addresses.hasMoreElements()) {
                    java.net.InetAddress address = addresses.nextElement();
                    if (address instanceof java.net.Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (java.net.SocketException e) {
            return null;
        }
        return null;
    }

    private static TelephonyManager telephony(Context context) {
        return context != null ? (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE) : null;
    }

    /** Name of the mobile network operator. */
    public static String getNetworkName(Context context) {
        TelephonyManager tm = telephony(context);
        return tm != null ? tm.getNetworkOperatorName() : null;
    }

    /** MCC+MNC of the SIM. */
    public static String getSimOperator(Context context) {
        TelephonyManager tm = telephony(context);
        return tm != null ? tm.getSimOperator() : null;
    }

    /** MCC+MNC of the registered network, falling back to the SIM's. */
    public static String getCarrierCode(Context context) {
        TelephonyManager tm = telephony(context);
        if (tm == null) {
            return null;
        }
        String code = tm.getNetworkOperator();
        // An empty network operator code, for example with no registered network, falls back to
        // the SIM's code.
        return TextUtils.isEmpty(code) ? tm.getSimOperator() : code;
    }

    /** Country of the SIM, of the network, or of the locale, lower case. */
    public static String getCountryCode(Context context) {
        TelephonyManager tm = telephony(context);
        String country = tm != null ? tm.getSimCountryIso() : null;
        // Each source is tried only when the one before gave null or empty. The locale country can
        // itself be empty, and it is then returned as is.
        if (TextUtils.isEmpty(country) && tm != null) {
            country = tm.getNetworkCountryIso();
        }
        if (TextUtils.isEmpty(country)) {
            country = Locale.getDefault().getCountry();
        }
        return country != null ? country.toLowerCase(Locale.ROOT) : null;
    }

    // ---- screen / lock / power ----

    public static boolean isInteractive(Context context) {
        if (context == null) {
            return false;
        }
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return pm != null && pm.isInteractive();
    }

    public static boolean isScreenOn(Context context) {
        return isInteractive(context);
    }

    /** Whether the app's own work may run now: the screen is on. */
    public static boolean isActive(Context context) {
        return isInteractive(context);
    }

    public static boolean isKeyguardLocked(Context context) {
        KeyguardManager km = context != null ? (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE) : null;
        return km != null && km.isKeyguardLocked();
    }

    public static boolean isDeviceLocked(Context context) {
        KeyguardManager km = context != null ? (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE) : null;
        if (km == null) {
            return false;
        }
        // From API 22 the system answers directly. Before that, a locked keyguard counts as locked
        // only if the keyguard is secure.
        if (Build.VERSION.SDK_INT >= 22) {
            return km.isDeviceLocked();
        }
        return km.isKeyguardSecure() && km.isKeyguardLocked();
    }

    public static boolean isInDozeMode(Context context) {
        // Doze exists only from API 23, so older devices always report false.
        if (context == null || Build.VERSION.SDK_INT < 23) {
            return false;
        }
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return pm != null && pm.isDeviceIdleMode();
    }

    private static Intent batteryStatus(Context context) {
        if (context == null) {
            return null;
        }
        try {
            // Registering a null receiver returns the last sticky battery broadcast without
            // subscribing to later ones.
            return context.getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static boolean isPowerConnected(Context context) {
        Intent status = batteryStatus(context);
        if (status == null) {
            return false;
        }
        // EXTRA_PLUGGED is 0 when running on battery and a plug type (AC, USB, wireless)
        // otherwise.
        int plugged = status.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
        return plugged != 0;
    }

    public static boolean isBatteryNotLow(Context context) {
        Intent status = batteryStatus(context);
        if (status == null) {
            // An unknown battery state counts as not low, whether the broadcast is missing or its
            // extras are invalid.
            return true;
        }
        int level = status.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = status.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        if (level < 0 || scale <= 0) {
            return true;
        }
        // Integer percentage: level 30 on scale 200 gives 15, which is not above 15, so the
        // battery counts as low.
        return level * 100 / scale > BATTERY_LOW_PERCENT;
    }

    /** Whether the caller runs in the app's main process (where repeating work is scheduled). */
    public static boolean isAllowed(Context context) {
        if (context == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Without process information, the caller is treated as the main process.
        if (am == null || am.getRunningAppProcesses() == null) {
            return true;
        }
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == pid) {
                // Only a found entry whose process name differs from the package name, such as
                // "pkg:remote", gives false; a pid with no matching entry also counts as main.
                return context.getPackageName().equals(info.processName);
            }
        }
        return true;
    }

    // ---- ad view exposure ----

    /** Whether the view is shown and some part of it is on screen. */
    public static boolean isVisible(android.view.View view) {
        // getGlobalVisibleRect is false when the view is fully clipped or off screen.
        return view.isShown() && view.getGlobalVisibleRect(new android.graphics.Rect());
    }

    /** The visible views drawn above the given one (later siblings of it and of its ancestors) that overlap it. */
    public static java.util.ArrayList<ViewInfo> getObscuringViews(android.view.View view) {
        java.util.ArrayList<ViewInfo> result = new java.util.ArrayList<>();
        android.graphics.Rect bounds = new android.graphics.Rect();
        if (!view.getGlobalVisibleRect(bounds)) {
            return result;
        }
        // Climbs to the root. At each level only the siblings after the current child are checked,
        // because they draw on top in the default drawing order. Overlap is measured against the
        // view's visible bounds, not its full size.
        android.view.View child = view;
        while (child.getParent() instanceof android.view.ViewGroup) {
            android.view.ViewGroup parent = (android.view.ViewGroup) child.getParent();
            for (int i = parent.indexOfChild(child) + 1; i < parent.getChildCount(); i++) {
                android.view.View sibling = parent.getChildAt(i);
                android.graphics.Rect rect = new android.graphics.Rect();
                // A sibling counts only if it is VISIBLE itself and has on-screen area that
                // overlaps the view's bounds.
                if (sibling.getVisibility() == android.view.View.VISIBLE && sibling.getGlobalVisibleRect(rect)
                        && android.graphics.Rect.intersects(bounds, rect)) {
                    result.add(ViewInfo.FACTORY.fromView(sibling));
                }
            }
            child = parent;
        }
        return result;
    }

    // ---- device identity ----

    /** Device identifier stored by the system for this app (ANDROID_ID). */
    public static String getStoredValue(Context context) {
        if (context == null) {
            return null;
        }
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** A key that stays the same for one placement on this device. */
    public static String getDeviceKey(int sessionId) {
        // Uses the static context that AdManager3 holds. The hash keeps the raw ANDROID_ID out of
        // the key, while the same id and session always give the same key.
        String base = AdManager3.context != null ? getStoredValue(AdManager3.context) : null;
        return md5((base != null ? base : "") + "_" + sessionId);
    }

    /** Key of a placement on this device (same as getDeviceKey). */
    public static String getPlacementName(int sessionId) {
        return getDeviceKey(sessionId);
    }

    /** A new id for one placement request. */
    public static String getRequestId(int sessionId) {
        // For example, "5_" followed by the 32 hex digits of a new random UUID, so each call gives
        // a different value.
        return sessionId + "_" + UUID.randomUUID().toString().replace("-", "");
    }

    public static void fillDeviceInfo(Context context, Map map) {
        if (map == null) {
            return;
        }
        map.put("brand", Build.BRAND);
        map.put("model", Build.MODEL);
        map.put("os_version", Build.VERSION.RELEASE);
        // Stored as an Integer; the map is raw, so its values have mixed types.
        map.put("sdk_int", Build.VERSION.SDK_INT);
        map.put("locale", Locale.getDefault().toString());
        // Package and network are added only when a context is given; the build and locale fields
        // are always added.
        if (context != null) {
            map.put("package", context.getPackageName());
            map.put("network", getNetworkType(context));
        }
    }

    public static JSONObject getDeviceMetrics(Context context) {
        JSONObject json = new JSONObject();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        try {
            json.put("width", dm.widthPixels);
            json.put("height", dm.heightPixels);
            json.put("density", (double) dm.density);
            json.put("dpi", dm.densityDpi);
        } catch (org.json.JSONException e) {
            // values are plain numbers; cannot happen
        }
        return json;
    }

    /** Name and class of the network adapter SDK, for request reports. */
    public static Pair<String, String> getPlatformInfo(String platformName) {
        // A null name gives a pair of two empty strings; otherwise the second value is the
        // lower-case form, so "AdMob" gives ("AdMob", "admob").
        String name = platformName != null ? platformName : "";
        return new Pair<>(name, name.toLowerCase(Locale.ROOT));
    }

    /** Result code of a config response (0 = ok). */
    public static int parseCode(String json) {
        // Empty input, malformed JSON and a missing code all give 0, the same as ok.
        if (TextUtils.isEmpty(json)) {
            return 0;
        }
        try {
            return new JSONObject(json).optInt("code", 0);
        } catch (org.json.JSONException e) {
            return 0;
        }
    }

    // ---- strings ----

    /** The first of the two texts that is not empty. */
    public static String combine(String first, String second) {
        // Returns second even if it is also empty or null.
        return !TextUtils.isEmpty(first) ? first : second;
    }

    public static String digest(byte[] bytes) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] out = md.digest(bytes);
            StringBuilder sb = new StringBuilder(out.length * 2);
            for (byte b : out) {
                // Two lower-case hex digits per byte, masked to 0..255 so negative bytes don't
                // sign-extend; MD5's 16 bytes give 32 characters.
                sb.append(String.format(Locale.ROOT, "%02x", b & 0xff));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            // Used if MD5 is unavailable: the decimal array hash, which has a different format and
            // length.
            return String.valueOf(java.util.Arrays.hashCode(bytes));
        }
    }

    private static String md5(String text) {
        // Encodes as UTF-8 so a text gives the same digest whatever the device's default charset.
        return digest(text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }
}
