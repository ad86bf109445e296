package app.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.tencent.mmkv.MMKV;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * When an interstitial or pop may show: FrequencyCapper's caps per network (impressions, clicks and
 * fast clicks a day; requests per window and the gap between two requests of one unit), and
 * AdManager.checkAdsAllowed (waits for the consent answer, refuses while offline).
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

    private boolean canShow(String network, String unit) {
        return capper.canShow(network, 5, "inter", unit, new HashMap<String, Object>());
    }

    private boolean canRequest(String network, String unit) {
        return capper.canShowWithRequestLimit(network, 5, "inter", unit, new HashMap<String, Object>());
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
