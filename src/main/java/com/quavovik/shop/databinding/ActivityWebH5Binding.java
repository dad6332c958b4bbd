/*
 * Binding base for the H5 web activity layout. It gives typed access to seven views: a navigation
 * bar with a back button and title, a frame for web content, and a no-network panel with a text
 * and a button. Each field is assigned once in the constructor and marked non-null. No variable
 * setters are declared.
 */
package com.quavovik.shop.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityWebH5Binding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout navigationBar;

  @NonNull
  public final TextView topBackButton;

  @NonNull
  public final TextView navTitleView;

  @NonNull
  public final FrameLayout webFrame;

  @NonNull
  public final ConstraintLayout noWifiLayout;

  @NonNull
  public final TextView noWifiText;

  @NonNull
  public final Button noWifiButton;

  /**
   * _localFieldCount goes to ViewDataBinding as the number of observed fields; the subclass passes
   * 0.
   */
  public ActivityWebH5Binding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout navigationBar,
      TextView topBackButton,
      TextView navTitleView,
      FrameLayout webFrame,
      ConstraintLayout noWifiLayout,
      TextView noWifiText,
      Button noWifiButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.navigationBar = navigationBar;
    this.topBackButton = topBackButton;
    this.navTitleView = navTitleView;
    this.webFrame = webFrame;
    this.noWifiLayout = noWifiLayout;
    this.noWifiText = noWifiText;
    this.noWifiButton = noWifiButton;
  }
}
