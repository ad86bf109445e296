/*
 * Inflates the fragment_cp_exit layout as this fragment's view and offers cached child lookups by
 * view id. findView fills a lazily created map from the current root view. onDestroyView empties
 * that map, so views from a destroyed hierarchy are not handed back after the view is recreated.
 * Instances come from Companion.newInstance, which attaches an empty argument bundle.
 */
package com.lorsalin.scratch.coin.money.go.win.launch;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorsalin.scratch.coin.money.go.win.R;
import com.lorsalin.scratch.coin.money.go.win.common.base.CBaseFragment;

import java.util.HashMap;

import app.tracking.Checks;
import app.tracking.ConstructorMarker;

public final class CPExitFragment extends CBaseFragment {
    public static final Companion Companion = new Companion(null);
    /**
     * Maps a view id to the View found for it; stays null until the first findView call creates
     * it.
     */
    private HashMap viewCache23;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        Checks.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_cp_exit, viewGroup, false);
    }

    // Looks up a child view once and caches it by id.
    @Override
    public View findView(int i) {
        if (this.viewCache23 == null) {
            this.viewCache23 = new HashMap();
        }
        View view = (View) this.viewCache23.get(i);
        if (view == null) {
            View view2 = getView();
            // Before onCreateView, or after the view is gone, there is no root to search, so null
            // is returned and nothing is cached.
            if (view2 == null) {
                return null;
            }
            // A null result is stored too, but get then returns null again, so that id is searched
            // once more on the next call.
            view = view2.findViewById(i);
            this.viewCache23.put(i, view);
        }
        return view;
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = this.viewCache23;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the base teardown so that later findView calls rebuild the map from the new
        // view.
        clearViewCache();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(ConstructorMarker constructorMarker) {
            this();
        }

        public final CPExitFragment newInstance() {
            CPExitFragment cPExitFragment = new CPExitFragment();
            cPExitFragment.setArguments(new Bundle());
            return cPExitFragment;
        }
    }
}
