/*
 * Holds the rules screen's back button, the layout that receives the policy page and the title
 * text as final fields. A subclass constructor sets them once, passing them in this order from its
 * mapped views.
 */
package com.telletix.mall.login.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class LoginActivityRulesBinding extends ViewDataBinding {

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final android.widget.LinearLayout rulesLayout;

  @NonNull
  public final android.widget.TextView titleText;

  public LoginActivityRulesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backButton, android.widget.LinearLayout rulesLayout,
      android.widget.TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.rulesLayout = rulesLayout;
    this.titleText = titleText;
  }
}
