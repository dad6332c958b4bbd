/*
 * Gives the phone verification screen typed access to its inputs, countdown timer, tip text, icons
 * and policy links through public final fields. A subclass maps the layout's views by id and calls
 * the constructor with them in a fixed order by position. After that the fields never change.
 */
package com.telletix.mall.login.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class LoginActivityVerificationBinding extends ViewDataBinding {

  @NonNull
  public final android.widget.ImageView deleteIcon;

  @NonNull
  public final android.widget.EditText phoneInput;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;

  @NonNull
  public final android.widget.Chronometer codeTimer;

  @NonNull
  public final android.widget.EditText verificationInput;

  @NonNull
  public final android.widget.TextView tipText;

  @NonNull
  public final android.widget.ImageView wechatIcon;

  @NonNull
  public final android.widget.TextView privacyPolicyText;

  @NonNull
  public final android.widget.TextView termsText;

  /**
   * Order matters because the subclass passes array slots by position. Swapping two parameters of
   * the same type, such as the two EditText inputs, would still compile but bind each field to the
   * wrong view. The two policy texts are the last two arguments, and the subclass fills them from
   * slots 19 and 18.
   */
  public LoginActivityVerificationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, android.widget.LinearLayout loginBottomPolicy,
      android.widget.ImageView deleteIcon, android.widget.EditText phoneInput,
      ImageView backButton,
      androidx.constraintlayout.widget.ConstraintLayout contentLayout,
      android.widget.Chronometer codeTimer, android.widget.EditText verificationInput,
      android.widget.ImageView loginVerificationIv1, android.widget.ImageView loginVerificationIv2,
      android.widget.TextView loginVerificationThirdtv, android.widget.TextView tipText,
      android.widget.TextView loginVerificationTv1, android.widget.TextView loginVerificationTv2,
      android.widget.TextView loginVerificationTv3, android.widget.TextView loginVerificationTv4,
      android.widget.TextView loginVerificationTv5, android.widget.ImageView wechatIcon,
      android.widget.TextView privacyPolicyText, android.widget.TextView termsText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteIcon = deleteIcon;
    this.phoneInput = phoneInput;
    this.backButton = backButton;
    this.contentLayout = contentLayout;
    this.codeTimer = codeTimer;
    this.verificationInput = verificationInput;
    this.tipText = tipText;
    this.wechatIcon = wechatIcon;
    this.privacyPolicyText = privacyPolicyText;
    this.termsText = termsText;
  }
}
