/*
 * Holds typed references to the views of the phone-binding screen, so callers reach them as fields
 * instead of looking them up by id. A subclass maps the layout and passes the views to the
 * constructor, which stores them once in final fields.
 */
package com.telletix.mall.login.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class LoginActivityBindPhoneBinding extends ViewDataBinding {

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;

  @NonNull
  public final android.widget.Chronometer codeTimer;

  @NonNull
  public final android.widget.ImageView deleteIcon;

  @NonNull
  public final android.widget.TextView errorTip;

  @NonNull
  public final android.widget.EditText phoneInput;

  @NonNull
  public final android.widget.EditText verificationInput;

  /**
   * Arguments must arrive in exactly this order, because the subclass passes views by position
   * from its bindings array. Only the views declared as fields above are kept.
   */
  public LoginActivityBindPhoneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.Chronometer codeTimer, android.widget.ImageView deleteIcon,
      android.widget.TextView errorTip, android.widget.EditText phoneInput,
      android.widget.EditText verificationInput, ImageView backButton,
      androidx.constraintlayout.widget.ConstraintLayout contentLayout,
      android.widget.ImageView loginBindIv1, android.widget.ImageView loginBindIv2,
      android.widget.TextView loginBindTv1, android.widget.TextView loginBindTv2,
      android.widget.TextView loginBindTv3, android.widget.TextView loginBindTv4) {
    super(_bindingComponent, _root, _localFieldCount);
    this.codeTimer = codeTimer;
    this.deleteIcon = deleteIcon;
    this.errorTip = errorTip;
    this.phoneInput = phoneInput;
    this.verificationInput = verificationInput;
    this.backButton = backButton;
    this.contentLayout = contentLayout;
  }
}
