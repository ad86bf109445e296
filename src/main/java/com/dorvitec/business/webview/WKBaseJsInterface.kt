/*
 * Exposes app, device, locale, region and experiment data to JavaScript running in a WebView, and
 * lets that script read and write preferences, record analytics events, copy text, show toasts,
 * open tabs and launch other apps. Each annotated method is called on its own from script, and the
 * only state the class holds is the Context given at construction. Values go back as primitives or
 * as JSON text built with org.json, with object keys produced by StringDecoder. Most work is
 * handed to AppHost, DeviceInfo3, RegionResolver and AppPrefs, and the companion turns a JSON
 * string into a map for analytics.
 */
package com.dorvitec.business.webview

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.os.Build
import android.text.TextUtils
import android.util.DisplayMetrics
import android.webkit.JavascriptInterface
import android.widget.Toast
import app.tracking.AppHost
import app.tracking.AppPrefs
import app.tracking.DeviceInfo3
import app.tracking.RegionResolver
import app.tracking.StringDecoder
import app.tracking.UriLauncher
import org.json.JSONException
import org.json.JSONObject
import java.util.HashMap

class WKBaseJsInterface(private val mContext: Context) {

    @android.webkit.JavascriptInterface
    fun getAppName(): String {
        // Looks up the application label through its resource id rather than a literal label, so
        // the string follows the current locale's resources.
        return mContext.getString(mContext.applicationInfo.labelRes)
    }

    @android.webkit.JavascriptInterface
    fun getAppVersion(): Int {
        // Reads versionCode of this app's own package, found via getPackageName; -1 is returned
        // only when the package manager cannot find that package.
        try {
            return mContext.packageManager.getPackageInfo(
                getPackageName(), 0
            ).versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return -1
    }

    @android.webkit.JavascriptInterface
    fun getChannelCode(): String {
        return AppHost.instance.channelCode()
    }

    @android.webkit.JavascriptInterface
    fun getWwkkToken(): String {
        return AppHost.instance.wwkkToken()
    }

    @android.webkit.JavascriptInterface
    fun getCountryCode(): String {
        // Takes the country from the configuration's primary locale, for example "US" for en_US;
        // an empty string is returned only when resources are null.
        val resources = mContext.resources
        if (resources != null) {
            val countryCode = resources.configuration.locale.country
            return countryCode
        }
        return ""
    }

    @android.webkit.JavascriptInterface
    fun getDeviceInfo(): String {

        // Builds a flat object of Build fields plus one nested object for Build.VERSION; every key
        // is produced by StringDecoder.decode.
        val result = JSONObject()

        try {

            result.put(StringDecoder.decode(""), Build.ID)
            result.put(StringDecoder.decode(""), Build.DISPLAY)
            result.put(StringDecoder.decode(""), Build.PRODUCT)
            result.put(StringDecoder.decode(""), Build.DEVICE)
            result.put(StringDecoder.decode(""), Build.BOARD)
            result.put(StringDecoder.decode(""), Build.CPU_ABI)
            result.put(StringDecoder.decode(""), Build.MANUFACTURER)
            result.put(StringDecoder.decode(""), Build.BRAND)
            result.put(StringDecoder.decode(""), Build.MODEL)
            result.put(StringDecoder.decode(""), Build.TYPE)
            result.put(StringDecoder.decode(""), Build.USER)
            result.put(StringDecoder.decode(""), Build.HOST)
            // Build.TIME is a long, so it is stored as a JSON number.
            result.put(StringDecoder.decode(""), Build.TIME)

            // The VERSION fields go into a separate object, attached under its own key below, so
            // script reads them one level deep.
            val buildJson = JSONObject()
            buildJson.put(StringDecoder.decode(""), Build.VERSION.SDK_INT)
            buildJson.put(StringDecoder.decode(""), Build.VERSION.INCREMENTAL)
            buildJson.put(StringDecoder.decode(""), Build.VERSION.RELEASE)
            buildJson.put(StringDecoder.decode(""), Build.VERSION.CODENAME)
            result.put(StringDecoder.decode(""), buildJson)

        } catch (e: JSONException) {
            // A JSONException leaves the fields already put in place, so the returned text can be
            // a partial object rather than an error.
            e.printStackTrace()
        }
        return result.toString()
    }

    @android.webkit.JavascriptInterface
    fun getDisplayMetrics(): String {

        // Mixes the fixed DisplayMetrics density constants, which are the same on every device,
        // with live values read from this context's display metrics.
        val result = JSONObject()

        try {
            result.put(StringDecoder.decode(""), DisplayMetrics.DENSITY_LOW)
            result.put(StringDecoder.decode(""), DisplayMetrics.DENSITY_MEDIUM)
            result.put(StringDecoder.decode(""), DisplayMetrics.DENSITY_HIGH)
            result.put(StringDecoder.decode(""), DisplayMetrics.DENSITY_XHIGH)
            result.put(StringDecoder.decode(""), DisplayMetrics.DENSITY_DEFAULT)
            val metrics = mContext.getResources().displayMetrics
            // widthPixels and heightPixels are raw pixels; density is the scale factor, for
            // example 2.0 for a 320 dpi screen against the 160 dpi DENSITY_DEFAULT.
            result.put(StringDecoder.decode(""), metrics.widthPixels)
            result.put(StringDecoder.decode(""), metrics.heightPixels)
            result.put(StringDecoder.decode(""), metrics.density)
            result.put(StringDecoder.decode(""), metrics.densityDpi)
            result.put(StringDecoder.decode(""), metrics.scaledDensity)
            result.put(StringDecoder.decode(""), metrics.xdpi)
            result.put(StringDecoder.decode(""), metrics.ydpi)
            result.put(StringDecoder.decode(""), metrics.scaledDensity)
            result.put(StringDecoder.decode(""), metrics.scaledDensity)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return result.toString()

    }


    @android.webkit.JavascriptInterface
    fun getIdentifier(): String {
        return DeviceInfo3.INSTANCE.getAppIdentity(mContext)
    }

    @android.webkit.JavascriptInterface
    fun getLocaleString(): String {
        // Falls back step by step to an empty string when resources, configuration or locale is
        // null; otherwise Locale.toString gives forms such as "en_US".
        val resources = mContext.resources
        if (resources != null) {
            val config = resources.configuration
            if (config != null) {
                val locale = config.locale
                if (locale != null) {
                    return locale.toString()
                }
            }
        }
        return ""
    }

    @android.webkit.JavascriptInterface
    fun getMncNetwork(): String {
        return DeviceInfo3.INSTANCE.getNetworkOperator(mContext)
    }

    @android.webkit.JavascriptInterface
    fun getNetworkType(): String {
        return DeviceInfo3.INSTANCE.networkTypeName
    }

    @android.webkit.JavascriptInterface
    fun getPackageName(): String {
        return mContext.packageName
    }

    @android.webkit.JavascriptInterface
    fun getPlatform(): String {
        // Returns a fixed string decoded at call time; nothing about the device is inspected.
        return StringDecoder.decode("")
    }

    @android.webkit.JavascriptInterface
    fun isWifi(): Boolean {
        return DeviceInfo3.INSTANCE.isWifiConnected
    }

    @android.webkit.JavascriptInterface
    fun getRegion(): String {
        // getRegion2 is called with true and only the name of the returned object is passed to
        // script.
        return RegionResolver.getRegion2(true).name
    }

    @android.webkit.JavascriptInterface
    fun getServerAddress(): String {
        // The value comes from RegionResolver.getRegionCode, whatever the method name suggests.
        return RegionResolver.getRegionCode()
    }

    @android.webkit.JavascriptInterface
    fun getCDNServerAddress(): String {
        // The value comes from RegionResolver.getRegionTag.
        return RegionResolver.getRegionTag()
    }

    @android.webkit.JavascriptInterface
    fun getExperimentMark(): String {
        return AppHost.instance.experiments().mark()
    }

    @android.webkit.JavascriptInterface
    fun getKey(key: String): String {
        // Reads a preference with an empty default; the elvis also maps a null result to an empty
        // string, so script always receives a string.
        return AppPrefs.getInstance().getString(key, "")?:""
    }

    @android.webkit.JavascriptInterface
    fun setKey(key: String, value: String) {
        // Stores whatever key and value script supplies in AppPrefs, where getKey reads them back.
        AppPrefs.getInstance().putString(key, value)
    }

    @android.webkit.JavascriptInterface
    @JvmOverloads
    fun getNativeString(key: String, packageName: String = getPackageName()): String {
        return try {
            // getIdentifier returns 0 for an unknown name, and getString(0) then throws
            // Resources.NotFoundException, which becomes an empty string.
            mContext.resources.getString(
                mContext.resources.getIdentifier(
                    key,
                    StringDecoder.decode(""),
                    packageName
                )
            )
        } catch (e: Resources.NotFoundException) {
            ""
        }
    }

    @android.webkit.JavascriptInterface
    fun launchApp(key: String): Boolean {
        if (null == mContext) {
            return false
        }

        // A package with no launch intent gives null here; any exception thrown by startActivity
        // is caught and reported as false.
        val launchIntent =
            mContext.packageManager.getLaunchIntentForPackage(key)

        var result = false
        try {
            mContext.startActivity(launchIntent)
            result = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    @android.webkit.JavascriptInterface
    fun pasteBoard(text: String) {
        // The service name and the clip label both come from StringDecoder; with the as? cast, a
        // service that is not a ClipboardManager means the copy is skipped without error.
        val clipboardManager = mContext.getSystemService(
            StringDecoder.decode("")
        ) as? ClipboardManager
        val mClipData = ClipData.newPlainText(
            StringDecoder.decode(""),
            text
        )
        clipboardManager?.setPrimaryClip(mClipData)
    }

    @android.webkit.JavascriptInterface
    fun showToast(message: String) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show()
    }

    @android.webkit.JavascriptInterface
    fun record(name: String, json: String) {
        // The JSON text is flattened to a map of its top-level keys before it reaches analytics;
        // see parseJsonToMap.
        AppHost.instance.analytics().record(name, Companion.parseJsonToMap(json))
    }

    @android.webkit.JavascriptInterface
    fun record(name: String, key: String, value: String) {
        // Single-attribute form: builds a one-entry map so analytics receives the same shape as
        // the JSON overload.
        val tmp = HashMap<String, Any>()
        tmp[key] = value
        AppHost.instance.analytics().record(name, tmp)
    }

    @android.webkit.JavascriptInterface
    fun openInNewTab(url: String) {
        AppHost.instance.tabs().openTab(url)
    }

    @android.webkit.JavascriptInterface
    fun starToGooglePlay(packageName: String) {
        try {
            // The package name is passed as the uri argument with AppHost's activity as context;
            // any exception, including a failed cast of that activity to Context, is only logged.
            UriLauncher.INSTANCE.openUri(
                AppHost.instance.activity() as Context,
                packageName
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @android.webkit.JavascriptInterface
    fun triggerDiversion(name: String) {
        // trigger, getParam and belongs all use the same experiments object that getExperimentMark
        // reads its mark from.
        AppHost.instance.experiments().trigger(name)
    }

    @android.webkit.JavascriptInterface
    fun getParamStringValue(name: String, param: String): String {
        return AppHost.instance.experiments().getParam(name, param)
    }

    @android.webkit.JavascriptInterface
    fun belongsToExperiment(name: String): Boolean {
        return AppHost.instance.experiments().belongs(name)
    }

    /**
     * Stateless helpers usable without an instance; parseParams forwards its argument unchanged to
     * parseJsonToMap.
     */
    companion object {
        /** WebViewBridge's name for parseJsonToMap. */
        fun parseParams(json: String): Map<String, Any> = parseJsonToMap(json)

        fun parseJsonToMap(json: String): Map<String, Any> {
            val map: MutableMap<String, Any> = HashMap()
            // Empty input returns an empty map without attempting to parse.
            if (TextUtils.isEmpty(json)) {
                return map
            }

            try {
                val jsonObject = JSONObject(json)
                val keys = jsonObject.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    // Only top-level keys are copied; a nested object or array stays as a
                    // JSONObject or JSONArray, and JSON null arrives as JSONObject.NULL, so no map
                    // value is a Kotlin null.
                    val value = jsonObject[key]
                    map[key] = value
                }
            } catch (e: JSONException) {
                // On input that does not parse, for example "abc", the map holds a single entry
                // with the raw text under a decoded key, so callers still get something to record.
                map[StringDecoder.decode("")] = json
                e.printStackTrace()
            }

            return map
        }
    }
}
