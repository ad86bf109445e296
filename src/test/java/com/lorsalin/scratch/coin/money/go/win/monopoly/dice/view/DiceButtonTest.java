/*
 * Robolectric tests that write the stored dice values through DicePrefs, build a CPDiceBtn, click
 * it, and check which listener method ran, whether the button was disabled, and the count text.
 * setUp prepares MMKV, AppHost and AdManager2 before any button is made. Each test records
 * listener callbacks in the calls list.
 */
package com.lorsalin.scratch.coin.money.go.win.monopoly.dice.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.TextView;

import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

import app.tracking.AdManager2;
import app.tracking.AppHost;
import app.tracking.AppIds;
import app.tracking.DicePrefs;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The dice button's state comes from the stored dice: dice left → roll, none but a video allowed →
 * video, neither → unavailable (the out-of-dice page). A click goes to the matching listener call;
 * only the roll and the video disable the button.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DiceButtonTest {
    private Application app;
    /**
     * JUnit creates a new test instance for each test method, so this list starts empty in every
     * test.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // setUp runs before each test, so storage is initialised before the DicePrefs writes in
        // the test bodies.
        MMKV.initialize(app);
        AppHost.INSTANCE.init(app, null);
        AdManager2.accessor.ensureInstance();   // the analytics sink the start registers
    }

    @Test
    public void diceLeftRollEvenWhenAVideoIsAllowed() {
        // With 3 dice of 50 and a video also allowed, the remaining dice take priority, and the
        // label reads "3/50".
        DicePrefs.INSTANCE.setDiceCount(3);
        DicePrefs.INSTANCE.setDiceTotal(50);
        DicePrefs.INSTANCE.setCanDiceReward(true);
        CPDiceBtn button = clickedButton();
        assertEquals(List.of("roll"), calls);
        assertFalse(button.isEnabled());
        assertEquals("3/50", ((TextView) button.findViewCached(AppIds.ViewIds.tv_roll_dice)).getText().toString());
    }

    @Test
    public void noDiceWithAVideoAskForTheVideo() {
        // The total is not set here; this test checks only the callback and the enabled state.
        DicePrefs.INSTANCE.setDiceCount(0);
        DicePrefs.INSTANCE.setCanDiceReward(true);
        CPDiceBtn button = clickedButton();
        assertEquals(List.of("video"), calls);
        assertFalse(button.isEnabled());
    }

    @Test
    public void noDiceAndNoVideoOpenTheOutOfDicePage() {
        DicePrefs.INSTANCE.setDiceCount(0);
        DicePrefs.INSTANCE.setCanDiceReward(false);
        CPDiceBtn button = clickedButton();
        assertEquals(List.of("unavailable"), calls);
        assertTrue(button.isEnabled());
    }

    @Test
    public void refreshFollowsTheStoredDice() {
        // The button is built while the count is 0. The count then becomes 2 and refreshState runs
        // before the click, so the "roll" result shows that the click follows the refreshed state
        // rather than the state read at construction.
        DicePrefs.INSTANCE.setDiceCount(0);
        CPDiceBtn button = new CPDiceBtn(app);
        button.setListener(listener());
        DicePrefs.INSTANCE.setDiceCount(2);
        button.refreshState(false);
        button.performClick();
        assertEquals(List.of("roll"), calls);
    }

    /**
     * The prefs are set before this call, so the constructor sees them. The listener is set before
     * the click, so the callback is recorded.
     */
    private CPDiceBtn clickedButton() {
        CPDiceBtn button = new CPDiceBtn(app);
        button.setListener(listener());
        button.performClick();
        return button;
    }

    private CPDiceBtn.DiceRollListener listener() {
        // Each callback appends a fixed tag, so the list shows both which callbacks ran and how
        // many times; one rolling click gives ["roll"].
        return new CPDiceBtn.DiceRollListener() {
            @Override
            public void onNormalRoll() {
                calls.add("roll");
            }

            @Override
            public void onUnavailable() {
                calls.add("unavailable");
            }

            @Override
            public void onRewardVideoRoll() {
                calls.add("video");
            }
        };
    }
}
