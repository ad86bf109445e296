/*
 * Runs FightPresenter against a proxy FightContract.View that records selected calls as strings in
 * calls, so tests assert on what the presenter told the view. Time moves only through run, which
 * idles the Robolectric main looper, so bar animations and the enemy charge advance in fixed
 * millisecond steps. start begins a fight with a single enemy charge duration and resumes the
 * presenter. A very long charge keeps the enemy from scoring while taps are tested.
 */
package app.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.tencent.mmkv.MMKV;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Battle rules through FightPresenter: 3 lives a side, taps of 0.05 fill the player's bar and a full
 * bar costs the other side a life, the enemy's charge costs the player one, and the side left
 * without lives loses (the player first when both are out).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FightRulesTest {
    /**
     * Each kept call as text: "updateCount <arg0> <arg1>", "updateProgress <arg0>" when the second
     * argument is above zero, or the bare name of any method starting with "show".
     */
    private final List<String> calls = new ArrayList<>();
    private FightPresenter presenter;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MMKV.initialize(app);
        AppHost.INSTANCE.init(app, null);
        // An EventSink whose every method returns null, so events the presenter sends go nowhere.
        AppHost.AppContextHolder.INSTANCE.setEventSink((EventSink) Proxy.newProxyInstance(
                EventSink.class.getClassLoader(), new Class<?>[]{EventSink.class}, (proxy, method, args) -> null));
        StandInServer.fresh();
        FightContract.View view = (FightContract.View) Proxy.newProxyInstance(FightContract.View.class.getClassLoader(),
                new Class<?>[]{FightContract.View.class}, (proxy, method, args) -> {
                    if (method.getName().equals("updateCount")) {
                        calls.add("updateCount " + args[0] + " " + args[1]);
                    } else if (method.getName().equals("updateProgress") && (Float) args[1] > 0) {
                        calls.add("updateProgress " + args[0]);
                    } else if (method.getName().startsWith("show")) {
                        calls.add(method.getName());
                    }
                    // Boolean-returning view methods answer false and all others null; a proxy
                    // returning null for a primitive boolean would throw NullPointerException.
                    return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
                });
        presenter = new FightPresenter();
        presenter.attach(view, app);
    }

    private void start(int enemyChargeMillis) {
        ArrayList<Integer> charge = new ArrayList<>();
        charge.add(enemyChargeMillis);
        // FighterInfo with id 12345678, a one-entry charge list and 0; resume follows at once, as
        // every test expects the fight running.
        presenter.startFight(new FighterInfo(12345678L, charge, 0), "push");
        presenter.resume();
    }

    private static void run(long millis) {
        // idleFor moves the main looper's clock forward by millis and runs every task due in that
        // span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void aBarFilledByTapsCostsTheEnemyOneLife() {
        // A 600000 ms charge is ten minutes, far longer than the looper time this test runs, so
        // the player keeps 3 lives throughout.
        start(600000);
        assertEquals(3, presenter.getPlayerLives());
        assertEquals(3, presenter.getEnemyLives());
        for (int i = 0; i < 20; i++) {
            presenter.onTap();
            run(100);
        }
        // The bar rises in float steps of 0.01 (HandlerProgressAnimator): 20 taps of 0.05 leave it
        // just under 1, so the 21st tap fills it (the same on every JVM: float sums are exact IEEE).
        assertEquals(3, presenter.getEnemyLives());
        presenter.onTap();
        run(100);
        assertEquals(2, presenter.getEnemyLives());
        assertEquals(3, presenter.getPlayerLives());
        assertTrue(calls.contains("updateCount false 2"));
        // One more tap after the life is lost: the bar is paused then, so the enemy stays at 2.
        presenter.onTap();
        run(100);
        assertEquals("the paused bar takes no taps", 2, presenter.getEnemyLives());
    }

    @Test
    public void aPausedFightsTapBarStopsRising() {
        start(600000);
        presenter.onTap();
        // Pausing right after a tap: a second of looper time must record no rising progress for
        // "true".
        presenter.pause();
        run(1000);
        assertFalse(calls.contains("updateProgress true"));
    }

    @Test
    public void aFullEnemyChargeCostsThePlayerOneLife() {
        // A 1000 ms charge with 1100 ms of looper time completes once, taking the player from 3
        // lives to 2.
        start(1000);
        run(1100);
        assertEquals(2, presenter.getPlayerLives());
        assertEquals(3, presenter.getEnemyLives());
    }

    @Test
    public void theSideWithoutLivesLosesAndThePlayerIsCheckedFirst() {
        start(600000);
        // Lives are set straight on the model, so onHit decides the outcome without any taps.
        presenter.getModel().setEnemyLives(0);
        presenter.onHit();
        assertTrue(calls.contains("showWin"));
        assertFalse(calls.contains("showLose"));

        calls.clear();
        // resetRound must restore 3 lives; that is checked before both sides are zeroed.
        presenter.resetRound();
        assertEquals(3, presenter.getPlayerLives());
        presenter.getModel().setPlayerLives(0);
        presenter.getModel().setEnemyLives(0);
        // Both sides at 0: the player is checked first, so showLose is recorded and showWin is
        // not.
        presenter.onHit();
        assertTrue(calls.contains("showLose"));
        assertFalse(calls.contains("showWin"));
    }
}
