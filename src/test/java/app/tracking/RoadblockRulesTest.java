package app.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.lorsalin.scratch.coin.money.go.win.R;
import com.tencent.mmkv.MMKV;

import event.view.EventBlockActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The roadblock's diamond way: fewer than 5000 diamonds only shows "not enough diamonds" and sends
 * nothing; 5000 or more spends them at the server (reduce_diamond), keeps the server's balance and
 * answers 20001, on which the board resumes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RoadblockRulesTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        MMKV.initialize(app);
        AppHost.INSTANCE.init(app, null);
        AdManager2.accessor.ensureInstance();
        StandInServer.fresh();
        // A later visit: both ways show at once.
        EventRewardManager.companion.getIns().setRoundBlockShown(true);
    }

    @Test
    public void fewerThan5000DiamondsOnlyToast() {
        PrizeDisplay.INSTANCE.setDiamonds(4999);
        EventBlockActivity block = Robolectric.buildActivity(EventBlockActivity.class).setup().get();
        block.findViewById(AppIds.ViewIds.btn_consume_remove).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.j4), ShadowToast.getTextOfLatestToast());
        assertFalse(block.isFinishing());
        assertEquals(4999, PrizeDisplay.INSTANCE.getDiamonds());
    }

    @Test
    public void fiveThousandDiamondsRemoveTheBlock() {
        PrizeDisplay.INSTANCE.setDiamonds(6000);
        EventBlockActivity block = Robolectric.buildActivity(EventBlockActivity.class).setup().get();
        block.findViewById(AppIds.ViewIds.btn_consume_remove).performClick();
        waitFor(() -> shadowOf(block).getResultCode() == 20001);
        assertEquals(20001, shadowOf(block).getResultCode());
        assertEquals(10000 - 5000, PrizeDisplay.INSTANCE.getDiamonds());   // the stand-in starts a player at 10000
        assertTrue(StandInServer.errorPaths.isEmpty());
    }

    /** Lets the main looper run until the condition holds (the server answers on an io thread). */
    static void waitFor(java.util.function.BooleanSupplier condition) {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
