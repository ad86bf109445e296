/*
 * Object exposed to a WebView's JavaScript so page scripts can query login state, user info and
 * A/B test groups, start login, toggle a loading indicator, show claimed chips and close the
 * hosting activity. Methods marked @JavascriptInterface are called on a WebView background thread,
 * so claimFragment() and getUserInfo() post their work to the main looper; WebView.loadUrl must
 * run on the UI thread. Replies go back either as return values or, in getUserInfo(), by
 * evaluating a named JavaScript function through loadUrl.
 */
package app.tracking;

import app.components.ChipPopActivity;
import app.components.CpLoginActivity;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;
import kotlin.Unit;

public final class WebJsBridge {
    public static final Companion companion = new Companion((ConstructorMarker) null);
    private final Activity activity;
    private IntEventListener listener;
    /**
     * Told when the page asks to show or hide a loading indicator.
     */
    private UnaryBlock<? super Boolean, Unit> loadingCallback;
    /**
     * Receives the page's "from" value before the login screen opens.
     */
    private UnaryBlock<? super String, Unit> loginCallback;
    private final int requestCode;
    private final WebView webView;

    public WebJsBridge(Activity activity2, WebView webView2, int requestCode2) {
        Checks.checkParameter(activity2, "activity");
        Checks.checkParameter(webView2, "webView");
        this.activity = activity2;
        this.webView = webView2;
        this.requestCode = requestCode2;
    }

    public final void setLoginCallback(UnaryBlock<? super String, Unit> callback) {
        this.loginCallback = callback;
    }

    public final void setLoadingCallback(UnaryBlock<? super Boolean, Unit> callback) {
        this.loadingCallback = callback;
    }

    public final void setListener(IntEventListener listener) {
        this.listener = listener;
    }

    @JavascriptInterface
    public final void onCardScratch(int keyCount) {
    }

    @JavascriptInterface
    public final void exit() {
        this.activity.finish();
    }

    /**
     * Reads the login state straight from LoginManager on the JavaScript thread.
     */
    @JavascriptInterface
    public final boolean isLogin() {
        return LoginManager.INSTANCE.isLogged();
    }

    /**
     * Notifies loginCallback first, then opens the login activity with the origin the page
     * supplied; callLogin() does the same.
     */
    @JavascriptInterface
    public final void login(String from) {
        UnaryBlock<? super String, Unit> callback = this.loginCallback;
        if (callback != null) {
            Unit invoke = callback.invoke(from);
        }
        CpLoginActivity.companion.start((Context) this.activity, new LoginPageArgs(from, null, 2, null));
    }

    /**
     * Passes the show/hide flag to loadingCallback; with no callback set, the call is dropped.
     */
    @JavascriptInterface
    public final void showLoading(boolean show) {
        UnaryBlock<? super Boolean, Unit> callback = this.loadingCallback;
        if (callback != null) {
            Unit invoke = callback.invoke(Boolean.valueOf(show));
        }
    }

    @JavascriptInterface
    public final void callAppTargetPage(String url, String popupType, String title) {
    }

    /**
     * Returns a JSON string the page can parse. A null auth token is sent as an empty string,
     * together with the GMT offset and a false flag.
     */
    @JavascriptInterface
    public final String callAppUserInfo() {
        String authToken = AppHost.companion.getAuthToken();
        if (authToken == null) {
            authToken = "";
        }
        String json = new JsonCodec().toJson(new UserInfo(authToken, DateFormats.gmtOffset(), false));
        Checks.checkExpression(json, "Gson().toJson(jSUserInfo)");
        return json;
    }

    @JavascriptInterface
    public final void callLogin(String from) {
        UnaryBlock<? super String, Unit> callback = this.loginCallback;
        if (callback != null) {
            Unit invoke = callback.invoke(from);
        }
        CpLoginActivity.companion.start((Context) this.activity, new LoginPageArgs(from, null, 2, null));
    }

    /**
     * Null names are ignored.
     */
    @JavascriptInterface
    public final void triggerABTest(String name) {
        if (name != null) {
            AppHost.companion.getAbTestManager().trigger(name);
        }
    }

    /**
     * Null arguments are replaced so AbTestManager always gets strings: the name becomes "" and
     * the default group becomes "0".
     */
    @JavascriptInterface
    public final String getABTestGroup(String name, String defGroup) {
        String str;
        AbTestManager abTestManager = AppHost.companion.getAbTestManager();
        if (name != null) {
            str = name;
        } else {
            str = "";
        }
        if (defGroup == null) {
            defGroup = "0";
        }
        return abTestManager.getGroup(str, defGroup);
    }

    @JavascriptInterface
    public final void scratchCardPageShow() {
    }

    @JavascriptInterface
    public final void callSetContinueCheckInDays(int day) {
    }

    /**
     * Parsing and launching run on the main thread. The chip popup opens only when the parsed data
     * lists at least one change, so a null parse result or an empty change list does nothing.
     */
    @JavascriptInterface
    public final void claimFragment(final String data) {
        Checks.checkParameter(data, "data");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public final void run() {
                ClaimChipData data2 = (ClaimChipData) GsonHelper.INSTANCE.fromJson(data, ClaimChipData.class);
                ArrayList<ChipInfo> changes;
                int changeCount;
                if (data2 != null && (changes = data2.getChanges()) != null) {
                    changeCount = changes.size();
                } else {
                    changeCount = 0;
                }
                if (changeCount > 0) {
                    ChipPopActivity.companion.startFromActivity(WebJsBridge.getActivity(WebJsBridge.this), data2);
                }
            }
        });
    }

    /**
     * Builds the user info on the main thread and hands it to the page by evaluating a
     * "javascript:" URL that calls the named function with the JSON object as its argument.
     */
    @JavascriptInterface
    public final void getUserInfo(final String callback) {
        Checks.checkParameter(callback, "callback");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public final void run() {
                try {
                    JSONObject jSONObject = new JSONObject();
                    // getPackageInfo can throw NameNotFoundException, which is why the body sits
                    // in try/catch; the catch rethrows it unchanged on the main thread.
                    PackageInfo pInfo = AppHost.companion.getAppContext().getPackageManager().getPackageInfo(AppHost.companion.getAppContext().getPackageName(), 0);
                    // org.json removes a key whose value is null, so a missing token leaves
                    // auth_token out of the object instead of sending null.
                    jSONObject.put("auth_token", AppHost.companion.getAuthToken());
                    jSONObject.put("server", RegionResolver.getRegionCode());
                    jSONObject.put("version", pInfo.versionName);
                    // user_pay is true when the install is not organic.
                    jSONObject.put("user_pay", !CampaignPrefs.INSTANCE.isOrganic());
                    Formatter2 stringCompanionObject = Formatter2.INSTANCE;
                    // For example, the callback "onUser" and the object {"user_pay":true} give
                    // javascript:onUser({"user_pay":true}).
                    String format = String.format("javascript:%s(%s)", Arrays.copyOf(new Object[]{callback, jSONObject.toString()}, 2));
                    Checks.checkExpression(format, "java.lang.String.format(format, *args)");
                    WebJsBridge.getWebView(WebJsBridge.this).loadUrl(format);
                } catch (Throwable e) {
                    throw rethrow(e);
                }
            }

            // Rethrows the original exception, checked or not, without wrapping it.
            @SuppressWarnings("unchecked")
            private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        });
    }

    /**
     * These static accessors let the anonymous Runnables reach the private activity and webView.
     */
    public static final Activity getActivity(WebJsBridge bridge) {
        return bridge.activity;
    }

    public static final WebView getWebView(WebJsBridge bridge) {
        return bridge.webView;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(ConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
