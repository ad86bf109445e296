/*
 * Runs the app under Robolectric against a local game server started with port 0, with its URL in
 * the app.server.url property. launch resolves the launcher activity, starts it, then plays the
 * steps, and after every start or step calls settle and show. stack holds the live activities with
 * the newest at its head, so peek is always the screen a step acts on. settle opens each started
 * intent and drops finished screens; show saves a numbered screenshot and prints the view tree.
 * main runs the same test through JUnit and turns its result into the exit code.
 */
package com.lorsalin.scratch.coin.money.go.win;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.server.GameServerStandIn;

/**
 * The start command: runs the program under Robolectric from its launcher, against the game
 * server stand-in on this machine.
 *
 *   mvn -q test -Dtest=LaunchApp [-Dlaunch.extras=KEY=VALUE,...] [-Dlaunch.steps=STEP,...]
 *
 * A step is a view's id name (clicked), "back" (back pressed), "wait:MS" (time passes) or
 * "restart" (the launcher is started again, as a second start of the app). After the start and
 * after each step the screen on top is printed and saved as target/screens/NN-Activity.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {
    /**
     * Activities opened by this runner; push, peek and pop all work at the head.
     */
    private final Deque<Activity> stack = new ArrayDeque<>();
    /**
     * Screenshot counter: %02d gives 00, 01, and so on, widening to three digits from 100.
     */
    private int shot;

    @Test
    public void launch() throws Exception {
        GameServerStandIn server = GameServerStandIn.start(0);
        System.setProperty("app.server.url", server.getBaseUrl());
        try {
            Application app = RuntimeEnvironment.getApplication();
            System.out.println("application: " + app.getClass().getName());
            start(app);
            // An unset property splits into one empty string, which the check below skips; spaces
            // around steps are trimmed, so "btn_play, back" works.
            for (String step : System.getProperty("launch.steps", "").split(",")) {
                step = step.trim();
                if (step.isEmpty()) {
                    continue;
                }
                Activity top = stack.peek();
                if (step.equals("back")) {
                    System.out.println("> back");
                    top.onBackPressed();
                } else if (step.equals("restart")) {
                    System.out.println("> restart");
                    start(app);
                    // start already settles and shows, so the common settle and show below are
                    // skipped.
                    continue;
                } else if (step.startsWith("wait:")) {
                    System.out.println("> wait " + step.substring(5) + " ms");
                    // "wait:2000" advances the main looper clock by 2000 ms, running every task
                    // due by then; a non-numeric wait throws NumberFormatException.
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(step.substring(5))));
                } else {
                    // getIdentifier gives 0 for an unknown name, so the view stays null and the
                    // click prints false; performClick is true only when a click listener ran.
                    int id = app.getResources().getIdentifier(step, "id", app.getPackageName());
                    View view = id == 0 ? null : top.findViewById(id);
                    System.out.println("> click #" + step + ": " + (view != null && view.performClick()));
                }
                settle(app);
                show();
            }
        } finally {
            server.stop();
        }
    }

    private void start(Application app) throws Exception {
        // The launcher activity is looked up from the manifest through the package manager, and
        // setClassName pins the component that open reads back.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo ri = app.getPackageManager().resolveActivity(main, 0);
        if (ri == null) {
            throw new IllegalStateException("no launcher activity in the manifest");
        }
        main.setClassName(app, ri.activityInfo.name);
        String extras = System.getProperty("launch.extras", "");
        // Each "KEY=VALUE" becomes a string extra; "a=b=c" gives key a and value "b=c", while
        // entries with no key (eq of 0 or -1) are skipped.
        for (String pair : extras.split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                main.putExtra(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
            }
        }
        open(main);
        settle(app);
        show();
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        System.out.println("start " + cls.getName());
        // setup takes the activity through create, start and resume before it becomes the top
        // screen.
        stack.push(Robolectric.buildActivity(cls, intent).setup().get());
    }

    /** Lets the main looper run, opens what was started, and drops what finished. */
    private void settle(Application app) throws ClassNotFoundException {
        // Each round advances the clock 500 ms, so settling stops after at most 10 s, or sooner at
        // the first round that changes nothing.
        for (int round = 0; round < 20; round++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Intent next = shadowOf(app).getNextStartedActivity();
            boolean changed = false;
            // Finished screens are popped only in a round where nothing new started, and only
            // while the top one is finishing.
            while (next == null && !stack.isEmpty() && stack.peek().isFinishing()) {
                System.out.println("finished " + stack.pop().getClass().getName());
                changed = true;
            }
            // One started intent is taken per round; one without a component is consumed but not
            // opened.
            if (next != null && next.getComponent() != null) {
                open(next);
                changed = true;
            }
            if (!changed) {
                return;
            }
        }
    }

    private void show() throws Exception {
        Activity top = stack.peek();
        // An empty stack means every screen has finished.
        if (top == null) {
            System.out.println("(no screen: the app has closed)");
            return;
        }
        // Gives names such as "03-LaunchActivity".
        String name = String.format("%02d-%s", shot++, top.getClass().getSimpleName());
        File png = Screens.savePng(top, name);
        System.out.println("screen: " + top.getClass().getName());
        System.out.print(Screens.dump(top.getWindow().getDecorView()));
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    /** For `java -cp <test class path> ...LaunchApp` (exec:exec@launch): runs the start above via JUnit. */
    public static void main(String[] args) {
        Result r = JUnitCore.runClasses(LaunchApp.class);
        for (Failure f : r.getFailures()) {
            System.err.println(f.getTrace());
        }
        // Exit code 0 when the test passes, 1 otherwise, after each failure's trace is printed to
        // stderr.
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
