/*
 * Treats a fragment as visible only when it is added, not hidden, has a view, and that view's own
 * visibility is VISIBLE; the visibility of parent views is not checked.
 */
package app.tracking;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

public class FragmentVisibility {

    /**
     * 判断Fragment是否可见
     *
     * @param fragment Fragment
     */
    public static boolean isFragmentVisible(@NonNull Fragment fragment) {
        if ((!fragment.isAdded()) || fragment.isHidden()) {
            return false;
        }
        View view = fragment.getView();
        return view != null && view.getVisibility() == View.VISIBLE;
    }
}
