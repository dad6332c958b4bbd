// Stand-in for com.kingja.loadsir.core.LoadService (LoadSir, not served here): takes the target
// view's place in its parent with a layout that holds the target and the state views, and shows
// the default state (if any) over the target.
package com.kingja.loadsir.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoadService {
  private final FrameLayout loadLayout;
  private final View target;
  private final Map<Class<? extends Callback>, Callback> callbacks = new HashMap<>();
  private final Callback.OnReloadListener onReloadListener;

  LoadService(View target, List<Class<? extends Callback>> callbackTypes,
      Class<? extends Callback> defaultCallback, Callback.OnReloadListener onReloadListener) {
    this.target = target;
    this.onReloadListener = onReloadListener;
    for (Class<? extends Callback> type : callbackTypes) {
      try {
        callbacks.put(type, type.getDeclaredConstructor().newInstance());
      } catch (ReflectiveOperationException e) {
        throw new IllegalStateException("Callback needs a public no-argument constructor: " + type, e);
      }
    }
    loadLayout = new FrameLayout(target.getContext());
    ViewGroup parent = (ViewGroup) target.getParent();
    ViewGroup.LayoutParams params = target.getLayoutParams();
    if (parent != null) {
      int index = parent.indexOfChild(target);
      parent.removeView(target);
      parent.addView(loadLayout, index, params);
    }
    loadLayout.addView(target, new FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    if (defaultCallback != null) {
      showCallback(defaultCallback);
    }
  }

  private void showCallback(Class<? extends Callback> type) {
    Callback callback = callbacks.get(type);
    if (callback == null) {
      throw new IllegalArgumentException("No Callback (" + type + ") is added");
    }
    View stateView = callback.getRootView(target.getContext(), onReloadListener);
    if (stateView.getParent() == null) {
      loadLayout.addView(stateView, new FrameLayout.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
    for (int i = 0; i < loadLayout.getChildCount(); i++) {
      View child = loadLayout.getChildAt(i);
      child.setVisibility(child == stateView ? View.VISIBLE : View.GONE);
    }
  }
}
