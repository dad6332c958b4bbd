/*
 * Binding base for the X5 web activity layout. It gives typed access to seven views: an app bar
 * with a back button and title, a container for web content, and a no-network container with a
 * text and a button. Each field is assigned once in the constructor and marked non-null. No
 * variable setters are declared.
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

public abstract class ActivityWebX5Binding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout appBar;

  @NonNull
  public final TextView appBarBack;

  @NonNull
  public final TextView appBarTitle;

  @NonNull
  public final FrameLayout webContainer;

  @NonNull
  public final ConstraintLayout noWifiContainer;

  @NonNull
  public final TextView noWifiText;

  @NonNull
  public final Button noWifiButton;

  /**
   * _localFieldCount goes to ViewDataBinding as the count of observed fields; the subclass passes
   * 0.
   */
  public ActivityWebX5Binding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout appBar,
      TextView appBarBack,
      TextView appBarTitle,
      FrameLayout webContainer,
      ConstraintLayout noWifiContainer,
      TextView noWifiText,
      Button noWifiButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.appBarBack = appBarBack;
    this.appBarTitle = appBarTitle;
    this.webContainer = webContainer;
    this.noWifiContainer = noWifiContainer;
    this.noWifiText = noWifiText;
    this.noWifiButton = noWifiButton;
  }
}
