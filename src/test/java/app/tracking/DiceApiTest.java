package app.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The dice endpoints through the home's repositories. Robolectric with a plain Application: the
 * reduce_dice reply is read into DiceConsumeResponse, which keeps the dice count in storage.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DiceApiTest {

    @Before
    public void setUp() throws Exception {
        MMKV.initialize(RuntimeEnvironment.getApplication());
        StandInServer.fresh();
    }

    @Test
    public void diceFallWhenRolledAndRiseAfterVideo() {
        int start = DiceInfoRepository.INSTANCE.queryDiceInfo(new DiceInfoRequest()).blockingFirst().getDiceBalance();
        int rolled = DiceInfoRepository.INSTANCE.rollDice(new BaseRequest2(null, 1, null)).blockingFirst().getDiceCount();
        int rewarded = DiceRepository.INSTANCE.fetchDice(new BaseRequest2(null, 1, null)).blockingFirst().getDiceCount();
        assertEquals(start - 1, rolled);
        assertTrue(rewarded > rolled);
    }
}
