/*
 * Tests for the daily check-in rules. They feed hand-built seven-day periods into DailySignState
 * and drive SignDailyActivity's message handler to read back the resulting toast. They also run
 * DailySignPresenter against StandInServer and exercise the ORM-backed cp_daily_sign table. period
 * and day build items dated relative to the device's current day. waitFor polls asynchronous
 * results while pumping the main looper. stateOf calls setDatas, countSignedItems and
 * computeTodayIndex in that order, the order the state's getters rely on.
 */
package app.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import app.components.SignDailyActivity;
import com.lorsalin.scratch.coin.money.go.win.R;
import com.lorsalin.scratch.coin.money.go.win.signday.model.bean.CPDailySignDatas;
import com.lorsalin.scratch.coin.money.go.win.signday.model.bean.CPDailySignItem;
import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Daily check-in rules: today's place in the period, day 7, the error codes the screen matches,
 * the server refusing a second check-in, and the local cp_daily_sign table.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CheckInRulesTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        MMKV.initialize(app);
        AppHost.INSTANCE.init(app, null);
    }

    /** Days from firstOffset on (0 = today), rewards 10, 20, ...; the first `signed` are signed. */
    private static CPDailySignDatas period(int firstOffset, int signed) {
        ArrayList<CPDailySignItem> items = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            // Item i is dated firstOffset + i days from today and rewards 10 * (i + 1), so
            // period(-2, 2) dates today as the third item with reward 30.
            items.add(new CPDailySignItem(10 * (i + 1), i < signed, day(firstOffset + i), "coin", false, false));
        }
        return new CPDailySignDatas(signed, false, items, false);
    }

    private static String day(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, offset);
        // The format is "yyyyMMdd" with Locale.US so the digits stay ASCII whatever the default
        // locale is.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(calendar.getTime());
    }

    private static DailySignState stateOf(CPDailySignDatas datas) {
        DailySignState state = new DailySignState();
        state.setDatas(datas);
        state.countSignedItems();
        state.computeTodayIndex();
        return state;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        // The loop polls every 20 ms for up to 10 s, idling the main looper on each pass so that
        // callbacks posted there can set the result.
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The condition is checked once more, so a timeout fails with "timed out" instead of
        // continuing with null results.
        assertTrue("timed out", done.getAsBoolean());
    }

    private String toastFor(SignDailyActivity activity, String message) {
        activity.onSignMessage(message);
        shadowOf(Looper.getMainLooper()).idle();
        // The latest toast is read after the looper has run, because onSignMessage may post the
        // toast instead of showing it at once.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void todayIsCountedFromOneAndTheNextDayGivesTheNextReward() {
        DailySignState state = stateOf(period(-2, 2));
        // Trace: with firstOffset -2, today is item index 2, which is day 3 counting from one; the
        // reward is 3 * 10 = 30, and the next day's is 40.
        assertEquals(3, state.getTodayIndex());
        assertEquals(30, state.getTodayReward());
        assertEquals(40, state.getNextReward());
        assertFalse(state.isTodaySigned());
        assertFalse(state.getHasMissedDay());
    }

    @Test
    public void onTheSeventhDayTheNextRewardIsTheFirstDays() {
        DailySignState state = stateOf(period(-6, 6));
        assertEquals(7, state.getTodayIndex());
        assertEquals(70, state.getTodayReward());
        // Today is the seventh item, so the next reward wraps round to the first day's 10.
        assertEquals(10, state.getNextReward());
        assertFalse(state.getHasMissedDay());
    }

    @Test
    public void aPeriodWhoseSeventhDayIsPastHasAMissedDay() {
        // The items run from 8 days ago to 2 days ago, so none of them is today: the index stops
        // at 7 and the period has a missed day.
        DailySignState state = stateOf(period(-8, 5));
        assertEquals(7, state.getTodayIndex());
        assertTrue(state.getHasMissedDay());
    }

    @Test
    public void serverErrorCodesPickTheirToasts() {
        SignDailyActivity activity = Robolectric.buildActivity(SignDailyActivity.class).get();
        // Each ApiException2's message is handed to onSignMessage, which matches it to a string
        // resource; 500 stands for a code outside the other three.
        assertEquals(activity.getString(R.string.lx), toastFor(activity, new ApiException2(74312, "date").getMessage()));
        assertEquals(activity.getString(R.string.m4), toastFor(activity, new ApiException2(21001, "again").getMessage()));
        assertEquals(activity.getString(R.string.m5), toastFor(activity, new ApiException2(274312, "closed").getMessage()));
        assertEquals(activity.getString(R.string.ly), toastFor(activity, new ApiException2(500, "other").getMessage()));
    }

    @Test
    public void aSecondCheckInTheSameDayIsRefused() throws Exception {
        // StandInServer.fresh() resets the server state, so the first check-in of this test is
        // today's first.
        StandInServer.fresh();
        final DailySignPrize[] prize = new DailySignPrize[1];
        final String[] failure = new String[1];
        DailySignPresenter presenter = new DailySignPresenter(new DailySignView() {
            @Override
            public void onDailySignLoaded(CPDailySignDatas datas) {
            }

            @Override
            public void onDailySignFailed(String message) {
            }

            @Override
            public void onCheckInSuccess(DailySignPrize p) {
                prize[0] = p;
            }

            @Override
            public void onCheckInFailed(String message) {
                failure[0] = message;
            }

            @Override
            public void addDisposable(Disposable disposable) {
            }

            @Override
            public void removeDisposable(Disposable disposable) {
            }
        });
        presenter.checkIn(DateFormats.formatDay());
        waitFor(() -> prize[0] != null || failure[0] != null);
        assertNotNull("first check-in: " + failure[0], prize[0]);
        assertTrue(prize[0].getRewardCoins() > 0);
        // One successful check-in makes the queried streak exactly 1.
        assertEquals(1, DailySignRepository.INSTANCE.queryDailySign().blockingFirst().getSignContinueDays());
        presenter.checkIn(DateFormats.formatDay());
        waitFor(() -> failure[0] != null);
        SignDailyActivity activity = Robolectric.buildActivity(SignDailyActivity.class).get();
        // The refusal message from the second call is matched to the same resource as the 21001
        // case.
        assertEquals(activity.getString(R.string.m4), toastFor(activity, failure[0]));
    }

    @Test
    public void theQuerySendsAHalfHourZoneWithItsMinutes() {
        TimeZone zone = TimeZone.getDefault();
        // Kolkata is UTC+05:30, so the serialised time_zone must keep the half hour as ":30".
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            assertTrue(new Gson().toJson(new DailySignQueryRequest()).contains("\"time_zone\":\"GMT+05:30\""));
        } finally {
            // The default time zone is global to the JVM, so it is put back even if the assertion
            // fails.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void theLocalTableFindsTodaysRowByItsDate() {
        // The ORM handler has to be initialised with the application before any DailySignDao call.
        OrmDbHandler.getInstance().init(app);
        String today = DateFormats.formatDayCompact();
        DailySignDao.saveOrUpdate(new CPDailySignItem(30, false, today, "coin", false, true));
        // An unsigned row for today makes the reminder source emit true.
        assertTrue((Boolean) Observable.create(DailySignStateSource.INSTANCE).blockingFirst());
        // This overwrites today's row with signed set and the last flag false; the read-back shows
        // that the earlier true value of that flag survives the update.
        DailySignDao.saveOrUpdate(new CPDailySignItem(30, true, today, "coin", false, false));
        CPDailySignItem row = DailySignDao.findItemByDate(today);
        assertNotNull(row);
        assertTrue(row.isSigned());
        assertTrue("a stored flag is kept", row.isHasAutoShow());
        // Once today is signed, the daily reminder has nothing to remind of.
        assertFalse((Boolean) Observable.create(DailySignStateSource.INSTANCE).blockingFirst());
    }
}
