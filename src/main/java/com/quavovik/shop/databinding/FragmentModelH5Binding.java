/*
 * Binding base for the H5 model fragment layout. It gives typed access to a title bar with a back
 * button and title, and a frame for web content. Each field is assigned once in the constructor
 * and marked non-null.
 */
package com.quavovik.shop.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentModelH5Binding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final TextView backButton;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final FrameLayout webContainer;

  /**
   * _localFieldCount goes to ViewDataBinding as the number of observed fields; the subclass passes
   * 0.
   */
  public FragmentModelH5Binding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout titleLayout,
      TextView backButton,
      TextView titleView,
      FrameLayout webContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleLayout = titleLayout;
    this.backButton = backButton;
    this.titleView = titleView;
    this.webContainer = webContainer;
  }
}
