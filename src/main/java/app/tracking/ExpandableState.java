/*
 * Holds an expandable view's expanded flag and expanded component id and saves and restores them
 * through a Bundle. When a restore leaves the view expanded, it tells a CoordinatorLayout parent
 * to update the views that depend on this one.
 */
package app.tracking;

import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class ExpandableState {

    @NonNull
    private final View view;

    private boolean expanded = false;

    @IdRes private int expandedComponentId = 0;

    
    /**
     * The ExpandableView must itself be a View, otherwise the cast throws ClassCastException.
     */
    public ExpandableState(ExpandableView expandableView) {
        this.view = (View) expandableView;
    }


    public boolean isExpanded() {
        return expanded;
    }

    @NonNull
    public Bundle saveState() {
        Bundle state = new Bundle();
        state.putBoolean("expanded", expanded);
        state.putInt("expandedComponentIdHint", expandedComponentId);
        return state;
    }

    /**
     * Missing keys restore as collapsed with id 0, and only an expanded state notifies dependents.
     */
    public void restoreState(@NonNull Bundle savedState) {
        expanded = savedState.getBoolean("expanded", false);
        expandedComponentId = savedState.getInt("expandedComponentIdHint", 0);

        if (expanded) {
            dispatchChanges();
        }
    }

    public void setExpandedComponentId(@IdRes int expandedComponentId) {
        this.expandedComponentId = expandedComponentId;
    }

    @IdRes
    public int getExpandedComponentId() {
        return expandedComponentId;
    }

    /**
     * Without a CoordinatorLayout parent nothing is dispatched.
     */
    private void dispatchChanges() {
        ViewParent parent = view.getParent();
        if (parent instanceof CoordinatorLayout) {
            ((CoordinatorLayout) parent).dispatchDependentViewsChanged(view);
        }
    }
}
