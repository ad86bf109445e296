/*
 * Hosts the home screen. onCreate sets the layout, puts one home fragment into a pager, styles the
 * status bar, routes any push extra from the launch intent and clears stored spin-reward values;
 * later intents reach the same router through onNewIntent. Whether spin mode is on
 * (SpinRewardStore) decides tracking, the back button and a welcome ad shown on creation. In spin
 * mode, back shows an ad whose callbacks either finish the activity or switch to
 * WaitProgressActivity. Lifecycle hooks set and clear the stored IS_ENTER_MATERIAL_SHOW_SUCCESS
 * flag, and views are found through a lazily built id-to-view cache.
 */
package app.components;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import app.activity.CPFullScreenActivity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.gyf.immersionbar.ImmersionBar;
import com.lorsalin.scratch.coin.money.go.win.home.view.CPHomeFragment;
import com.lorsalin.scratch.coin.money.go.win.home.view.widget.ScrolledNoViewPager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.tracking.AdDisplayHelper;
import app.tracking.AppEvent;
import app.tracking.AppIds;
import app.tracking.BaseStorage;
import app.tracking.Checks;
import app.tracking.DicePrefs;
import app.tracking.EventBus;
import app.tracking.FighterInfo;
import app.tracking.HomePagerAdapter;
import app.tracking.InterstitialManager;
import app.tracking.Label;
import app.tracking.LambdaBase;
import app.tracking.ResultBlock;
import app.tracking.SpinRewardStore;
import app.tracking.TrackedActivity2;
import app.tracking.UnaryBlock;
import kotlin.Unit;
import app.tracking.WebPageUrls;
import app.web.CPWebActivity;

@Label(label = "CPMainActivity")
public final class MainActivity extends TrackedActivity2 {
    /**
     * Id-to-view cache filled by findCachedView; it is created on the first lookup.
     */
    private HashMap viewCache5;

    /**
     * Pages of the home pager; setupViewPager adds exactly one home fragment, so item 0 is the
     * only page.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private HomePagerAdapter pagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateLayout();
        setupViewPager();
        showWelcomeDialog();
        NewUserGuideActivity.Companion.startIfNewUser(this);
    }

    private void inflateLayout() {
        setContentView(com.lorsalin.scratch.coin.money.go.win.R.layout.ah);
    }

    private void setupViewPager() {
        fragments.add(CPHomeFragment.Companion.newInstance());
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Checks.checkValueNotNull((Object) supportFragmentManager, "supportFragmentManager");
        HomePagerAdapter adapter = new HomePagerAdapter(supportFragmentManager, 1);
        adapter.setFragments(fragments);
        pagerAdapter = adapter;
        // findCachedView returns null if the layout lacks this id, so the pager is only configured
        // when found; the second lookup is answered from the cache.
        ScrolledNoViewPager scrolledNoViewPager = (ScrolledNoViewPager) findCachedView(AppIds.ViewIds.main_home_view_pager);
        if (scrolledNoViewPager != null) {
            scrolledNoViewPager.setAdapter(pagerAdapter);
        }
        scrolledNoViewPager = (ScrolledNoViewPager) findCachedView(AppIds.ViewIds.main_home_view_pager);
        if (scrolledNoViewPager != null) {
            scrolledNoViewPager.setCurrentItem(0);
        }
        // Transparent status bar, content not fitted to the system windows, and light status-bar
        // icons because dark font is off; init applies these settings.
        ImmersionBar with = ImmersionBar.with(this);
        Checks.checkValueNotNull((Object) with, "this");
        with.transparentStatusBar();
        with.fitsSystemWindows(false);
        with.statusBarDarkFont(false);
        with.init();
        // The launch intent is routed only once the home UI exists; intents that arrive later come
        // through onNewIntent.
        handleLaunchIntent(getIntent());
        initServices();
    }

    private void initServices() {
        // Spin reward and radical-ad values are cleared each time the activity is created.
        SpinRewardStore.INSTANCE.clearSpinReward();
        SpinRewardStore.INSTANCE.clearRadicalAd();
    }

    @Override
    public void onNewIntent(Intent intent) {
        Checks.checkParamNotNull((Object) intent, "intent");
        super.onNewIntent(intent);
        handleLaunchIntent(intent);
    }

    /**
     * Routes on the PUSH_TO_MAIN_KEY string extra; a null intent, a missing extra or an unknown
     * value does nothing. Example: "launch_to_knife_hit" opens CPWebActivity with
     * swordWheelUrl("push"), 4 and "Noti", then returns.
     */
    private void handleLaunchIntent(Intent intent) {
        String stringExtra = intent != null ? intent.getStringExtra("PUSH_TO_MAIN_KEY") : null;
        if (stringExtra != null) {
            switch (stringExtra) {
                case "launch_to_daily_sign":
                    SignDailyActivity.launcher.start(this, this, "push");
                    return;
                case "launch_to_house":
                    // The first visit goes through the pop-up page instead
                    if (!DicePrefs.instance.getFirstClickHouse()) {
                        CPFullScreenActivity.launcher.startHouseRule(this, "home");
                        // The flag is written only after the rule page is started, so every later
                        // house push goes straight to HouseActivity.
                        DicePrefs.instance.setFirstClickHouse(true);
                        return;
                    }
                    HouseActivity.companion.start(this, "house");
                    return;
                case "launch_to_lucky_wheel":
                    CPWebActivity.launcher.start(this, WebPageUrls.INSTANCE.luckyWheelUrl("push"), 2, "Noti");
                    return;
                case "launch_to_knife_hit":
                    CPWebActivity.launcher.start(this, WebPageUrls.INSTANCE.swordWheelUrl("push"), 4, "Noti");
                    return;
                case "launch_to_fight":
                    // An extra of the wrong type is treated as absent, so the fight screen opens
                    // only when a real FighterInfo is present.
                    Serializable serializableExtra = intent.getSerializableExtra("fighter_info");
                    if (!(serializableExtra instanceof FighterInfo)) {
                        serializableExtra = null;
                    }
                    FighterInfo fighterInfo = (FighterInfo) serializableExtra;
                    if (fighterInfo != null) {
                        FightReceiveActivity.companion.start(this, fighterInfo, "push");
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public boolean shouldTrack() {
        // This override and isOwnActivity both answer false while spin mode is enabled and true
        // otherwise; the base class decides what the answers change.
        return !SpinRewardStore.INSTANCE.isSpinEnabled();
    }

    @Override
    public boolean isOwnActivity() {
        return !SpinRewardStore.INSTANCE.isSpinEnabled();
    }

    @Override
    public void onBackPressed() {
        // In spin mode, back does not leave right away: showExitDialog shows an ad, and its
        // callbacks decide between finishing and moving to WaitProgressActivity.
        if (SpinRewardStore.INSTANCE.isSpinEnabled()) {
            showExitDialog();
        } else {
            super.onBackPressed();
        }
    }

    private void showExitDialog() {
        // FinishOnResult is the boolean result handler and LaunchMainAction the no-argument
        // action; what the remaining arguments mean lies in AdDisplayHelper.
        AdDisplayHelper.showAd(AdDisplayHelper.shared, Integer.valueOf(0), null, new FinishOnResult(), null, new LaunchMainAction(), false, 42, null);
    }

    /**
     * Boolean callback for the exit ad: a false result finishes the activity and true leaves it
     * open; the 1 given to LambdaBase matches the single invoke argument.
     */
    final class FinishOnResult extends LambdaBase implements UnaryBlock {
        FinishOnResult() {
            super(1);
        }

        @Override
        public Object invoke(Object o) {
            // Unboxes the argument; anything other than a Boolean throws ClassCastException here.
            invoke(((Boolean) o).booleanValue());
            return Unit.INSTANCE;
        }

        public final void invoke(boolean z) {
            if (!z) {
                MainActivity.this.finish();
            }
        }
    }

    /**
     * No-argument action for the exit ad: it opens WaitProgressActivity and then finishes this
     * activity, so the home screen leaves the back stack.
     */
    final class LaunchMainAction extends LambdaBase implements ResultBlock {
        LaunchMainAction() {
            super(0);
        }

        @Override
        public Object invoke() {
            launchMain();
            return Unit.INSTANCE;
        }

        public final void launchMain() {
            MainActivity.this.startActivity(new Intent(MainActivity.this, WaitProgressActivity.class));
            MainActivity.this.finish();
        }
    }

    @Override
    public void fetchPushToken() {
        super.fetchPushToken();
        BaseStorage.companion.getDefault().putBoolean("IS_ENTER_MATERIAL_SHOW_SUCCESS", false);
    }

    @Override
    public void onForegroundEntered() {
        // Coming to the foreground clears the flag and publishes MATERIAL_SHOW_CLOSE;
        // onLifecycleStart sets the flag back to true.
        super.onForegroundEntered();
        BaseStorage.companion.getDefault().putBoolean("IS_ENTER_MATERIAL_SHOW_SUCCESS", false);
        EventBus.instance.publish(AppEvent.MATERIAL_SHOW_CLOSE);
    }

    @Override
    public void onLifecycleStart() {
        super.onLifecycleStart();
        BaseStorage.companion.getDefault().putBoolean("IS_ENTER_MATERIAL_SHOW_SUCCESS", true);
    }

    private void showWelcomeDialog() {
        // The welcome ad appears only in spin mode; when it reports false, ExitOnResult shows an
        // interstitial.
        if (SpinRewardStore.INSTANCE.isSpinEnabled()) {
            AdDisplayHelper.showAd(AdDisplayHelper.shared, Integer.valueOf(4677), null, new ExitOnResult(), null, null, false, 58, null);
        }
    }

    /**
     * Boolean callback for the welcome ad: false shows an interstitial through
     * InterstitialManager, true does nothing.
     */
    final class ExitOnResult extends LambdaBase implements UnaryBlock {
        ExitOnResult() {
            super(1);
        }

        @Override
        public Object invoke(Object o) {
            invoke(((Boolean) o).booleanValue());
            return Unit.INSTANCE;
        }

        public final void invoke(boolean z) {
            if (!z) {
                InterstitialManager.show(MainActivity.this);
            }
        }
    }

    @Override
    public View findCachedView(int i) {
        if (viewCache5 == null) {
            viewCache5 = new HashMap();
        }
        View view = (View) viewCache5.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            viewCache5.put(Integer.valueOf(i), view);
        }
        return view;
    }
}
