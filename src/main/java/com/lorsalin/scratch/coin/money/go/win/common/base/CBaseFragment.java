/*
 * Base fragment that gives subclasses a Context even while detached, plus a per-fragment cache of
 * child view lookups. Lookups search the fragment's root view and keep the result by id. The cache
 * is emptied in onDestroyView, so a recreated view is searched afresh instead of returning views
 * from the destroyed one.
 */
package com.lorsalin.scratch.coin.money.go.win.common.base;

import android.content.Context;
import android.view.View;

import com.dorvitec.business.base.WKBaseFragment;

import java.util.HashMap;

import app.tracking.AppHost;

public abstract class CBaseFragment extends WKBaseFragment {
    private HashMap viewCache;

    /**
     * Returns the fragment's own context, or the application context when the fragment is not
     * attached and getContext returns null.
     */
    public final Context resolvePageName() {
        Context context = this.getContext();
        Context result;
        if (context != null) {
            result = context;
        } else {
            result = (Context) AppHost.INSTANCE.app();
        }

        return result;
    }

    @Override
    public View findView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view2 = (View) this.viewCache.get(id);
        if (view2 == null) {
            View root = this.getView();
            // With no root view (before it is created or after it is destroyed) the lookup returns
            // null and caches nothing.
            if (root == null) {
                return null;
            }
            // A missing child caches null, so the next call searches the root again.
            view2 = root.findViewById(id);
            this.viewCache.put(id, view2);
        }
        return view2;
    }

    @Override
    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super.onDestroyView so that cached views of the destroyed hierarchy are not
        // handed out once the view is recreated.
        this.clearViewCache();
    }
}
