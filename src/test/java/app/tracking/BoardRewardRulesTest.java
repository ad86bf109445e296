package app.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lorsalin.scratch.coin.money.go.win.monopoly.tarot.view.widget.TarotPokerPlayView;
import com.tencent.mmkv.MMKV;

import app.components.EventRewardActivity;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Board cell rewards as far as they can be reached without the board view and the spin view (both
 * ask a system service by a hidden name, which blocks EventRewardActivity and TarotPokerActivity
 * too): a coin/diamond cell's claim (claim_event_prize) is credited and handed to the reward page
 * with the extras the page reads; a tarot card claims the "tarot" prize and the chosen card shows it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BoardRewardRulesTest {
    private Activity home;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MMKV.initialize(app);
        AppHost.INSTANCE.init(app, null);
        StandInServer.fresh();
        home = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void diamondCellClaimIsCreditedAndOpensItsRewardPage() {
        List<Object[]> shown = new ArrayList<>();
        HomePresenter presenter = new HomePresenter();
        presenter.attach(stub(HomeContract.View.class, (name, args) -> {
            if (name.equals("showEventReward")) {
                shown.add(args);
            }
        }), home);

        long before = PrizeDisplay.INSTANCE.getDiamonds();
        presenter.claimEventReward("diamond");
        RoadblockRulesTest.waitFor(() -> !shown.isEmpty());
        assertEquals("diamond", shown.get(0)[0]);
        EventRewardInfo info = (EventRewardInfo) shown.get(0)[1];
        assertEquals("diamond", info.getPrizeType());
        assertEquals(before + info.getPrizeValue().longValue(), PrizeDisplay.INSTANCE.getDiamonds());

        // What the home does with it (CPHomeFragment.showEventReward).
        EventRewardManager.companion.getIns().startRewardEvent(home, "diamond", info, false, false);
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(EventRewardActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("diamond", page.getStringExtra("event_name"));
        assertEquals("diamond", page.getStringExtra("prize_type"));
        assertEquals(info.getPrizeValue(), page.getFloatExtra("prize_value", 0f), 0f);
        presenter.detach(false);
    }

    @Test
    public void tarotCardShowsTheClaimedPrize() {
        TarotPokerPlayView play = new TarotPokerPlayView(home, null);
        home.setContentView(play);
        TarotPokerPresenter presenter = new TarotPokerPresenter();
        // TarotPokerActivity's part: its showReward binds the answer to the play view.
        presenter.attach(stub(TarotPokerRewardContract.RewardView.class, (name, args) -> {
            if (name.equals("showReward")) {
                play.bindData((EventRewardInfo) args[0]);
            }
        }), home);
        List<Object> ready = new ArrayList<>();
        play.setTarotPokerPlayCallBack(new TarotPokerPlayView.RewardCallback() {
            @Override
            public void onCardChosen() {
                presenter.onEvent("tarot");
            }

            @Override
            public void onSelectionChanged() {
            }

            @Override
            public void onRewardReady(String type, float amount) {
                ready.add(type);
                ready.add(amount);
            }

            @Override
            public void onRewardShown() {
            }
        });

        float coins = PrizeDisplay.INSTANCE.getPcoinBalance();
        long diamonds = PrizeDisplay.INSTANCE.getDiamonds();
        play.findViewById(AppIds.ViewIds.view_tarot_poker_mid).performClick();
        RoadblockRulesTest.waitFor(() -> PrizeDisplay.INSTANCE.getPcoinBalance() > coins || PrizeDisplay.INSTANCE.getDiamonds() > diamonds);
        // The two other cards turn, then the chosen one, then the result panel scales in.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        // Each of the two other cards' turns reveals the chosen one, so the prize is reported once per turn.
        assertEquals(4, ready.size());
        assertEquals(ready.subList(0, 2), ready.subList(2, 4));
        boolean pcoin = "pcoin".equals(ready.get(0));
        float prize = (Float) ready.get(1);
        // The claim credits the prize: pcoin to the coin balance, any other type as "coin".
        assertEquals(prize, pcoin ? PrizeDisplay.INSTANCE.getPcoinBalance() - coins : PrizeDisplay.INSTANCE.getDiamonds() - diamonds, 0.001f);
        String text = pcoin ? String.valueOf(prize) : String.valueOf((int) prize);
        assertEquals(text, text(play.findViewById(AppIds.ViewIds.view_tarot_poker_mid)));
        View result = play.findViewById(AppIds.ViewIds.view_poker_reward_result);
        assertEquals(View.VISIBLE, result.getVisibility());
        // The panel formats by the claimed card's type too: "$" + float for pcoin, else the count format.
        assertEquals(pcoin ? "$" + prize : NumberFormatter.formatNumber((int) prize), text(result));
        assertEquals("the other cards leave", View.GONE, play.findViewById(AppIds.ViewIds.view_tarot_poker_left).getVisibility());
        assertEquals(View.GONE, play.findViewById(AppIds.ViewIds.view_tarot_poker_right).getVisibility());
        assertTrue(StandInServer.errorPaths.isEmpty());
        presenter.detach(false);
    }

    private static String text(View parent) {
        return ((TextView) parent.findViewById(AppIds.ViewIds.tv_poker_reward_num)).getText().toString();
    }

    interface Call {
        void on(String name, Object[] args);
    }

    /** A view that records the calls it is asked for; every other call does nothing. */
    @SuppressWarnings("unchecked")
    static <T> T stub(Class<T> type, Call call) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : type.getName();
            }
            call.on(method.getName(), args);
            Class<?> r = method.getReturnType();
            Object none = r == boolean.class ? (Object) Boolean.FALSE : r == int.class ? (Object) 0 : null;
            return r == long.class ? (Object) 0L : r == float.class ? (Object) 0f : none;
        });
    }
}
