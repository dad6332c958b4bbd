/*
 * Base fragment that inflates a data-bound layout, creates a view model, attaches it to the
 * fragment and hands it to the binding. Visibility hooks combine the lifecycle with show/hide.
 * onResume and onPause fire them only while the fragment is not hidden, and onHiddenChanged fires
 * them only while it is resumed, so the hooks pair up across both kinds of change. Subclasses
 * supply the layout, the view model and the binding variable id.
 */
package com.quavovik.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.quavovik.base.viewmodel.MvmBaseViewModel;

/**
 * MVVM 懒加载 Fragment 基类：可见时回调 onFragmentResume，不可见时回调 onFragmentPause
 * (页面恢复/暂停以及 show/hide 切换)
 */
public abstract class MvvmLazyFragment<V extends ViewDataBinding, VM extends MvmBaseViewModel>
    extends Fragment {

  public V binding;
  public VM viewModel;

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // attachToParent is false because the fragment manager adds the returned root to the container
    // itself.
    binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
    return binding.getRoot();
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    //创建ViewModel并关联当前Fragment
    viewModel = createViewModel();
    // createViewModel may return null. No view is attached then, and the binding variable, if any,
    // receives null.
    if (viewModel != null) {
      viewModel.setView(this);
    }
    //关联ViewModel
    if (getBindingVariable() > 0) {
      // Only a positive variable id is assigned.
      binding.setVariable(getBindingVariable(), viewModel);
    }
    // Applies bindings at once, so the first frame already shows bound values.
    binding.executePendingBindings();
  }

  @Override
  public void onResume() {
    super.onResume();
    if (!isHidden()) {
      onFragmentResume();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    if (!isHidden()) {
      onFragmentPause();
    }
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    //只在页面前台时分发 show/hide
    if (!isResumed()) {
      // While the fragment is not resumed, onResume and onPause handle dispatch, so skipping here
      // avoids calling a hook twice.
      return;
    }
    if (hidden) {
      onFragmentPause();
    } else {
      onFragmentResume();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Releases only when a view model exists and still reports an attached view.
    if (viewModel != null && viewModel.isViewAttached()) {
      viewModel.release();
    }
  }

  /**
   * Fragment 可见
   */
  public void onFragmentResume() {
  }

  /**
   * Fragment 不可见
   */
  public void onFragmentPause() {
  }

  /**
   * 设置界面layout
   */
  @LayoutRes
  public abstract int getLayoutId();

  /**
   * 初始化一个ViewModel
   */
  public abstract VM createViewModel();

  /**
   * 关联ViewModel
   */
  public abstract int getBindingVariable();
}
