/*
 * Fragment base that inflates the subclass layout through data binding, runs initView, and returns
 * the binding root as the fragment's view.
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

/**
 * DataBind Fragment 基类
 */
public abstract class BaseDataBindFragment<V extends ViewDataBinding> extends Fragment {

  public V binding;

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // attachToParent is false because the fragment manager adds the returned root to container
    // itself. Attaching it here would add it twice.
    binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
    // binding is already assigned, so initView can reach its views.
    initView();
    return binding.getRoot();
  }

  @Override
  public void onDestroyView() {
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
