/*
 * Checks house purchase and box filling in two ways. One is a real HouseActivity built by
 * Robolectric. The other calls HouseRollObserver and HouseResetObserver directly with replies
 * parsed by Gson. HOUSES supplies three levels that both ways use. Shared state sits in the
 * HouseManager and PrizeDisplay singletons, so each test sets prizes and diamonds before acting,
 * and the activity tests destroy their controller at the end. waitFor mixes main-looper idling
 * with real sleeps so replies from other threads can land.
 */
package app.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import app.components.HouseActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorsalin.scratch.coin.money.go.win.R;
import com.tencent.mmkv.MMKV;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * House rules: only the level after the owned one can be bought, and only when the diamond balance
 * covers its price; buying deducts that level's price in diamonds; boxes fill on the house's countdown up to the cap.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HouseRulesTest {
    private static final Gson GSON = new Gson();
    /**
     * Levels 1 to 3 with coin_prize 0, 500 and 2000, each with box_countdown 1; the deduction test
     * relies on 2000 for level 3 and the balance test on 500 for level 2.
     */
    private static final String HOUSES = "[{\"level\":1,\"coin_prize\":0,\"box_countdown\":1,\"productivity\":1},"
            + "{\"level\":2,\"coin_prize\":500,\"box_countdown\":1,\"productivity\":2},"
            + "{\"level\":3,\"coin_prize\":2000,\"box_countdown\":1,\"productivity\":3}]";

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MMKV.initialize(app);
        AppHost.INSTANCE.init(app, null);
        AppHost.AppContextHolder.INSTANCE.setEventSink((EventSink) Proxy.newProxyInstance(
                EventSink.class.getClassLoader(), new Class<?>[]{EventSink.class}, (proxy, method, args) -> null));
        StandInServer.fresh();
    }

    private static List<HouseListItem> houses() {
        // A TypeToken is needed because a generic List<HouseListItem> type can't be passed as a
        // plain class to Gson.
        return GSON.fromJson(HOUSES, new TypeToken<List<HouseListItem>>() { }.getType());
    }

    private static View buyButton(HouseActivity activity, int itemId) {
        // Finds the buy image inside the row with itemId; a NullPointerException follows if that
        // row is not in the layout.
        return activity.findViewById(itemId).findViewById(R.id.imgv_house_buy);
    }

    /**
     * Returns quietly when time runs out, so callers assert afterwards. Each round runs due
     * main-looper tasks, then sleeps 20 ms so background replies can arrive.
     */
    private static void waitFor(BooleanSupplier done, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void onlyTheNextLevelIsBuyableAndOnlyWithEnoughBalance() throws Exception {
        HouseManager.INSTANCE.setPrizes(null);   // to see the page's own list arrive
        ActivityController<HouseActivity> controller = Robolectric.buildActivity(HouseActivity.class).setup();
        HouseActivity activity = controller.get();
        waitFor(() -> HouseManager.INSTANCE.getPrizes() != null, 5000);
        // With level 1 owned, only level 2's button is enabled; levels 1 and 3 stay disabled
        // whatever the balance.
        activity.showHouses(houses(), 1);
        assertFalse(buyButton(activity, R.id.view_house_level_01).isEnabled());
        assertTrue(buyButton(activity, R.id.view_house_level_02).isEnabled());
        assertFalse(buyButton(activity, R.id.view_house_level_03).isEnabled());

        // 499 diamonds is one short of level 2's price of 500.
        PrizeDisplay.INSTANCE.setDiamonds(499);
        PrizeDisplay.INSTANCE.savePrize(1000f, "pcoin", false);   // cash doesn't pay for a house
        buyButton(activity, R.id.view_house_level_02).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The refused purchase only shows R.string.j4 as a toast, and the level stays 1.
        assertEquals(activity.getString(R.string.j4), ShadowToast.getTextOfLatestToast());
        assertEquals(1, HouseManager.INSTANCE.getHouseLevel());
        // Closing drops the screen's requests still in flight, so no late answer reaches another test.
        controller.destroy();
    }

    @Test
    public void aSecondUpgradeOnOneVisitBuysTheLevelAfterTheNewOne() throws Exception {
        HouseManager.INSTANCE.setPrizes(null);   // to see the page's own list arrive
        ActivityController<HouseActivity> controller = Robolectric.buildActivity(HouseActivity.class).setup();
        HouseActivity activity = controller.get();
        waitFor(() -> HouseManager.INSTANCE.getPrizes() != null, 5000);
        // 100000 diamonds covers both the level-2 and the level-3 purchase.
        PrizeDisplay.INSTANCE.setDiamonds(100000);
        buyButton(activity, R.id.view_house_level_02).performClick();
        waitFor(() -> HouseManager.INSTANCE.getHouseLevel() == 2, 5000);
        waitFor(() -> false, 1000);   // the page reloads its houses; one Buy a second
        // Level 3's button is pressed only after level 2 has been recorded and the page has had
        // time to reload.
        buyButton(activity, R.id.view_house_level_03).performClick();
        waitFor(() -> HouseManager.INSTANCE.getHouseLevel() == 3, 5000);
        assertEquals(3, HouseManager.INSTANCE.getHouseLevel());
        controller.destroy();
    }

    @Test
    public void buyingALevelDeductsThatLevelsPrice() {
        HouseManager.INSTANCE.setPrizes(houses());
        PrizeDisplay.INSTANCE.setDiamonds(5000);
        HouseUpgradeResponse top = GSON.fromJson("{\"current_house_level\":3,\"box_balance\":0,\"box_countdown\":1}", HouseUpgradeResponse.class);
        // With 5000 diamonds and a reply reporting level 3, the observer deducts level 3's 2000
        // from HOUSES: 5000 - 2000 = 3000.
        new HouseRollObserver(new Ref.ObjectRef()).onRollLoaded(top);
        assertEquals(3, HouseManager.INSTANCE.getHouseLevel());
        assertEquals(3000, PrizeDisplay.INSTANCE.getDiamonds());
        // -1 for the next prize at level 3, since HOUSES has no level 4.
        assertEquals(-1L, HouseManager.INSTANCE.getNextPrize());
    }

    @Test
    public void boxesFillOnTheCountdownUpToTheCap() {
        // The countdown's seconds come from the computation scheduler and land on the main thread:
        // one test clock for both makes them exact and keeps late answers of other tests out.
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> clock);
        try {
            HouseManager.INSTANCE.setPrizes(houses());
            HouseInfoResponse info = GSON.fromJson("{\"current_house_level\":1,\"box_balance\":1,\"max_box_amount\":3,"
                    + "\"box_countdown\":1,\"next_house_prize\":500}", HouseInfoResponse.class);
            // Starts from box_balance 1 of max_box_amount 3 with a one-second countdown.
            new HouseResetObserver(new Ref.ObjectRef()).onResetLoaded(info);
            // Five one-second steps: the first two raise the count 1 to 2 to 3, and the last three
            // must add nothing past the cap.
            for (int second = 0; second < 5; second++) {
                clock.advanceTimeBy(1, TimeUnit.SECONDS);
            }
            assertEquals("two countdowns fill the boxes to the cap, and no box past it", 3, HouseManager.INSTANCE.getBoxCount());
        } finally {
            // Reset in finally so the test clock never reaches later tests, even when the
            // assertion fails.
            RxJavaPlugins.reset();
            RxAndroidPlugins.reset();
        }
    }
}
