/*
 * Robolectric tests drive the app's ad screens and ad views directly and check what a user or host
 * would see: whether an activity finishes, which intent was started, a view's visibility and size,
 * and the order of recorded callbacks. Collaborators are replaced with java.lang.reflect.Proxy
 * objects or by writing private fields through reflection. setUp gives each test an initialised
 * MMKV, a host, and a proxy event sink that returns null for every call. Timed behaviour is
 * advanced either on the main looper (idle/idleFor) or on an RxJava TestScheduler installed
 * through RxJavaPlugins. tearDown undoes both the scheduler handlers and any ad host a test put in
 * place.
 */
package app.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.components.MainActivity;
import app.components.WaitProgressActivity;
import app.core.shared.lib.ResourceIds;
import com.android.cms.ads.view.MediaController;
import com.android.cms.ads.view.ad.VideoAdView;
import com.belvivia.ads.AdCarouselView;
import com.dorvitec.business.func.fluyt.WKBaseMaterialViewCompat;
import com.dorvitec.business.func.material.resume.ResumeMaterial;
import com.gardavio.android.armada.compat.ArmadaMdViewCompat;
import com.gardavio.android.armada.core.ArmadaMdView;
import com.google.gson.Gson;
import com.lorsalin.scratch.coin.money.go.win.R;
import com.lorsalin.scratch.coin.money.go.win.launch.CPExitFragment;
import com.tencent.mmkv.MMKV;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Ad pages of the screens: the exit ad on back from the main page (ads.md A5: not shown → the page
 * closes; shown → after it closes, the exit page with its fragment until its countdown ends, paused
 * or not), a native card (A6: visible on load, type 43 at 50 dp, the flow repeats 1000 ms after a
 * click), an ad slot's failed load, which leaves the slot's extras as they were given, a
 * loading card, whose images take 80 % of the width it is laid out at, an own interstitial's close
 * (a close, not a click) and a network's click and close, a media view bound twice (its ad-choice tag
 * moves along) or made in code (its media comes before a parent), a cleared impression tracker (no
 * checks on draw), a video's play and pause buttons, and an image carousel that turns on its own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdScreensTest {
    /**
     * Set again in setUp for each test. It is the context for views built without an activity, and
     * startedExitPage reads the activities it started.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        MMKV.initialize(app);
        AppHost.INSTANCE.init(app, new AppConfigProvider());
        // The proxy returns null for every method, so reports made during a test go nowhere and
        // can't fail it.
        AppHost.AppContextHolder.INSTANCE.setEventSink((EventSink) Proxy.newProxyInstance(
                EventSink.class.getClassLoader(), new Class<?>[]{EventSink.class}, (proxy, method, args) -> null));
    }

    @After
    public void tearDown() {
        // Removes the computation and io handlers that the exit-page test points at its
        // TestScheduler. Without this, later tests would schedule on a clock that only moves when
        // advanced by hand.
        RxJavaPlugins.reset();
        AdManager.factory.start();   // the real ad host back in place of a test's
    }

    @Test
    public void backOnMainShowsTheExitAdThenTheExitPage() throws Exception {
        // The exit page's fragment source, as CPApplication.initSdks sets it.
        Constructor<?> provider = Class.forName("com.lorsalin.scratch.coin.money.go.win.app.ExitFragmentProvider")
                .getDeclaredConstructor();
        // setAccessible lets the test call the constructor whatever its declared visibility.
        provider.setAccessible(true);
        AppHost.INSTANCE.getAdManager().getResumeAdController()
                .setCallback((ResumeAdController.FragmentSource) provider.newInstance());
        // set(null, null) writes the static interstitialAd field. This makes sure no exit ad is
        // loaded for the first back press, whatever an earlier test left there.
        Field loaded = InterstitialManager.class.getDeclaredField("interstitialAd");
        loaded.setAccessible(true);
        loaded.set(null, null);

        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).create();
        first.get().onBackPressed();   // no exit ad loaded: the page just closes
        assertTrue(first.get().isFinishing());
        // startedExitPage drains the started-activity queue, so it also discards any other intents
        // the first page started.
        assertEquals(null, startedExitPage());
        first.destroy();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        // Back is pressed only once an exit ad is ready, so this press takes the ad path rather
        // than the plain close above.
        RoadblockRulesTest.waitFor(InterstitialManager::isReady);
        main.onBackPressed();
        // Right after back the page stays open while the ad shows. It finishes only once the
        // queued main-looper work has run.
        assertFalse(main.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();   // the ad shows and is closed
        assertTrue(main.isFinishing());
        Intent exitPage = startedExitPage();
        assertNotNull(exitPage);

        // The clock is installed before the exit page is built, so timers the page creates on the
        // computation or io schedulers run on it and move only with advanceTimeBy.
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        RxJavaPlugins.setIoSchedulerHandler(s -> clock);
        ActivityController<WaitProgressActivity> page = Robolectric.buildActivity(WaitProgressActivity.class, exitPage).setup();
        Fragment fragment = page.get().getSupportFragmentManager().findFragmentById(ResourceIds.Id.fl_container);
        assertTrue(fragment instanceof CPExitFragment);
        long countdown = AppHost.INSTANCE.getContainer().getPageController().getTimeoutMillis();
        // With countdown T, the page is still open at T − 200 ms and finished at T + 100 ms. The
        // close therefore falls inside that 300 ms window around the timeout.
        clock.advanceTimeBy(countdown - 200, TimeUnit.MILLISECONDS);
        assertFalse(page.get().isFinishing());
        clock.advanceTimeBy(300, TimeUnit.MILLISECONDS);
        assertTrue(page.get().isFinishing());
        page.pause().stop().destroy();

        // Paused and resumed twice on the way, the page still closes at its timeout.
        ActivityController<WaitProgressActivity> again = Robolectric.buildActivity(WaitProgressActivity.class, exitPage).setup();
        // Two 500 ms steps, each followed by pause and resume, use 1000 ms of the countdown.
        for (int i = 0; i < 2; i++) {
            clock.advanceTimeBy(500, TimeUnit.MILLISECONDS);
            again.pause().resume();
        }
        // Total elapsed is now 1000 + (T − 1200) = T − 200, so the page must still be open. If a
        // resume restarted the countdown, only T − 700 would have passed since the last resume.
        clock.advanceTimeBy(countdown - 1200, TimeUnit.MILLISECONDS);
        assertFalse(again.get().isFinishing());
        // Elapsed is now T + 300: past the timeout counted from the first start, so pause and
        // resume neither reset nor extend it.
        clock.advanceTimeBy(500, TimeUnit.MILLISECONDS);
        assertTrue(again.get().isFinishing());
    }

    @Test
    public void aFailedAdSlotLoadLeavesTheExtrasItWasGiven() {
        // The slot is a shared instance from COMPANION, so the request and extras set here stay on
        // it for later users in the same process.
        ResumeMaterial slot = ResumeMaterial.COMPANION.getInstance();
        // Gson fills only davinciId; every other field of the ad unit keeps its default.
        slot.setRequest(new Gson().fromJson("{\"davinciId\":9}", RemoteConfig.AdUnit.class));
        HashMap<String, Object> extras = new HashMap<>();
        extras.put("scene", "exit");
        slot.setExtras(extras);
        slot.fetchAd();   // no ad task here: the failure is reported
        // Equality with a one-entry map means the failed fetch neither added nor removed any key,
        // and did not change "scene".
        assertEquals(Collections.singletonMap("scene", "exit"), slot.getExtras());
    }

    @Test
    public void aLoadedNativeMaterialRendersIntoTheCardTemplate() {
        AdSettings2 served = new AdSettings2();
        served.placement = new AdData();
        served.placement.button = "Big Sale";
        served.placement.description = "Two for one, today only";
        // The served settings carry only a button text and a description, enough for the card
        // template to bind its text views.
        NativeAd2 material = new NativeAd2(new SessionConfig(5), new NativeAdHolder(new AdInfo(served)), 60000L, 3);
        TemplateConfig card = new TemplateConfig(R.layout.cr);
        // renderAd must return the template's own root view, not a copy or a new container.
        assertSame(card.getRootView(), new ArmadaAdProvider().renderAd(card, material));
        // On an interstitial slot the loaded ad comes wrapped, as ProviderFinder.showAfterLoad wraps it.
        DelegatingAd wrapped = new DelegatingAd(material);
        TemplateConfig slot = new TemplateConfig(R.layout.cr);
        // The wrapped ad renders into the same kind of template, and getDescription shows the
        // wrapper passes the material's text through.
        assertSame(slot.getRootView(), new ArmadaAdProvider().renderAd(slot, wrapped));
        assertEquals("Two for one, today only", wrapped.getDescription());
    }

    /**
     * Builds a NativeAd2 over an anonymous BaseAd whose requestAd does nothing, so creating or
     * binding it starts no real load. getType returns the same 3 passed as the constructor's last
     * argument.
     */
    private static NativeAd2 aNativeAd() {
        return new NativeAd2(new SessionConfig(5), new BaseAd() {
            @Override
            public int getType() {
                return 3;
            }

            @Override
            public void requestAd() {
            }
        }, 60000L, 3);
    }

    @Test
    public void aLoadingCardSizesItsImagesToTheWidthItIsLaidOutAt() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        NativeAd2 ad = aNativeAd();
        // The card view is created for whatever ad version AdVersionFlags currently holds.
        View card = ad.createAdView(screen, AdVersionFlags.INSTANCE.getCurrentValue()).getView();
        // The card is laid out at 500 × 400 px. After the looper runs the layout pass, the first
        // child's width should be 500 × 0.8 = 400.
        screen.setContentView(card, new ViewGroup.LayoutParams(500, 400));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(400, ((ViewGroup) card).getChildAt(0).getWidth());
    }

    @Test
    public void anOwnInterstitialsCloseReachesTheCloseHandler() throws Exception {
        // The loader wraps the controller. Invoking the controller's private listener directly
        // reproduces the moment the own interstitial closes, without showing anything.
        InterstitialAd3 controller = new InterstitialAd3();
        PeriodicAdLoader ad = new PeriodicAdLoader(controller);
        List<String> heard = new ArrayList<>();
        ad.setListener(handlersInto(heard));
        Field listener = InterstitialAd3.class.getDeclaredField("listener");
        listener.setAccessible(true);
        ((AdController.AdControllerListener) listener.get(controller)).onClosed();
        // A single "close" entry means the close was not also reported as a click or an
        // impression.
        assertEquals(Collections.singletonList("close"), heard);
    }

    @Test
    public void aNetworksClickReachesTheClickHandlerAndItsCloseTheCloseHandler() {
        // The ad is built with null and the network callbacks get null ads, so the forwarding path
        // works without the network's own ad objects.
        FacebookInterstitialAd2 ad = new FacebookInterstitialAd2(null);
        List<String> heard = new ArrayList<>();
        ad.setListener(handlersInto(heard));
        InterstitialListener network = new InterstitialListener(ad);
        network.onAdClicked(null);
        network.onInterstitialDismissed(null);
        // The list order checks that the click arrives before the close, each exactly once.
        assertEquals(Arrays.asList("click", "close"), heard);
    }

    /**
     * Appends one label per callback, in call order, to the caller's list. An unexpected
     * "impression" entry therefore makes any equality check in these tests fail.
     */
    private static AdEventListener2 handlersInto(List<String> heard) {
        return new AdEventListener2() {
            @Override
            public void onAdLoaded() {
                heard.add("click");   // Item's click handler
            }

            @Override
            public void onAdImpression() {
                heard.add("impression");
            }

            @Override
            public void onAdClicked() {
                heard.add("close");   // Item's close handler
            }
        };
    }

    @Test
    public void theVideoControlsPlayAndPauseThePlayer() throws Exception {
        VideoAdView video = new VideoAdView(app);
        List<String> calls = new ArrayList<>();
        Field player = VideoAdView.class.getDeclaredField("player");
        player.setAccessible(true);
        // The private player is replaced by a proxy that records each method name it receives and
        // returns null.
        player.set(video, Proxy.newProxyInstance(AdController2.class.getClassLoader(), new Class<?>[]{AdController2.class},
                (proxy, method, args) -> {
                    calls.add(method.getName());
                    return null;
                }));
        Field controls = VideoAdView.class.getDeclaredField("controllerListener");
        controls.setAccessible(true);
        // Reading the private controllerListener drives the play and pause buttons without
        // building or touching the media controller's views.
        MediaController.Listener buttons = (MediaController.Listener) controls.get(video);
        buttons.onPlay();
        buttons.onPause();
        assertEquals("play starts, pause pauses (resume())", Arrays.asList("play", "resume"), calls);
    }

    @Test
    public void anImageCarouselTurnsToItsNextAdOnItsOwn() {
        AdCarouselView carousel = new AdCarouselView(app);
        AdResponse5 data = new AdResponse5();
        // Two image ads, each set up by anImageAd to stay on screen for 2 s.
        data.items = Arrays.asList(anImageAd(), anImageAd());
        carousel.setData(data);
        // 3 s passes the first ad's 2 s but not both ads' 4 s, so exactly one turn to page index 1
        // is expected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, ((ViewPager) carousel.getChildAt(0)).getCurrentItem());
    }

    private static AdSettings2 anImageAd() {
        // The template is set to an empty AdMeta, so the carousel has a non-null template object
        // to read.
        AdSettings2 ad = new AdSettings2();
        ad.placement = new AdData();
        ad.placement.width = 3;   // the kind: not a video
        ad.height = 2;            // seconds on screen
        ad.template = new AdMeta();
        return ad;
    }

    @Test
    public void aMediaViewMadeInCodeTakesItsMediaBeforeItHasAParent() {
        // AdManager3.context is static. It is saved here and restored in finally, so other tests
        // see the earlier value even if an assertion fails.
        Context before = AdManager3.context;
        AdManager3.context = app;   // the provider builds its views with it
        try {
            ArmadaMdViewCompat media = new ArmadaMdViewCompat(app);
            media.setFitType(1, new ArmadaAdProvider());
            // Exactly one child after setFitType: the media view is added while the compat view
            // still has no parent.
            assertEquals(1, media.getChildCount());
        } finally {
            AdManager3.context = before;
        }
    }

    @Test
    public void aMediaViewBoundTwiceKeepsItsAdChoiceTag() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        NativeAd2 ad = aNativeAd();
        ArmadaMdView media = new ArmadaMdView(screen);
        // Binding the same ad twice with the same 1.9f ratio exercises the rebind path.
        media.setNativeAd(ad, 1.9f);
        media.setNativeAd(ad, 1.9f);
        // The ad-choice view sits inside a container that is a direct child of the media view.
        // After the second bind the tag is still inside that media view, not detached.
        assertSame(media, media.getAdChoiceView().getParent().getParent());
    }

    @Test
    public void aClearedImpressionTrackerNoLongerChecksOnDraw() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        View view = new View(screen);
        ((ViewGroup) screen.findViewById(android.R.id.content)).addView(view, 100, 100);
        ImpressionTracker tracker = new ImpressionTracker(screen);
        List<Integer> checks = new ArrayList<>();
        tracker.setCallback((inView, outOfView) -> checks.add(inView.size()));
        // The view is passed as both arguments, with 50 and 0 as the numeric settings and no extra
        // data.
        tracker.track(view, view, 50, 0, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // Idling 200 ms lets scheduled visibility checks run, and at least one must report.
        assertFalse(checks.isEmpty());
        tracker.clear();
        checks.clear();
        // A manual pre-draw dispatch stands in for the next frame. After clear, neither it nor any
        // queued check may call back within 200 ms.
        view.getViewTreeObserver().dispatchOnPreDraw();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(checks.isEmpty());
    }

    @Test
    public void nativeCardShowsOnLoadAndComesBackAfterAClick() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        WKBaseMaterialViewCompat card = new WKBaseMaterialViewCompat(screen);
        // The card starts GONE with a 10 px height, so any visibility or height change seen later
        // comes from the ad load.
        card.setVisibility(View.GONE);
        FrameLayout root = new FrameLayout(screen);
        root.addView(card, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 10));
        screen.setContentView(root);
        // The ad host answers the card's calls: ads allowed, and each showAd is kept for the test to answer.
        List<Object[]> shows = new ArrayList<>();
        AppHost.AppContextHolder.INSTANCE.register(Proxy.newProxyInstance(HostActions.class.getClassLoader(),
                new Class<?>[]{HostActions.class}, (proxy, method, args) -> {
                    // Every permission request is granted on the spot through display(). Every
                    // five-argument showAd call is kept so the test can play the loader's part.
                    if (method.getName().equals("request")) {
                        ((HostActions.ActionListener) args[0]).display();
                    } else if (method.getName().equals("showAd") && args.length == 5) {
                        shows.add(args);
                    }
                    return null;
                }));
        List<Boolean> shown = new ArrayList<>();
        AdDisplayHelper.INSTANCE.showSimpleCardAtLayout(1, card, R.layout.cr, null,
                s -> { shown.add(s); return kotlin.Unit.INSTANCE; }, null);
        // One request for slot 1, the first argument given to showSimpleCardAtLayout. In the kept
        // arguments, index 3 is the click callback and index 4 the load listener.
        assertEquals(1, shows.size());
        assertEquals(1, shows.get(0)[0]);

        ((HostActions.DetailListener) shows.get(0)[4]).onAdLoaded(material(AdNetworkIds.getTypeId43()));
        // A type-43 material makes the card visible, sets its height to 50 dp converted to pixels,
        // and reports true once.
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals(ScreenUtil2.instance.dpToPx(app, 50f), card.getLayoutParams().height);
        assertEquals(Arrays.asList(true), shown);

        ((AdActionCallback) shows.get(0)[3]).onAction();   // the user clicks the card
        // After the click, no new showAd call may happen within 900 ms. At 1100 ms the second call
        // has been made, so the repeat fires at about 1000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertEquals(1, shows.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(2, shows.size());
        ((HostActions.DetailListener) shows.get(1)[4]).onAdLoaded(material(7));
        // A material of another type (7) gives the card WRAP_CONTENT height instead of the fixed
        // 50 dp.
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, card.getLayoutParams().height);
        ((HostActions.DetailListener) shows.get(1)[4]).onAdFailed();
        // The second successful load reports true, and the later failure reports false.
        assertEquals(Arrays.asList(true, true, false), shown);
    }

    /**
     * The proxy answers typeId with the given number and null for every other method. A caller of
     * any other method with a primitive return type would get a NullPointerException from
     * unboxing.
     */
    private static AdMaterial material(int typeId) {
        return (AdMaterial) Proxy.newProxyInstance(AdMaterial.class.getClassLoader(), new Class<?>[]{AdMaterial.class},
                (proxy, method, args) -> method.getName().equals("typeId") ? typeId : null);
    }

    /**
     * Takes intents off the application's started-activity queue until one targets
     * WaitProgressActivity, or returns null when the queue is empty. Every intent it reads is
     * consumed, including non-matching ones, so a second call never sees the same intent.
     */
    private Intent startedExitPage() {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            if (WaitProgressActivity.class.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }
}
