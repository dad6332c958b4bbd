/*
 * Activity base that scans the content frame's direct children each time content is set. It
 * attaches every SwipeBackLayout it finds to this activity and applies isSwipeBackEnabled. A
 * SwipeBackLayout nested deeper is not found.
 */
package com.quavovik.base.swipeback;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 侧滑返回Activity基类：布局根为 SwipeBackLayout 时，从左边缘右滑超过阈值关闭页面
 */
public abstract class BaseSwipeBackActivity extends AppCompatActivity {

  /**
   * 是否开启侧滑返回，子类返回false关闭
   */
  public boolean isSwipeBackEnabled() {
    return true;
  }

  /**
   * Runs after setContentView, so the scan sees the layout just set.
   */
  @Override
  public void onContentChanged() {
    super.onContentChanged();
    ViewGroup content = findViewById(android.R.id.content);
    for (int i = 0; i < content.getChildCount(); i++) {
      View child = content.getChildAt(i);
      if (child instanceof SwipeBackLayout) {
        SwipeBackLayout swipeBackLayout = (SwipeBackLayout) child;
        swipeBackLayout.attachToActivity(this);
        swipeBackLayout.setSwipeBackEnabled(isSwipeBackEnabled());
      }
    }
  }
}
