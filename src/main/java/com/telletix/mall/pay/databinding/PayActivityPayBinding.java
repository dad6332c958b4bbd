/*
 * Abstract binding that exposes the payment screen's views as final fields: a back control, the
 * amount text, two payment option rows with their check boxes, and the pay button. The generated
 * subclass extracts the views from the inflated tree and passes them to the constructor in the
 * order of its id slots.
 */
package com.telletix.mall.pay.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class PayActivityPayBinding extends ViewDataBinding {
  @NonNull
  public final TextView backButton;

  @NonNull
  public final TextView moneyText;

  @NonNull
  public final RelativeLayout alipayLayout;

  @NonNull
  public final CheckBox alipayCheckBox;

  @NonNull
  public final RelativeLayout weixinLayout;

  @NonNull
  public final CheckBox weixinCheckBox;

  @NonNull
  public final Button payButton;

  /**
   * Parameters follow slots 1 to 9 of the subclass's bindings array, so reordering them means
   * changing the casts there as well.
   */
  public PayActivityPayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView backButton, TextView moneyText, RelativeLayout alipayLayout, ImageView alipayImage,
      CheckBox alipayCheckBox, RelativeLayout weixinLayout, ImageView weixinImage,
      CheckBox weixinCheckBox, Button payButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.moneyText = moneyText;
    this.alipayLayout = alipayLayout;
    this.alipayCheckBox = alipayCheckBox;
    this.weixinLayout = weixinLayout;
    this.weixinCheckBox = weixinCheckBox;
    this.payButton = payButton;
  }
}
