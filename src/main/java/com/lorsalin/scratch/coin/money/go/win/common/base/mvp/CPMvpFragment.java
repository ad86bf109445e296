/*
 * Base fragment that pairs its view with a presenter of type T and a loading dialog that is
 * created on first use. onAttach builds the presenter through createPresenter and attaches it with
 * this view and the context, and onDetach detaches it again. The root view is inflated once and
 * reused when the view is recreated. onViewCreated runs initViews, marks the view as created, then
 * runs initListeners and initData, in that order. setUserVisibleHint fires onFirstVisible at most
 * once, and only after the view exists, while findView caches view lookups by id until the view is
 * destroyed.
 */
package com.lorsalin.scratch.coin.money.go.win.common.base.mvp;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.fragment.app.FragmentActivity;

import com.lorsalin.scratch.coin.money.go.win.common.base.CBaseFragment;

import java.util.HashMap;

import app.tracking.BasePresenter;
import app.tracking.BaseView;
import app.tracking.Checks;
import app.tracking.LoadingDialog;
import app.tracking.NullPointerError;
import app.tracking.StringDecoder;

public abstract class CPMvpFragment<T extends BasePresenter> extends CBaseFragment
    implements BaseView {
  /**
   * Kept across onDestroyView, so a later onCreateView returns the same inflated hierarchy instead
   * of inflating again.
   */
  private View rootView;
  private boolean viewCreated;

  private T presenter;
  private LoadingDialog loadingDialog;

  /**
   * Set once onFirstVisible has run and never reset in this class, so that callback runs at most
   * once per fragment instance.
   */
  private boolean dataLoaded;

  public final T getPresenter() {
    return presenter;
  }

  @Override
  public void onAttach(Context context) {
    Checks.checkParameterIsNotNull(context, StringDecoder.decode(""));
    super.onAttach(context);
    // The presenter is rebuilt on every attach. A null from createPresenter is allowed, and
    // getPresenter then returns null.
    presenter = createPresenter();
    if (presenter != null) presenter.attach(this, context);
  }

  @Override
  public void onDetach() {
    super.onDetach();
    if (presenter != null) presenter.detach(false);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Checks.checkParameterIsNotNull(inflater, StringDecoder.decode(""));
    // Inflation, with attachToRoot false, happens only the first time; later calls return the
    // cached view.
    if (rootView == null) {
      rootView = inflater.inflate(getLayoutId(), container, false);
    }
    // A reused root view can still be attached to the container it had before. It is removed from
    // that parent so the framework can add it again, because a view can have only one parent.
    if (rootView != null && rootView.getParent() != null && rootView != null && rootView.getParent() != null) {
      ViewParent parent =
          rootView != null ? rootView.getParent() : null;
      if (parent == null) {
        throw new NullPointerError(StringDecoder.decode(""));
      }
      ViewGroup viewGroup = (ViewGroup) parent;
      if (viewGroup != null) {
        viewGroup.removeView(rootView);
      }
    }

    return rootView;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    Checks.checkParameterIsNotNull(view, StringDecoder.decode(""));
    super.onViewCreated(view, savedInstanceState);
    initViews(view);
    // The flag is set after initViews but before initListeners and initData, so only those two see
    // isViewCreated as true.
    viewCreated = true;
    initListeners();
    initData();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    onViewDestroyed();
    viewCreated = false;
    // Clearing makes findView look views up again through getView once the view is recreated.
    clearViewCache();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (loadingDialog != null) {
      if (loadingDialog != null) {
        loadingDialog.dismiss();
      }
      loadingDialog = (LoadingDialog) null;
    }
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);

    // Only the first visible hint that arrives after onViewCreated triggers onFirstVisible. A hint
    // that arrives before the view exists is ignored and not retried here.
    if (isVisibleToUser && isViewCreated() && !dataLoaded) {
      dataLoaded = true;
      onFirstVisible();
    }
  }

  @Override
  public void showLoading(String msg) {
    Checks.checkParameterIsNotNull(msg, StringDecoder.decode(""));
    if (getActivity() == null) {
      return;
    }
    // The dialog is built once, bound to the hosting activity, and reused for later calls.
    if (loadingDialog == null) {
      FragmentActivity fragmentActivity = getActivity();
      if (fragmentActivity == null) {
        Checks.throwJavaNpe();
      }
      Checks.checkExpressionValueIsNotNull(fragmentActivity, StringDecoder.decode(""));
      loadingDialog = new LoadingDialog(fragmentActivity);
    }

    FragmentActivity activity = getActivity();
    if (activity == null || activity != null && activity.isFinishing() || isHidden()) {
      // 已finish或者已隐藏
      return;
    }
    // A dialog that is already showing keeps its current message; msg is applied only when showing
    // it anew.
    if (loadingDialog != null && !loadingDialog.isShowing()) {
      loadingDialog.show(msg);
    }
  }

  @Override
  public void dismissLoading() {
    if (getActivity() == null) {
      return;
    }
    // A dialog is created here as well when none exists yet, so dismiss always has a target while
    // an activity is present.
    if (loadingDialog == null) {
      FragmentActivity fragmentActivity = getActivity();
      if (fragmentActivity == null) {
        Checks.throwJavaNpe();
      }
      Checks.checkExpressionValueIsNotNull(fragmentActivity, StringDecoder.decode(""));
      loadingDialog = new LoadingDialog(fragmentActivity);
    }
    if (loadingDialog != null) {
      loadingDialog.dismiss();
    }
  }

  protected final boolean isViewCreated() {
    return viewCreated;
  }

  protected abstract void initViews(View view);

  protected abstract void initData();

  protected abstract void initListeners();

  public abstract T createPresenter();

  protected abstract int getLayoutId();

  protected void onViewDestroyed() {
  }

  protected void onFirstVisible() {
  }

  private HashMap viewCache21;

  @Override
  public View findView(int viewId) {
    // A lookup that finds nothing stores null, which reads back as a miss, so it is tried again on
    // the next call.
    if (viewCache21 == null) viewCache21 = new HashMap<Integer, View>();
    View view = (View) this.viewCache21.get(viewId);
    if (view == null) {
      View parentView = this.getView();
      // With no view yet, or after it is destroyed, returns null and caches nothing.
      if (parentView == null) return null;
      view = parentView.findViewById(viewId);
      viewCache21.put(viewId, view);
    }
    return view;
  }

  @Override
  public void clearViewCache() {
    if (viewCache21 != null) viewCache21.clear();
  }
}
