package app.tracking;

import android.view.View;

/**
 * The view side of the app's MVP screens: loading state and a per-view lookup cache.
 * Screen contracts (HouseContract.HouseView, FightContract.View, ...) extend it.
 */
public interface BaseView {

    void showLoading(String message);

    void dismissLoading();

    /**
     * Presenters call hideLoading(); it ends the same loading state as dismissLoading().
     */
    default void hideLoading() {
        dismissLoading();
    }

    /**
     * Same as hideLoading(); the login flow calls it under this name.
     */
    default void hideProgress() {
        hideLoading();
    }

    void showError(String message);

    View findView(int id);

    void clearViewCache();
}
