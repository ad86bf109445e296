package app.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.lorsalin.scratch.coin.money.go.win.R;
import com.lorsalin.scratch.coin.money.go.win.box.TreasureBoxView;
import com.tencent.mmkv.MMKV;

import app.activity.CPFullScreenActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The home's treasure box: box_info drives the countdown (ready → "open" text, else the time
 * left); a tap on a ready box claims it (box_claim), shows the prize pop and starts the next
 * countdown; a claim the server refuses with 20801 refreshes the box instead of leaving it "ready".
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TreasureBoxRulesTest {
    private Application app;
    private Activity home;
    private TreasureBoxView box;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        MMKV.initialize(app);
        AppHost.INSTANCE.init(app, null);
        AdManager2.accessor.ensureInstance();
        StandInServer.fresh();
        // The countdown is process-wide: stop the one an earlier test left running.
        TreasureBoxManager.getCountdownTimer(TreasureBoxManager.INSTANCE).startCountdown(0);
        home = Robolectric.buildActivity(Activity.class).setup().get();
        box = new TreasureBoxView(home);
    }

    @After
    public void tearDown() {
        TreasureBoxManager.INSTANCE.removeObserver(box);
    }

    @Test
    public void readyBoxIsClaimedThenCountsDownAgain() {
        TreasureBoxManager.INSTANCE.refreshTreasureBox();
        RoadblockRulesTest.waitFor(TreasureBoxManager.INSTANCE::isFinished);
        assertEquals(app.getString(R.string.md), status());

        box.performClick();
        RoadblockRulesTest.waitFor(() -> !TreasureBoxManager.INSTANCE.isFinished() && status().matches("\\d\\d:\\d\\d(:\\d\\d)?"));
        Intent pop = shadowOf(home).getNextStartedActivity();
        assertEquals(CPFullScreenActivity.class.getName(), pop.getComponent().getClassName());
        assertEquals(1, pop.getIntExtra("EXTRA_TYPE", 0));
        assertTrue(pop.getFloatExtra("EXTRA_BONUS", 0f) > 0);
        assertFalse(TreasureBoxManager.INSTANCE.isFinished());
        assertTrue(TreasureBoxManager.INSTANCE.getCountDown() > 0);
        assertTrue(status().matches("\\d\\d:\\d\\d(:\\d\\d)?"));
    }

    @Test
    public void refusedClaim20801RefreshesTheBox() {
        // The box was opened elsewhere (another screen), so the server is counting down while this
        // view still takes it as ready.
        TreasureBoxRepository.INSTANCE.claimBox(new TreasureBoxClaimRequest()).blockingFirst();
        TreasureBoxManager.INSTANCE.setFinished(true);

        box.performClick();
        RoadblockRulesTest.waitFor(() -> !TreasureBoxManager.INSTANCE.isFinished());
        assertFalse(TreasureBoxManager.INSTANCE.isFinished());
        assertTrue(TreasureBoxManager.INSTANCE.getCountDown() > 0);
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(app.getString(R.string.iy), ShadowToast.getTextOfLatestToast());
        assertEquals("the refusal reaches the session's error handler", 1, StandInServer.errorPaths.size());
    }

    private String status() {
        CharSequence text = ((TextView) box.findChildView(AppIds.ViewIds.tv_treasure_box_status)).getText();
        return text == null ? "" : text.toString();
    }
}
