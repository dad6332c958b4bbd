/*
 * Swipe-back counterpart of the view-model activity base. onCreate creates the view model and
 * links it to this activity, then inflates the layout through data binding and passes the view
 * model into it. onDestroy releases the view model after the parent teardown. setLoadSir wraps a
 * view in a LoadSir service whose retry calls loadData, and setStatusBarColor tints the bar.
 */
package com.quavovik.base.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.IntRange;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.quavovik.base.viewmodel.MvmBaseViewModel;
import com.quavovik.base.swipeback.BaseSwipeBackActivity;

import lib.shared.core.util.statusbar.StatusBarTint;

/**
 * MVVM SwipeBackActivity 基类
 */
public abstract class MvvmSwipeActivity<V extends ViewDataBinding, VM extends MvmBaseViewModel> extends
    BaseSwipeBackActivity {

  public VM viewModel;
  public V binding;
  public LoadService loadService;

  public void setLoadSir(View view) {
    if (loadService==null) {
      // Registers only when loadService is still null, so repeat calls keep the first wrapped
      // view.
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
    // A null view model skips setView; initBinding then tries to create it again.
    if (viewModel!=null) {
      //关联当前Activity
      viewModel.setView(this);
    }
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
    // Calls release only while the view is attached, so a detached model is left as it is.
    if (viewModel!=null&&viewModel.isViewAttached()) {
      viewModel.release();
    }
  }

  //初始化Binding
  public final void initBinding() {
    binding = DataBindingUtil.setContentView(this,getLayoutId());
    // A model created at this point is never linked through setView.
    if (viewModel==null) {
      viewModel = createViewModel();
    }
    //关联ViewModel
    if (getBindingVariable()>0) {
      binding.setVariable(getBindingVariable(), viewModel);
    }
    // Applies bindings immediately, so views show view-model data before onCreate returns.
    binding.executePendingBindings();
  }

  public void setStatusBarColor(@ColorInt int color, @IntRange(from = 0x0, to = 0xFF) int statusBarAlpha) {
    // The alpha argument is limited to 0 through 255 by its annotation.
    StatusBarTint.setColor(this,color,statusBarAlpha);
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
