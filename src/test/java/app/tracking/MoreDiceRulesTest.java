package app.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lorsalin.scratch.coin.money.go.win.moredice.view.CPMoreDiceAct;
import com.tencent.mmkv.MMKV;

import app.web.CPWebActivity;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The out-of-dice page's rows open what they name (knife hit, lucky wheel); the mystery box takes no
 * tap while it counts down.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MoreDiceRulesTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        MMKV.initialize(app);
        AppHost.INSTANCE.init(app, null);
        AppHost.AppContextHolder.INSTANCE.init(app);   // the start's step that gives AppContext the app
        AdManager2.accessor.ensureInstance();
        StandInServer.fresh();
    }

    @After
    public void tearDown() {
        // The box countdown is process-wide: stop it for the next test.
        TreasureBoxManager.getCountdownTimer(TreasureBoxManager.INSTANCE).startCountdown(0);
    }

    @Test
    public void outOfDiceRowsOpenWhatTheyName() {
        TreasureBoxManager.INSTANCE.refreshTreasureBox();
        RoadblockRulesTest.waitFor(TreasureBoxManager.INSTANCE::isFinished);
        ActivityController<CPMoreDiceAct> controller = Robolectric.buildActivity(CPMoreDiceAct.class).setup();
        CPMoreDiceAct page = controller.get();
        ShadowActivity shadow = shadowOf(page);

        page.findViewById(AppIds.ViewIds.iv_knife).performClick();
        Intent knife = shadow.getNextStartedActivity();
        assertEquals(CPWebActivity.class.getName(), knife.getComponent().getClassName());
        assertEquals(WebPageUrls.INSTANCE.swordWheelUrl("dice"), knife.getStringExtra("EXTRA_KEY_URL"));
        page.findViewById(AppIds.ViewIds.iv_wheel).performClick();
        assertEquals(WebPageUrls.INSTANCE.luckyWheelUrl("dice"), shadow.getNextStartedActivity().getStringExtra("EXTRA_KEY_URL"));

        // A box that is counting down takes no tap (the ready box's claim first asks NetworkUtils,
        // whose system service has a hidden name, so it can't be reached here).
        TreasureBoxRepository.INSTANCE.claimBox(new TreasureBoxClaimRequest()).blockingFirst();
        TreasureBoxManager.INSTANCE.refreshTreasureBox();
        TextView countdown = page.findViewById(AppIds.ViewIds.tv_mystery_countdown);
        RoadblockRulesTest.waitFor(() -> countdown.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, countdown.getVisibility());
        page.findViewById(AppIds.ViewIds.iv_mystery).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadow.getNextStartedActivity());
        assertNull("not even the no-network toast", ShadowToast.getTextOfLatestToast());
        controller.pause().stop().destroy();
    }
}
