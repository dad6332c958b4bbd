/*
 * Holds typed references to a layout's app bar, its back and title text views, and a frame
 * container below them, so callers reach those views without looking them up by id. The generated
 * subclass pulls the views out of the inflated tree and passes them to this constructor, which
 * stores each one once.
 */
package com.quavovik.shop.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentModelX5Binding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout appBar;

  @NonNull
  public final TextView appBarBack;

  @NonNull
  public final TextView appBarTitle;

  @NonNull
  public final FrameLayout webContainer;

  public FragmentModelX5Binding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout appBar,
      TextView appBarBack,
      TextView appBarTitle,
      FrameLayout webContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.appBarBack = appBarBack;
    this.appBarTitle = appBarTitle;
    this.webContainer = webContainer;
  }
}
