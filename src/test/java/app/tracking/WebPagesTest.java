/*
 * Each test drives real app code against the local game server and the Robolectric web view
 * shadows. setUp resets the server and player before the app is initialised, then registers the
 * custom-tab launcher. open builds a CPWebActivity from the intent its own launcher produces.
 * webView digs the WebView out of the page's layout so its shadow can report loaded URLs,
 * evaluated JavaScript and the bridge objects. Bridge calls that answer through posted work need
 * idle (or waitFor, when an io thread answers) before the page's side can be checked.
 */
package app.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import app.components.ChipPopActivity;
import app.components.CpLoginActivity;
import app.components.DynamicLinkActivity;
import app.components.LaunchActivity;
import app.components.WebViewActivity;
import app.web.CPWebActivity;
import com.dorvitec.business.webview.WKBaseJsInterface;
import com.google.gson.Gson;
import com.lorsalin.scratch.coin.money.go.win.app.CPApplication;
import com.tencent.mmkv.MMKV;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

/**
 * Web pages and games: CPWebActivity loads the server's page for its web type; the page's calls
 * into the two bridges have their effect in the app and are answered on the page; an SDK page's
 * openInNewTab lands in WebViewActivity (reload, title); a dynamic link opens its route's screen,
 * or the launch screen when it has no path.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebPagesTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        MMKV.initialize(app);
        // On the first call this sets the server URL property, so it runs before AppHost is
        // initialised and anything can read that URL.
        StandInServer.fresh();
        AppHost.INSTANCE.init(app, null);
        AdManager2.accessor.ensureInstance();
        CustomTabsLauncher.Companion.register();
    }

    @Test
    public void aWebGameLoadsTheServersPageForItsType() throws Exception {
        String url = WebPageUrls.INSTANCE.luckyWheelUrl("dice");
        // The page must sit under the configured base URL, in the lucky wheel path for its type.
        assertTrue(url, url.startsWith(NetworkConfig.INSTANCE.getBaseUrl() + "default/webpage/luckyWheel-lang/"));
        // Fetching the URL over HTTP proves the server really serves the page, not just that the
        // URL has the right shape.
        HttpURLConnection served = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, served.getResponseCode());

        CPWebActivity page = open(url, 2);
        assertEquals(url, shadowOf(webView(page)).getLastLoadedUrl());
    }

    @Test
    public void thePagesBridgeCallsHaveTheirEffects() {
        CPWebActivity page = open(WebPageUrls.INSTANCE.luckyWheelUrl("dice"), 2);
        ShadowWebView web = shadowOf(webView(page));
        // These are the objects the activity registered with addJavascriptInterface, looked up by
        // the names the page script uses.
        WebJsBridge client = (WebJsBridge) web.getJavascriptInterface("CPClientJSObject");
        JsBridge ads = (JsBridge) web.getJavascriptInterface("CPBSJsInterface");

        AppHost.INSTANCE.setToken("page-token");
        // callAppUserInfo answers synchronously, so the freshly set token must already be in its
        // result.
        assertTrue(client.callAppUserInfo().contains("page-token"));
        // getUserInfo answers by loading a javascript: URL that calls the named function; that
        // load is posted, hence the idle before checking it.
        client.getUserInfo("onUser");
        idle();
        assertTrue(web.getLastLoadedUrl(), web.getLastLoadedUrl().startsWith("javascript:onUser({"));
        assertTrue(web.getLastLoadedUrl().contains("page-token"));

        client.callLogin("wheel");
        // The login screen is started directly from the bridge call, with no looper run needed.
        assertEquals(CpLoginActivity.class.getName(), nextStarted(page));

        // A real claim result from the server, turned into JSON, is what the page would hand to
        // claimFragment.
        ClaimChipData chip = MonopolyRepository.INSTANCE.claimChip2(new ClaimChipRequest(1, null, null, 6, null)).blockingFirst();
        client.claimFragment(new Gson().toJson(chip));
        idle();
        assertEquals(ChipPopActivity.class.getName(), nextStarted(page));

        // The incentive ad call can only answer once a rewarded video is loaded.
        RewardedAdManager.preload(page);
        RoadblockRulesTest.waitFor(RewardedAdManager::isLoaded);
        ads.callIncentiveAds(50);
        // The answer comes back through evaluateJavascript: 'true' for success and the same
        // amount, 50, that was asked for.
        RoadblockRulesTest.waitFor(() -> "responseWebIncentiveAd('true','50')".equals(web.getLastEvaluatedJavascript()));
        assertEquals("responseWebIncentiveAd('true','50')", web.getLastEvaluatedJavascript());

        client.exit();
        assertTrue(page.isFinishing());
    }

    @Test
    public void anSdkPagesNewTabOpensTheWebViewPageWithReloadAndTitle() {
        String url = WebPageUrls.INSTANCE.feedbackUrl("sdk");
        // The bridge is built on the application context, so the started intent is read from the
        // application's shadow.
        new WKBaseJsInterface(app).openInNewTab(url);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());

        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView webView = (WebView) ((ViewGroup) page.findViewById(WebComponentR.id.layout)).getChildAt(0);
        String loaded = shadowOf(webView).getLastLoadedUrl();
        // The feedback URL already carries a query, so the page appends its own parameters after
        // an ampersand.
        assertTrue(loaded, loaded.startsWith(url + "&"));

        page.findViewById(WebComponentR.id.reload_web_btn).performClick();
        assertEquals(1, shadowOf(webView).getReloadInvocations());

        TextView title = page.findViewById(WebComponentR.id.webview_title);
        // The title comes from the intent extra, and a title the page reports later must not
        // replace it.
        assertEquals(intent.getStringExtra(WebViewActivity.EXTRA_TITLE), title.getText().toString());
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "Page title");
        assertNotEquals("Page title", title.getText().toString());
    }

    @Test
    public void aDynamicLinkOpensItsRoutesScreenWithItsQueryAsExtras() {
        // Routes must be registered before the link is resolved, or no screen can be chosen for
        // its path.
        CPApplication.registerRoutes();
        Uri deepLink = Uri.parse("https://link.scratch.coin.local/main?PUSH_TO_MAIN_KEY=launch_to_lucky_wheel");
        // The real target travels encoded in the link parameter; its query parameter is expected
        // back as a string extra on the screen.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://link.scratch.coin.local/?link=" + Uri.encode(deepLink.toString())));
        DynamicLinkActivity activity = Robolectric.buildActivity(DynamicLinkActivity.class, link).setup().get();

        Intent screen = shadowOf(app).getNextStartedActivity();
        assertEquals(LaunchActivity.class.getName(), screen.getComponent().getClassName());
        assertEquals("launch_to_lucky_wheel", screen.getStringExtra("PUSH_TO_MAIN_KEY"));
        assertTrue(activity.isFinishing());

        // A target with no path still opens the launch screen.
        Intent bare = new Intent(Intent.ACTION_VIEW, Uri.parse("https://link.scratch.coin.local/?link=" + Uri.encode("https://link.scratch.coin.local")));
        Robolectric.buildActivity(DynamicLinkActivity.class, bare).setup();
        assertEquals(LaunchActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    private CPWebActivity open(String url, int webType) {
        Activity opener = Robolectric.buildActivity(Activity.class).setup().get();
        // The intent is produced by the activity's own launcher, so the test sees the same extras
        // the app would send.
        CPWebActivity.launcher.open(opener, url, webType, "dice");
        Intent intent = shadowOf(opener).getNextStartedActivity();
        return Robolectric.buildActivity(CPWebActivity.class, intent).setup().get();
    }

    private static WebView webView(CPWebActivity page) {
        // The WebView is the first child of the web_root container.
        return (WebView) ((ViewGroup) page.findViewById(ViewIds.id.web_root)).getChildAt(0);
    }

    private static String nextStarted(Activity page) {
        // Returns null when nothing was started, so a missing screen fails as a plain mismatch.
        Intent next = shadowOf(page).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private static void idle() {
        // Runs only the tasks already due; the looper clock is not advanced.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
