package app.tracking;

import android.os.Bundle;
import android.view.View;

import java.util.HashMap;

/**
 * Activity side of the app's MVP screens. onCreate sets the layout from getLayoutResId() (0 means
 * no layout), creates and attaches the presenter, then runs initView, initListeners and
 * initData in that order. onDestroy detaches the presenter, which disposes its subscriptions.
 */
public abstract class MvpActivity extends BaseActivity implements BaseView {
    private BasePresenter presenter;
    private LoadingDialog loadingDialog;
    private HashMap<Integer, View> viewCache;

    public abstract int getLayoutResId();

    public abstract BasePresenter createPresenter();

    public abstract void initView();

    public abstract void initListeners();

    public abstract void initData(Bundle savedInstanceState);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutResId = getLayoutResId();
        if (layoutResId != 0) {
            setContentView(layoutResId);
        }
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attach(this, this);
        }
        initView();
        initListeners();
        initData(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter stays reachable after detach so subclasses can still stop its work in
        // their own onDestroy.
        if (presenter != null) {
            presenter.detach(false);
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        clearViewCache();
    }

    public final BasePresenter getPresenter() {
        return presenter;
    }

    public final BasePresenter getMvpPresenter() {
        return presenter;
    }

    public final boolean isFinishingOrDestroyed() {
        return isFinishing() || isDestroyed();
    }

    /**
     * Closes the screen through finish(), so a subclass's animated finish() still runs.
     */
    public final void closeActivity() {
        finish();
    }

    public final void finishPage() {
        finish();
    }

    @Override
    public void showLoading(String message) {
        if (isFinishingOrDestroyed()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show(message);
        }
    }

    @Override
    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    /**
     * Shows the message as a toast; an empty message shows nothing.
     */
    @Override
    public void showError(String message) {
        if (message != null && message.length() > 0 && !isFinishingOrDestroyed()) {
            ToastHelper.INSTANCE.showToast(this, message);
        }
    }

    @Override
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    public View getCachedView(int id) {
        return findCachedView(id);
    }

    public View getViewById(int id) {
        return findCachedView(id);
    }

    @Override
    public View findView(int id) {
        return findCachedView(id);
    }

    @Override
    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }
}
