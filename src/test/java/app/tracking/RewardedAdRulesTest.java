package app.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.lorsalin.scratch.coin.money.go.win.R;
import com.lorsalin.scratch.coin.money.go.win.web.view.CPWebLoadView;
import com.tencent.mmkv.MMKV;

import java.lang.reflect.Field;
import java.time.Duration;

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
 * The rewarded video on the spin path (AdDisplayHelper.showRewardAd → RewardedAdManager → MAX), as
 * the double reward button drives it (DoubleRewardAdController): the reward is granted only when the
 * network reports the video as watched; a skipped video or a failed display grants nothing; a video
 * that does not come up within 10 s times out (slot released, toast, button usable again); while
 * one video shows, another request is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RewardedAdRulesTest {
    /** The double-reward spin placement (AdSlots: its slot id is its number). */
    private static final int FROM = 13;

    private Activity home;
    private CPWebLoadView loading;
    private View button;
    private MaxRewardedAd maxAd;
    private MaxRewardedAdListener managerListener;
    private int rewarded;
    private int timedOut;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MMKV.initialize(app);
        AppHost.INSTANCE.init(app, null);
        AdManager2.accessor.ensureInstance();
        home = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(home);
        loading = new CPWebLoadView(home, Robolectric.buildAttributeSet().build());
        button = new View(home);
        root.addView(loading);
        root.addView(button);
        home.setContentView(root);   // the timeout is posted on the button: it must be attached
        RewardedAdManager.preload(home);
        RoadblockRulesTest.waitFor(RewardedAdManager::isLoaded);
        maxAd = (MaxRewardedAd) field(RewardedAdManager.class, "rewardedAd").get(null);
        managerListener = (MaxRewardedAdListener) field(MaxRewardedAd.class, "listener").get(maxAd);
    }

    @After
    public void tearDown() {
        maxAd.setListener(managerListener);
        if (RewardedAdManager.isReady()) {
            managerListener.onAdHidden(null);   // end a show the network never ended
        }
    }

    @Test
    public void watchedVideoGrantsOnceAndTheTimeoutStaysQuiet() {
        request();
        RoadblockRulesTest.waitFor(() -> rewarded > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));

        assertEquals(1, rewarded);
        assertEquals(0, timedOut);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void skippedVideoGrantsNothing() {
        maxAd.setListener(new Network(Network.SKIP));
        request();
        RoadblockRulesTest.waitFor(() -> !RewardedAdManager.isReady());

        assertFalse(RewardedAdManager.isReady());
        assertEquals(0, rewarded);
        assertEquals(0, timedOut);
    }

    @Test
    public void failedDisplayGrantsNothingAndFreesTheButton() {
        maxAd.setListener(new Network(Network.FAIL));
        request();
        RoadblockRulesTest.waitFor(() -> timedOut > 0);

        assertEquals(0, rewarded);
        assertEquals(1, timedOut);
        assertTrue(button.isEnabled());
        assertEquals(home.getString(R.string.he), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void videoThatNeverComesUpTimesOutAfterTenSeconds() {
        PopupStack.push(new PopupRequest(FROM, false));
        maxAd.setListener(new Network(Network.SILENT));
        request();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertEquals(0, timedOut);
        assertFalse(button.isEnabled());
        assertTrue(PopupStack.contains(FROM));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, timedOut);
        assertEquals(0, rewarded);
        assertTrue(button.isEnabled());
        assertFalse(PopupStack.contains(FROM));
        assertEquals(home.getString(R.string.he), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRequestWhileAVideoShowsIsRefusedAndTheShowingOneKeepsItsReward() {
        maxAd.setListener(new Network(Network.SILENT));
        request();
        managerListener.onAdDisplayed(null);
        int[] second = new int[2];   // rewarded, refused or timed out
        DoubleRewardAdController other = new DoubleRewardAdController();
        other.setListener(new DoubleRewardAdController.DoubleRewardListener() {
            @Override
            public void onRewarded() {
                second[0]++;
            }

            @Override
            public void onTimedOut() {
                second[1]++;
            }
        });
        other.requestAd(home, loading, new View(home), FROM);
        assertEquals("refused at once", 1, second[1]);

        managerListener.onUserRewarded(null, null);   // the first video is watched and closed
        managerListener.onAdHidden(null);
        assertEquals(1, rewarded);
        assertEquals(0, second[0]);
    }

    private void request() {
        DoubleRewardAdController controller = new DoubleRewardAdController();
        controller.setListener(new DoubleRewardAdController.DoubleRewardListener() {
            @Override
            public void onRewarded() {
                rewarded++;
            }

            @Override
            public void onTimedOut() {
                timedOut++;
            }
        });
        controller.requestAd(home, loading, button, FROM);
    }

    /**
     * The network's side of a show that does not end in a watched video: the user closes it early
     * (SKIP: shown and hidden, no reward), it cannot be displayed (FAIL), or nothing is ever
     * reported (SILENT). What the network answers passes on to RewardedAdManager.
     */
    private final class Network implements MaxRewardedAdListener {
        static final int SKIP = 0;
        static final int FAIL = 1;
        static final int SILENT = 2;
        private final int mode;

        Network(int mode) {
            this.mode = mode;
        }

        @Override
        public void onAdLoaded(MaxAd ad) {
            managerListener.onAdLoaded(ad);
        }

        @Override
        public void onAdLoadFailed(String adUnitId, MaxError error) {
            managerListener.onAdLoadFailed(adUnitId, error);
        }

        @Override
        public void onAdDisplayed(MaxAd ad) {
            if (mode == SKIP) {
                managerListener.onAdDisplayed(ad);
            } else if (mode == FAIL) {
                managerListener.onAdDisplayFailed(ad, null);
            }
        }

        @Override
        public void onAdDisplayFailed(MaxAd ad, MaxError error) {
            managerListener.onAdDisplayFailed(ad, error);
        }

        @Override
        public void onAdClicked(MaxAd ad) {
        }

        @Override
        public void onUserRewarded(MaxAd ad, MaxReward reward) {
        }

        @Override
        public void onAdHidden(MaxAd ad) {
            if (mode == SKIP) {
                managerListener.onAdHidden(ad);
            }
        }
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }
}
