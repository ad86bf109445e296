/*
 * Renders an activity's window to a PNG file and prints a view tree as indented text, for
 * Robolectric tests. savePng first lets pending main-looper work run, then sizes, lays out and
 * draws the decor view into a bitmap and writes it under target/screens. dump walks depth first
 * from the given root, writing one line per visible view and skipping hidden subtrees entirely.
 */
package com.lorsalin.scratch.coin.money.go.win;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;

/** Prints a screen's views and saves it as a PNG (the start command's and the tests' eyes). */
public final class Screens {
    private Screens() {
    }

    public static File savePng(Activity activity, String name) throws IOException {
        // Posted work such as pending layouts and callbacks only runs when the Robolectric main
        // looper is idled, so this runs it before drawing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View decor = activity.getWindow().getDecorView();
        // A window that was never laid out reports 0, so the display's pixel size is used instead.
        int w = decor.getWidth() > 0 ? decor.getWidth() : activity.getResources().getDisplayMetrics().widthPixels;
        int h = decor.getHeight() > 0 ? decor.getHeight() : activity.getResources().getDisplayMetrics().heightPixels;
        // Measuring and laying out with exact specs gives every view a size even when no real
        // layout pass happened.
        decor.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        decor.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and a second call with the same name
        // overwrites the file.
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (OutputStream os = new FileOutputStream(file)) {
            // PNG is lossless, so Android ignores the quality value of 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return file;
    }

    /** One line per shown view: class, #id name, [x,y wxh], and a TextView's text. */
    public static String dump(View root) {
        // For example, a TextView two levels down at (10,20), 100 wide and 40 high, with id
        // tv_title and text Hi, gives the line: four spaces, then TextView #tv_title [10,20
        // 100x40] "Hi".
        StringBuilder out = new StringBuilder();
        dump(root, 0, out);
        return out.toString();
    }

    private static void dump(View view, int depth, StringBuilder out) {
        // Returning here also skips all of this view's children, so a hidden group hides its whole
        // subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        int[] at = new int[2];
        // The coordinates are relative to the window, not to the parent view.
        view.getLocationInWindow(at);
        out.append("  ".repeat(depth)).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
                // an id made at run time has no name
            }
        }
        out.append(" [").append(at[0]).append(',').append(at[1]).append(' ')
                .append(view.getWidth()).append('x').append(view.getHeight()).append(']');
        // A TextView with empty text gets no quoted part.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), depth + 1, out);
            }
        }
    }
}
