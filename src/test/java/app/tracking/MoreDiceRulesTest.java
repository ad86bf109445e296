package app.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lorsalin.scratch.coin.money.go.win.moredice.view.CPMoreDiceAct;
import com.tencent.mmkv.MMKV;

import app.activity.CPFullScreenActivity;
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
 * The out-of-dice page's rows open what they name (knife hit, lucky wheel); a ready mystery box is
 * claimed and shows its prize, and takes no tap while it counts down.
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
        AdManager2.accessor.ensureInstance();
        StandInServer.fresh();
        // The countdown is process-wide: stop the one an earlier test left running.
        TreasureBoxManager.getCountdownTimer(TreasureBoxManager.INSTANCE).startCountdown(0);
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

        // The ready box: the claim (after NetworkUtils2's network check) shows its prize.
        page.findViewById(AppIds.ViewIds.iv_mystery).performClick();
        RoadblockRulesTest.waitFor(() -> shadow.peekNextStartedActivity() != null);
        Intent prize = shadow.getNextStartedActivity();
        assertEquals(CPFullScreenActivity.class.getName(), prize.getComponent().getClassName());
        assertTrue(prize.getFloatExtra("EXTRA_BONUS", 0f) > 0);

        // Claimed, the box counts down and takes no tap.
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
