/*
 * Abstract binding that gives typed access to a layout's frame container and its swipe-back
 * wrapper. A generated subclass finds both views in the inflated tree and passes them in, and
 * after that the final fields never change.
 */
package com.quavovik.shop.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.quavovik.base.swipeback.SwipeBackLayout;

public abstract class ShopActivityShopBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final SwipeBackLayout swipeBackLayout;

  public ShopActivityShopBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameLayout, SwipeBackLayout swipeBackLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameLayout = frameLayout;
    this.swipeBackLayout = swipeBackLayout;
  }
}
