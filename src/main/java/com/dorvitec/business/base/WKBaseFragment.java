package com.dorvitec.business.base;

import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.Map;

/**
 * Base of the app's fragments: a per-fragment view lookup cache (findView/clearViewCache) and the
 * extra properties page tracking sends with the fragment's screen events.
 */
public abstract class WKBaseFragment extends Fragment {

    public abstract View findView(int id);

    public abstract void clearViewCache();

    /**
     * Extra properties for this page's tracking events; null adds none.
     */
    public Map<String, Object> getPageParams() {
        return null;
    }
}
