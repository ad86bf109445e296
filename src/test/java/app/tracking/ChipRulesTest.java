/*
 * Drives ChipPopActivity under Robolectric in two states. In one it is opened with no intent
 * extra. In the other it gets a ClaimChipData claimed through MonopolyRepository and passed as
 * "arg_data". Assertions read the page's TextViews by id and compare them with string resources,
 * then check either the chip balances the repository reports or the next activity the page starts.
 * setUp prepares MMKV, AppHost, the ad manager and StandInServer before any page is built.
 */
package app.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lorsalin.scratch.coin.money.go.win.R;
import com.tencent.mmkv.MMKV;

import app.components.ChipPopActivity;
import app.web.CPWebActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The chip page: with no chip in hand it offers the video; a watched video claims one at the
 * server (claime_fragment) and the page turns to "got it". A chip in hand is shown at once, and
 * "got it" opens the chip web page only the first time.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChipRulesTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        // The page and the repositories are only used after MMKV and AppHost are set up against
        // the Robolectric application, and each test begins by calling StandInServer.fresh().
        app = RuntimeEnvironment.getApplication();
        MMKV.initialize(app);
        AppHost.INSTANCE.init(app, null);
        AdManager2.accessor.ensureInstance();
        StandInServer.fresh();
    }

    @Test
    public void noChipInHandWatchesTheVideoThenClaimsOne() {
        ChipPopActivity page = open(null);
        // Preloads the rewarded ad and blocks until RewardedAdManager reports it loaded, so the
        // tap on tv_check below finds an ad ready.
        RewardedAdManager.preload(page);
        RoadblockRulesTest.waitFor(RewardedAdManager::isLoaded);
        assertEquals(app.getString(R.string.j7), text(page, AppIds.ViewIds.tv_desc));
        assertEquals(View.VISIBLE, page.findViewById(AppIds.ViewIds.tv_give_up).getVisibility());

        page.findViewById(AppIds.ViewIds.tv_check).performClick();
        // The claim completes asynchronously; waitFor polls until tv_check shows R.string.j6, the
        // same text the second test expects when a chip is already in hand.
        RoadblockRulesTest.waitFor(() -> app.getString(R.string.j6).equals(text(page, AppIds.ViewIds.tv_check)));

        assertEquals(app.getString(R.string.j6), text(page, AppIds.ViewIds.tv_check));
        assertEquals(View.GONE, page.findViewById(AppIds.ViewIds.tv_give_up).getVisibility());
        assertNotEquals(app.getString(R.string.j7), text(page, AppIds.ViewIds.tv_desc));
        // Sums the balance over every chip the repository reports; after one watched video the
        // total must be exactly 1, hence the delta of 0.
        float claimed = 0;
        for (ChipInfo chip : MonopolyRepository.INSTANCE.queryChipInfo2().blockingFirst().getChips()) {
            claimed += chip.getBalance();
        }
        assertEquals("one chip a video", 1f, claimed, 0f);
    }

    @Test
    public void gotItOpensTheChipPageOnlyTheFirstTime() {
        // Claims a chip straight through the repository, with no video, so the page opens with a
        // chip already in hand.
        ClaimChipData inHand = MonopolyRepository.INSTANCE.claimChip2(new ClaimChipRequest(1, null, null, 6, null)).blockingFirst();
        ChipPopActivity first = open(inHand);
        assertEquals(app.getString(R.string.j6), text(first, AppIds.ViewIds.tv_check));
        first.findViewById(AppIds.ViewIds.tv_check).performClick();
        Intent web = shadowOf(first).getNextStartedActivity();
        assertEquals(CPWebActivity.class.getName(), web.getComponent().getClassName());

        // The same data opened on a second page: the first page's visit is what makes this tap
        // start no activity and only finish the page.
        ChipPopActivity second = open(inHand);
        second.findViewById(AppIds.ViewIds.tv_check).performClick();
        RoadblockRulesTest.waitFor(second::isFinishing);
        assertEquals(null, shadowOf(second).getNextStartedActivity());
        assertTrue(second.isFinishing());
    }

    /**
     * Adds data as the "arg_data" extra only when it is non-null; null gives the no-chip page.
     * setup() runs create, start and resume, so the returned activity already has its views.
     */
    private ChipPopActivity open(ClaimChipData data) {
        Intent intent = new Intent(app, ChipPopActivity.class);
        if (data != null) {
            intent.putExtra("arg_data", data);
        }
        ActivityController<ChipPopActivity> controller = Robolectric.buildActivity(ChipPopActivity.class, intent);
        return controller.setup().get();
    }

    /**
     * Throws ClassCastException if the view with this id is not a TextView, and
     * NullPointerException if no such view exists.
     */
    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}
