/*
 * Declares typed view references for the web page layout inside a relative root: a frame for web
 * content, a bottom tab navigation view, and a no-network panel with its retry button. The
 * generated implementation passes these views in through the constructor from its bindings array.
 */
package com.quavovik.shop.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import me.majiajie.pagerbottomtabstrip.PageNavigationView;

public abstract class ShopActivityWebBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout webFrame;

  @NonNull
  public final PageNavigationView navigationView;

  @NonNull
  public final Button noWifiButton;

  @NonNull
  public final ConstraintLayout noWifiLayout;

  @NonNull
  public final RelativeLayout webRootLayout;

  /**
   * The no-network image and text views are accepted but not kept in fields, so callers reach only
   * the five views stored here.
   */
  public ShopActivityWebBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout webFrame, PageNavigationView navigationView, Button noWifiButton,
      ConstraintLayout noWifiLayout, ImageView noWifiImage, TextView noWifiText,
      RelativeLayout webRootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.webFrame = webFrame;
    this.navigationView = navigationView;
    this.noWifiButton = noWifiButton;
    this.noWifiLayout = noWifiLayout;
    this.webRootLayout = webRootLayout;
  }
}
