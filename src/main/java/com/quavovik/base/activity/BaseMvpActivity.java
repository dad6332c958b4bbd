/*
 * Base for swipe-back activities that are driven by a presenter. onCreate inflates the subclass
 * layout through data binding into binding and then calls initView. onDestroy detaches the
 * presenter and clears it before the parent teardown. presenter is never assigned here, so
 * subclasses must set it. The class also gives helpers that end RxJava subscriptions at
 * ON_DESTROY, show a no-network toast, hide the keyboard and tint the status bar.
 */
package com.quavovik.base.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.ColorInt;
import androidx.annotation.IntRange;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Lifecycle;

import com.blankj.utilcode.util.ToastUtils;
import com.quavovik.base.swipeback.BaseSwipeBackActivity;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;

import lib.shared.core.mvp.BasePresenter;
import lib.shared.core.mvp.BaseView;
import lib.app.base.network.NetworkState;
import lib.shared.core.util.statusbar.StatusBarTint;
import lifecycle.scope.LifecycleScopeProvider;

/**
 * Mvp Activity 基类
 */
public abstract class BaseMvpActivity<V extends ViewDataBinding,T extends BasePresenter> extends
    BaseSwipeBackActivity implements BaseView {

  /**
   * Set by subclasses; onDestroy detaches it only when it is non-null.
   */
  public T presenter;
  public V binding;

  /**
   * Streams converted with this are disposed at ON_DESTROY, so their subscriptions do not outlive
   * the activity.
   */
  @Override
  public <T>AutoDisposeConverter<T> bindLifecycle() {
    // 绑定到 ON_DESTROY 事件的生命周期
    return AutoDispose.autoDisposable(LifecycleScopeProvider.untilEventForOwner(this, Lifecycle.Event.ON_DESTROY));
  }

  /**
   * Reads the static NetworkState.isConnected field, so the result is only as current as that
   * field. Returns true when offline, after showing a long, centered toast, so callers can stop
   * early on true.
   */
  public boolean showNoNetworkTip() {
    boolean noNetwork = !NetworkState.isConnected;
    if (noNetwork) {

      ToastUtils utils = ToastUtils.make();
      utils.setGravity(Gravity.CENTER, 0, 0);
      utils.setDurationIsLong(true);
      utils.show("网络好像有问题，请检查后重试！");
    }
    return noNetwork;
  }

  /**
   * 隐藏软键盘
   */
  public void hideKeyboard() {
    View view = getCurrentFocus();
    if (view != null) {
      view.clearFocus();
      InputMethodManager inputManager = (InputMethodManager) getSystemService(
          Context.INPUT_METHOD_SERVICE);
      // HIDE_NOT_ALWAYS leaves open a keyboard that was shown with SHOW_FORCED.
      inputManager
          .hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
  }

  public void setStatusBarColor(@ColorInt int color, @IntRange(from = 0x0, to = 0xFF) int statusBarAlpha) {
    StatusBarTint.setColor(this,color,statusBarAlpha);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // binding is assigned before initView runs, so subclass code in initView can use it.
    binding = DataBindingUtil.setContentView(this,getLayoutId());
    //初始化View
    initView();
  }

  //先解绑Presenter再销毁
  @Override
  public void onDestroy() {
    if (presenter!=null) {
      // Detaching before super.onDestroy stops the presenter calling into the view during
      // teardown. Setting the field to null makes a repeat call skip the detach.
      presenter.detach();
      presenter=null;
    }
    super.onDestroy();
  }

  /**
   * 设置界面layout
   */
  public abstract int getLayoutId();

  /**
   * 初始化
   */
  public abstract void initView();
}
