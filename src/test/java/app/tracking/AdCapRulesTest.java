package app.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;


import com.tencent.mmkv.MMKV;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

/**
 * When an interstitial or pop may show: FrequencyCapper's caps per network (impressions, clicks and
 * fast clicks a day; requests per window and the gap between two requests of one unit), and
 * AdManager.checkAdsAllowed (waits for the consent answer, refuses while offline); AbstractAdLoader's
 * caps of one ad unit (impressions a day and the gap between them, clicks a day; a no-fill window
 * caps only with a count); a waterfall's first loader gets the payload it is started with, and a restart
 * with no usable loader stops the waterfall; a pop through
 * tryPop on the spin path (InterstitialManager): shown only when an ad is loaded, one at a time.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdCapRulesTest {
    private Application app;
    private FrequencyCapper capper;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        MMKV.initialize(app);
        capper = new FrequencyCapper(app, new PreferenceStore(app));
        Map<String, ConfigEntry> rules = new LinkedHashMap<>();
        rules.put("imp", entry(2, 0, 0, 0));
        rules.put("clk", entry(0, 1, 0, 0));
        rules.put("fast", entry(0, 0, 1, 0));
        rules.put("gap", entry(0, 0, 0, 15));
        ConfigEntry window = entry(0, 0, 0, 0);
        ConfigEntry.FrequencyCap cap = new ConfigEntry.FrequencyCap();
        cap.setDurationMs(1800L);   // seconds, as the built-in rule (25 requests / 30 min)
        cap.setCount(2);
        window.getItems().add(cap);
        rules.put("win", window);
        capper.setRules(rules);
    }

    @After
    public void tearDown() {
        AdManager3.platformListener = null;
    }

    @Test
    public void networkStopsAtItsDailyCaps() {
        capper.recordEvent(EventType.Impression, "imp", "inter", 5, "unit-a");
        assertTrue(canShow("imp", "unit-a"));
        capper.recordEvent(EventType.Impression, "imp", "inter", 5, "unit-b");
        assertFalse(canShow("imp", "unit-a"));   // the cap counts the whole network

        capper.recordEvent(EventType.Click, "clk", "inter", 5, "unit-a");
        assertFalse(canShow("clk", "unit-a"));

        capper.recordEvent(EventType.FastClick, "fast", "inter", 5, "unit-a");
        assertFalse(canShow("fast", "unit-a"));

        capper.recordEvent(EventType.Impression, "free", "inter", 5, "unit-a");
        assertTrue(canShow("free", "unit-a"));   // a network without rules is not capped
    }

    @Test
    public void requestsStopAtTheWindowCapAndKeepTheirGap() {
        capper.recordEvent(EventType.Request, "win", "inter", 5, "unit-a");
        assertTrue(canRequest("win", "unit-a"));
        capper.recordEvent(EventType.Request, "win", "inter", 5, "unit-b");
        assertFalse(canRequest("win", "unit-a"));

        capper.recordEvent(EventType.Request, "gap", "inter", 5, "unit-c");
        assertFalse(canRequest("gap", "unit-c"));   // 15 s have not passed for this unit
        assertTrue(canRequest("gap", "unit-d"));
    }

    @Test
    public void adsWaitForTheConsentAnswerAndNeedTheNetwork() throws Exception {
        AppHost.INSTANCE.init(app, null);
        // The holder is process-wide: start from "not answered yet" whatever ran before.
        Field consent = AppHost.AppContextHolder.class.getDeclaredField("consent");
        consent.setAccessible(true);
        consent.set(AppHost.AppContextHolder.INSTANCE, AppHost.ConsentState.NONE);
        HostActions ads = AppHost.INSTANCE.adManager();
        int[] answer = new int[2];
        HostActions.ActionListener listener = new HostActions.ActionListener() {
            @Override
            public void display() {
                answer[0]++;
            }

            @Override
            public void onFail() {
                answer[1]++;
            }
        };
        ads.checkAdsAllowed(listener);
        assertEquals(0, answer[0] + answer[1]);

        AppHost.AppContextHolder.INSTANCE.setConsent(true);
        assertEquals(1, answer[0]);

        // Answered now; the test device has no network, so the next request is refused.
        ads.checkAdsAllowed(listener);
        assertEquals(1, answer[0]);
        assertEquals(1, answer[1]);
    }

    @Test
    public void unitStopsAtItsOwnImpressionAndClickCaps() {
        AdManager3.platformListener = capper;   // the network ("free") has no rules of its own
        NativeLoader loader = unitLoader("unit-a");
        assertEquals(1, loader.getItemCount());

        loader.setImpressionCaps(0, 2);
        capper.recordEvent(EventType.Impression, "free", "nat", 5, "unit-b");
        capper.recordEvent(EventType.Impression, "free", "nat", 5, "unit-a");
        assertEquals(1, loader.getItemCount());   // another unit's impression is not counted
        capper.recordEvent(EventType.Impression, "free", "nat", 5, "unit-a");
        assertEquals(0, loader.getItemCount());

        NativeLoader gap = unitLoader("unit-c");
        gap.setImpressionCaps(60, 0);
        capper.recordEvent(EventType.Impression, "free", "nat", 5, "unit-c");
        assertEquals(0, gap.getItemCount());   // 60 s have not passed since its last impression
        assertTrue(gap.pollItems(app, 1, new AdDedupFilter(1)).isEmpty());

        NativeLoader clicks = unitLoader("unit-d");
        clicks.setClickCaps(0, 1);
        assertEquals(1, clicks.getItemCount());
        capper.recordEvent(EventType.Click, "free", "nat", 5, "unit-d");
        assertEquals(0, clicks.getItemCount());
    }

    @Test
    public void aNoFillWindowWithoutACountCapLetsTheUnitLoad() {
        AdManager3.platformListener = capper;
        NativeLoader loader = unitLoader("unit-e");
        loader.getItems().clear();   // room for one more ad
        loader.setNoFillCaps(0, 5);   // hours set, no count: nothing to cap
        loader.startLoad(app, AdType.RT, false, new HashMap<String, Object>());
        RoadblockRulesTest.waitFor(loader::isInLoadingState);
        assertFalse(loader.isLoadPending());
        assertTrue(loader.isInLoadingState());
    }

    @Test
    public void aChainsFirstLoaderGetsThePayloadAndARestartWithNoUsableLoaderStops() {
        AdManager3.platformListener = capper;
        NativeLoader loader = unitLoader("unit-f");
        loader.getItems().clear();
        ChainedTask chain = new ChainedTask(new SessionConfig(5), false, 30,
                new SessionConfigWrapper(new SessionConfig(5)), Collections.singletonList(loader), 1);
        Map<String, Object> payload = Collections.singletonMap("scene", "spin");
        Context before = AdManager3.context;
        AdManager3.context = app;   // the chain checks the connection through it
        try {
            chain.start(app, false, AdType.RT, payload);
            RoadblockRulesTest.waitFor(loader::isInLoadingState);
            assertEquals(payload, loader.getExtras());
            chain.cancel();
            shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);   // offline: no loader may start
            chain.start(app, false, AdType.RT, payload);
        } finally {
            AdManager3.context = before;
        }
        assertFalse(chain.isRunning());
    }

    @Test
    public void popShowsOnlyALoadedInterstitialAndOneAtATime() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        InterstitialManager.preload(screen);
        RoadblockRulesTest.waitFor(InterstitialManager::isReady);
        int[] ready = new int[1];
        PopupStack.push(new PopupRequest[]{new PopupRequest(17, false)}, () -> ready[0]++, null);
        assertEquals(1, ready[0]);

        List<Boolean> shown = new ArrayList<>();
        int[] closed = new int[1];
        AdDisplayHelper.INSTANCE.tryPop(17, null, s -> { shown.add(s); return kotlin.Unit.INSTANCE; }, null,
                () -> { closed[0]++; return kotlin.Unit.INSTANCE; }, true);
        AdDisplayHelper.INSTANCE.tryPop(17, null, s -> { shown.add(s); return kotlin.Unit.INSTANCE; }, null, null, true);
        assertEquals(java.util.Arrays.asList(false), shown);   // the first holds the one loaded ad

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(java.util.Arrays.asList(false, true), shown);
        assertEquals(1, closed[0]);
        assertTrue(InterstitialManager.isReady());   // the next one was loaded after the close
        PopupStack.remove(17);
    }

    private boolean canShow(String network, String unit) {
        return capper.canShow(network, 5, "inter", unit, new HashMap<String, Object>());
    }

    private boolean canRequest(String network, String unit) {
        return capper.canShowWithRequestLimit(network, 5, "inter", unit, new HashMap<String, Object>());
    }

    /** A native unit loader of placement 5 ("nat" of network "free") holding one loaded ad. */
    private NativeLoader unitLoader(String unit) {
        AdPlatform platform = (AdPlatform) Proxy.newProxyInstance(AdPlatform.class.getClassLoader(),
                new Class<?>[]{AdPlatform.class}, (proxy, method, args) ->
                        method.getName().equals("getPlatformName") ? "free"
                                : method.getReturnType() == boolean.class ? Boolean.TRUE : null);
        AdType2 type = (AdType2) Proxy.newProxyInstance(AdType2.class.getClassLoader(),
                new Class<?>[]{AdType2.class}, (proxy, method, args) ->
                        method.getName().equals("getTypeName") ? "nat"
                                : method.getName().equals("getPlatform") ? platform
                                : method.getReturnType() == boolean.class ? Boolean.TRUE
                                : method.getReturnType() == int.class ? 3 : null);
        AdLoader6 network = new AdLoader6(5, unit) {
            @Override
            public AdType2 getCallbackType() {
                return type;
            }

            @Override
            public long getLoadTimeout() {
                return 0;
            }

            @Override
            public int getRetryCount() {
                return 0;
            }

            @Override
            public boolean isExpired() {
                return false;
            }

            @Override
            public void release() {
            }

            @Override
            public void loadAd(Context context, int count) {
            }
        };
        NativeLoader loader = new NativeLoader(new SessionConfig(5), network, unit, 3);
        loader.setCacheMinutes(60);
        loader.addItem(new BaseAd() {
            @Override
            public int getType() {
                return 3;
            }

            @Override
            public void requestAd() {
            }
        });
        return loader;
    }

    /** impressions a day, clicks a day, fast clicks a day, seconds between two requests of a unit. */
    private static ConfigEntry entry(int impressions, int clicks, int fastClicks, long gapSeconds) {
        ConfigEntry entry = new ConfigEntry();
        entry.setPriority(impressions);
        entry.setInterval(clicks);
        entry.setQuota(fastClicks);
        entry.setTtl(fastClicks > 0 ? 1L : 0L);
        entry.setTimeoutMs(gapSeconds);
        return entry;
    }
}
