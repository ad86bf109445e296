package app.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import androidx.fragment.app.FragmentActivity;

import app.activity.CPFullScreenActivity;
import app.components.FightReceiveActivity;
import app.components.HouseActivity;
import com.lorsalin.scratch.coin.money.go.win.home.view.CPHomeFragment;
import com.lorsalin.scratch.coin.money.go.win.home.view.HouseEnterClickListener;
import com.tencent.mmkv.MMKV;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The home screen's rules, on a CPHomeFragment attached to its activity: its board view stops at
 * the hidden window-service name (ScreenUtil2), so the fragment has no views, and its bus events are
 * handed to it as its subscription does. A house change reloads the server's wallet; a won battle's
 * prize ends the turn; the board's fighter opens the challenge page; the first house visit shows the
 * house rules.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeRulesTest {
    private ActivityController<FragmentActivity> controller;
    private FragmentActivity activity;
    private CPHomeFragment home;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MMKV.initialize(app);
        AppHost.INSTANCE.init(app, null);
        AdManager2.accessor.ensureInstance();
        StandInServer.fresh();
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        activity = controller.get();
        home = new CPHomeFragment();
        try {
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        } catch (RuntimeException boardStop) {
            // the board view's hidden window-service name; the fragment and its presenter stay attached
        }
    }

    @After
    public void tearDown() {
        controller.destroy();   // drops the home's requests still in flight, so no late answer reaches another test
    }

    private void busEvent(Object event) throws Exception {
        Method onBusEvent = CPHomeFragment.class.getDeclaredMethod("onBusEvent", Object.class);
        onBusEvent.setAccessible(true);
        onBusEvent.invoke(home, event);
    }

    @Test
    public void aHouseChangeReloadsTheServersWallet() throws Exception {
        PrizeDisplay.INSTANCE.setDiamonds(7);
        busEvent(AppEvent.REFRESH_HOUSE_INFO);
        RoadblockRulesTest.waitFor(() -> PrizeDisplay.INSTANCE.getDiamonds() != 7);
        assertEquals("the stand-in starts a player at 10000", 10000, PrizeDisplay.INSTANCE.getDiamonds());
    }

    @Test
    public void aWonBattlesPrizeEndsTheTurn() throws Exception {
        Field turnInProgress = CPHomeFragment.class.getDeclaredField("turnInProgress");
        turnInProgress.setAccessible(true);
        turnInProgress.setBoolean(home, true);
        busEvent(new FightPrize("coin", 100f));
        assertFalse(turnInProgress.getBoolean(home));
    }

    @Test
    public void theBoardsFighterOpensTheChallengePage() {
        ArrayList<Integer> charge = new ArrayList<>();
        charge.add(1000);
        home.showFighterInfo(new FighterInfo(12345678L, charge, 0), "event");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(FightReceiveActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("event", started.getStringExtra("type"));
    }

    @Test
    public void theFirstHouseVisitShowsTheRules() {
        DicePrefs.INSTANCE.setFirstClickHouse(false);
        HouseEnterClickListener entry = new HouseEnterClickListener(home);
        entry.onClick(new View(activity));
        Intent rules = shadowOf(activity).getNextStartedActivity();
        assertEquals(CPFullScreenActivity.class.getName(), rules.getComponent().getClassName());
        assertEquals(6, rules.getIntExtra("EXTRA_TYPE", 0));
        entry.onClick(new View(activity));
        assertEquals(HouseActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
