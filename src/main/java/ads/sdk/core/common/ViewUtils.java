package ads.sdk.core.common;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/** View-tree helpers for the native ad views. */
public final class ViewUtils {

    private ViewUtils() {
    }

    /**
     * The views of an ad layout that take the ad's click: every leaf of the tree under root
     * (plain views, and containers that hold nothing yet, such as the media view before its content is set).
     */
    public static List<View> findClickableViews(View root) {
        List<View> views = new ArrayList<>();
        collect(root, views, true);
        return views;
    }

    private static void collect(View view, List<View> out, boolean isRoot) {
        if (view == null) {
            return;
        }
        if (view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out, false);
            }
        } else if (!isRoot) {
            out.add(view);
        }
    }
}
