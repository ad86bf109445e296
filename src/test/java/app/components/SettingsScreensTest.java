/*
 * Robolectric tests that drive the settings, feedback, privacy, rating and debug screens through
 * their click paths, then check the stored values or the intents that were started. setUp
 * initializes MMKV and AppHost with the test application and installs a proxy event sink that
 * answers every call with null, so the screens can report events without a real sink. Started
 * activities are read back from the application's shadow in the order they were started, one for
 * each nextStarted call.
 */
package app.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.CheckBoxPreference;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.lib.core.tracking.PrivacyPrefs;
import app.tracking.AdStatsHub;
import app.tracking.AppHost;
import app.tracking.BaseStorage;
import app.tracking.DebugSettings;
import app.tracking.EventSink;
import app.tracking.MarkDialog;
import app.tracking.RatingDialogHelper;
import app.tracking.SoundMusicSettings;
import app.web.CPWebActivity;
import com.lorsalin.scratch.coin.money.go.win.R;
import com.tencent.mmkv.MMKV;

import java.lang.reflect.Proxy;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Settings and the information screens: the switches store the setting the board reads, the rows
 * open their pages, the feedback page's answers, the privacy toggles' confirm step, the rating
 * dialog's thresholds and the developer menu's dice point.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingsScreensTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // MMKV must be initialized with a context before any instance is opened, so this comes
        // before AppHost.init and before the tests.
        MMKV.initialize(app);
        AppHost.INSTANCE.init(app, null);
        AppHost.AppContextHolder.INSTANCE.setEventSink((EventSink) Proxy.newProxyInstance(
                EventSink.class.getClassLoader(), new Class<?>[]{EventSink.class}, (proxy, method, args) -> null));
    }

    private Intent nextStarted() {
        // Robolectric removes and returns the oldest started intent not yet read, or null when
        // there is none.
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * SettingsActivity.initView (window width) and FeedbackHelpfulDialog ask DeviceInfo3.getScreenWidth,
     * which looks the window service up under a hidden name: neither opens here, so the settings rows are
     * driven through the screen's own click path on an activity that is attached but not created.
     */
    private SettingsActivity settings() {
        // Because onCreate has not run, the click handler has only the passed view's id to work
        // with, which is why row builds a bare view.
        return Robolectric.buildActivity(SettingsActivity.class).get();
    }

    private View row(int id) {
        // A plain view with only its id set, enough for an onClick that chooses by id.
        View view = new View(app);
        view.setId(id);
        return view;
    }

    @Test
    public void switchesStoreTheSettingAndTheBoardSoundFollows() {
        SwitchCompat music = new SwitchCompat(app);
        SwitchCompat sound = new SwitchCompat(app);
        music.setOnCheckedChangeListener(MusicSwitchListener.INSTANCE);
        sound.setOnCheckedChangeListener(SoundSwitchListener.INSTANCE);
        // Each switch is turned on and then off, because setChecked calls the listener only when
        // the state really changes.
        music.setChecked(true);
        music.setChecked(false);
        sound.setChecked(true);
        sound.setChecked(false);
        // The default passed is true, so reading false shows that the off state was written and
        // not just missing.
        assertFalse(BaseStorage.Companion.getDefault().getBoolean("setting_switch_music", true));
        assertFalse(BaseStorage.Companion.getDefault().getBoolean("setting_switch_sound", true));

        // HomeChessBoardView.playSound plays the step sound only while this reads true (the board itself
        // can't be built here: its constructor asks the screen width under the hidden service name).
        assertFalse(SoundMusicSettings.INSTANCE.isSoundOn());
        // Turning sound back on must be seen at once by the board's setting.
        sound.setChecked(true);
        assertTrue(SoundMusicSettings.INSTANCE.isSoundOn());
    }

    @Test
    public void customerServiceAndFeedbackRowsOpenTheirPages() {
        SettingsActivity settings = settings();
        settings.onClick(row(R.id.item_custom_service));
        Intent web = nextStarted();
        assertEquals(CPWebActivity.class.getName(), web.getComponent().getClassName());
        // The customer service row and the feedback page's not-helpful answer are both expected to
        // pass web_type 8.
        assertEquals(8, web.getIntExtra("web_type", 0));
        assertTrue(web.getStringExtra("EXTRA_KEY_URL").contains("feedback"));

        settings.onClick(row(R.id.item_feedback));
        Intent feedback = nextStarted();
        assertEquals(UserFeedBackActivity.class.getName(), feedback.getComponent().getClassName());
        assertEquals("setting", feedback.getStringExtra("source"));
    }

    @Test
    public void feedbackAnswersNeedACategoryAndNotHelpfulOpensTheFeedbackPage() {
        // setup() runs the activity through create, start and resume, so the layout and adapter
        // exist here, unlike on the settings screen above.
        UserFeedBackActivity page = Robolectric.buildActivity(UserFeedBackActivity.class).setup().get();
        View answers = page.findViewById(R.id.view_feed_back_explain);
        assertEquals("no answer can be given before a category is chosen", View.GONE, answers.getVisibility());

        RecyclerView grid = page.findViewById(R.id.recv_feed_back);
        // RecyclerView creates view holders only during layout, so the grid is measured and laid
        // out at 1080 by 1920 before position 1 is looked up.
        grid.measure(1080, 1920);
        grid.layout(0, 0, 1080, 1920);
        // Clicks the second category (adapter position 1); its explanation must then read string
        // e6.
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.id).performClick();
        assertEquals(View.VISIBLE, answers.getVisibility());
        assertEquals(page.getString(R.string.e6),
                ((TextView) page.findViewById(R.id.tv_feed_back_expline)).getText().toString());

        page.findViewById(R.id.tv_feed_back_not_helpful).performClick();
        Intent web = nextStarted();
        assertEquals(CPWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(8, web.getIntExtra("web_type", 0));
        // Starting the web page leaves the feedback page open.
        assertFalse(page.isFinishing());
    }

    @Test
    public void privacyRowsOpenThePoliciesAndTheCopyright() {
        AdStatsHub.INITIALIZER.ensureInstance();
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        privacy.findViewById(R.id.item_privacy_policy).performClick();
        assertEquals(WebViewActivity.class.getName(), nextStarted().getComponent().getClassName());
        privacy.findViewById(R.id.item_user_agreement).performClick();
        assertEquals(WebViewActivity.class.getName(), nextStarted().getComponent().getClassName());
        privacy.findViewById(R.id.item_copy_right).performClick();
        assertEquals(CopyRightActivity.class.getName(), nextStarted().getComponent().getClassName());

        CopyRightActivity copyright = Robolectric.buildActivity(CopyRightActivity.class).setup().get();
        copyright.findViewById(R.id.iv_back).performClick();
        assertTrue(copyright.isFinishing());
    }

    /**
     * The confirm dialogs (PrivacyDetailDialog) need a hidden key and don't open here; their confirm
     * listeners are what store the choice.
     */
    @Test
    public void privacyConfirmsStoreOffAndCollectionBackOnNeedsNoConfirm() {
        PrivacyImproveActivity screen = Robolectric.buildActivity(PrivacyImproveActivity.class).setup().get();
        PrivacyPrefs prefs = PrivacyPrefs.Companion.getInstance(screen);
        CheckBoxPreference collect = new CheckBoxPreference(screen);
        CheckBoxPreference subscribe = new CheckBoxPreference(screen);

        // -1 is DialogInterface.BUTTON_POSITIVE; the dialog argument is null because the listener
        // is called directly, without a dialog.
        new SubscribeDisableConfirmListener(new SubscribeToggleListener(screen, subscribe)).onClick(null, -1);
        assertFalse(prefs.isSubscribeEnabled());

        // The toggle gets both preferences, so turning collection off can uncheck it and lock the
        // subscription box.
        DataCollectToggleListener collectToggle = new DataCollectToggleListener(screen, collect, subscribe);
        new DataCollectDisableConfirmListener(collectToggle).onClick(null, -1);
        assertFalse(prefs.isDataCollectEnabled());
        assertFalse(collect.isChecked());
        assertFalse("ads subscription is locked while collection is off", subscribe.isEnabled());

        // Turning collection back on goes through onPreferenceClick directly, with no confirm
        // listener, and restores subscription as well.
        collectToggle.onPreferenceClick(collect);
        assertTrue(prefs.isDataCollectEnabled());
        assertTrue(prefs.isSubscribeEnabled());
        assertTrue(subscribe.isEnabled());
    }

    @Test
    public void ratingBelowFiveStarsOpensMailFeedbackAndOnlyFiveRecordTheStoreRating() {
        assertFalse("closed while remote config does not open it", RatingDialogHelper.shouldShow());
        UserFeedBackActivity host = Robolectric.buildActivity(UserFeedBackActivity.class).setup().get();

        RatingDialogHelper.show(host);
        // show records that the dialog was shown, in the MARK_DLG_KV store, before any star is
        // picked.
        assertTrue(BaseStorage.Companion.getInstance("MARK_DLG_KV").getBoolean("IS_HAS_SHOW_MARK_DIALOG", false));
        Dialog rating = ShadowDialog.getLatestDialog();
        assertTrue(rating instanceof MarkDialog);
        LinearLayout stars = rating.findViewById(R.id.mark_star_layout);
        // The layout's children are the stars in order, so index 3 is the fourth star.
        stars.getChildAt(3).performClick();
        // Advancing the main looper by 300 ms runs anything the star click posted with a delay up
        // to that long.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertTrue("four stars: the mail feedback", ShadowToast.getTextOfLatestToast().startsWith(host.getString(R.string.ei)));
        assertFalse(BaseStorage.Companion.getInstance("MARK_DLG_KV").getBoolean("IS_HAS_GIVE_FIVE_STAR", false));

        // Five stars open the app's page in the store app.
        ResolveInfo store = new ResolveInfo();
        // Without a resolve entry for the market intent no store app would be found; registering
        // one lets the five-star path start it.
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "com.android.vending";
        store.activityInfo.name = "Store";
        shadowOf(host.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=com.lorsalin.scratch.coin.money.go.win")), store);
        // Clears the queue so the next intent read is the store's and not one left over from the
        // four-star path.
        shadowOf(host).clearNextStartedActivities();
        RatingDialogHelper.show(host);
        Dialog again = ShadowDialog.getLatestDialog();
        ((LinearLayout) again.findViewById(R.id.mark_star_layout)).getChildAt(4).performClick();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        // The started intent's package is the store app registered above.
        assertEquals("com.android.vending", shadowOf(host).getNextStartedActivity().getPackage());
        assertTrue(BaseStorage.Companion.getInstance("MARK_DLG_KV").getBoolean("IS_HAS_GIVE_FIVE_STAR", false));
        // Picking five stars also dismisses the dialog.
        assertFalse(again.isShowing());
    }

    @Test
    public void debugMenuShowsAndSetsTheDicePoint() {
        // Set before the activity is built, so the screen must open with point 4 already checked.
        DebugSettings.INSTANCE.setDicePoint(4);
        DebugActivity debug = Robolectric.buildActivity(DebugActivity.class).setup().get();
        assertTrue(((CompoundButton) debug.findViewById(R.id.radio_point_4)).isChecked());
        debug.findViewById(R.id.radio_random).performClick();
        // Choosing random stores 0 as the dice point.
        assertEquals(0, DebugSettings.INSTANCE.getDicePoint());
        debug.findViewById(R.id.radio_point_6).performClick();
        assertEquals(6, DebugSettings.INSTANCE.getDicePoint());
    }
}
