/*
 * Base activity built around a view model. onCreate first creates the view model and links it to
 * this activity, then inflates the layout and hands the view model to the binding. onDestroy
 * releases the view model after the parent teardown. setLoadSir registers a LoadSir service once,
 * and its retry action calls loadData.
 */
package com.quavovik.base.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.quavovik.base.viewmodel.MvmBaseViewModel;

/**
 * MVVM Activity 基类
 */
public abstract class BaseMvvmActivity<V extends ViewDataBinding, VM extends MvmBaseViewModel> extends
    AppCompatActivity {

  public VM viewModel;
  public V binding;
  public LoadService loadService;

  public void setLoadSir(View view) {
    // Registers only on the first call; later calls keep the view that was wrapped first.
    if (loadService==null) {
      loadService = LoadSir.getDefault().register(view, this::onRetry);
    }
  }

  private void onRetry(View view) {
    loadData();
  }

  public abstract void loadData();

  public final void initViewModel() {
    //创建一个ViewModel
    viewModel = createViewModel();
    if (viewModel!=null) {
      //关联当前Activity
      viewModel.setView(this);
    }
  }

  //初始化Binding
  public final void initBinding() {
    binding = DataBindingUtil.setContentView(this,getLayoutId());
    // Covers the case where createViewModel returned null in initViewModel. A model created here
    // is not linked through setView.
    if (viewModel==null) {
      viewModel = createViewModel();
    }
    //关联ViewModel
    if (getBindingVariable()>0) {
      binding.setVariable(getBindingVariable(), viewModel);
    }
    // Applies pending bindings now instead of waiting for the next frame.
    binding.executePendingBindings();
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initViewModel();
    initBinding();
  }

  //先销毁Activity再释放ViewModel
  @Override
  public void onDestroy() {
    super.onDestroy();
    // Releases the view model only while it is still attached.
    if (viewModel!=null&&viewModel.isViewAttached()) {
      viewModel.release();
    }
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
