/*
 * Presenter-based fragment base. onCreateView inflates the layout through data binding, calls
 * initView and returns the root view. onDestroyView detaches the presenter, which subclasses must
 * assign because nothing here sets it.
 */
package com.quavovik.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import lib.shared.core.mvp.BasePresenter;
import lib.shared.core.mvp.BaseView;

/**
 * Mvp Fragment 基类
 */
public abstract class BaseMvpFragment<V extends ViewDataBinding,T extends BasePresenter> extends
    Fragment implements BaseView{

  public V binding;
  public T presenter;

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // Passes false for attachToParent; the fragment manager attaches the returned root to
    // container.
    binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
    initView();
    return binding.getRoot();
  }

  @Override
  public void onDestroyView() {
    // Detaches without clearing the field, so after the view is recreated the same presenter
    // object is still held.
    if (presenter!=null) {
      presenter.detach();
    }
    super.onDestroyView();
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
