/*
 * Splits the swipe-back gesture between two methods. onInterceptTouchEvent watches the gesture
 * over the children and takes it once a drag starts. onTouchEvent handles the rest: it slides
 * every child with translationX and decides on release whether to finish or snap back. Both read
 * the shared down point, fromEdge and dragging. When swipe is disabled or no activity is attached,
 * both methods fall back to FrameLayout behaviour.
 */
package com.quavovik.base.swipeback;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 侧滑返回布局：作为页面布局的根，从左边缘向右拖动超过阈值时关闭所在的Activity
 */
public class SwipeBackLayout extends FrameLayout {

  /**
   * 左边缘可触发侧滑的宽度(dp)
   */
  private static final int EDGE_SIZE_DP = 20;

  /**
   * 松手时拖动距离超过宽度的该比例即关闭页面
   */
  private static final float FINISH_THRESHOLD = 0.3f;

  private final int edgeSize;
  private final int touchSlop;
  private Activity activity;
  private boolean swipeBackEnabled = true;
  private boolean fromEdge;
  private boolean dragging;
  private float downX;
  private float downY;

  public SwipeBackLayout(Context context) {
    this(context, null);
  }

  public SwipeBackLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public SwipeBackLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Converts dp to pixels with rounding: 20 dp at density 2.625 is 52.5, plus 0.5 is 53 px.
    edgeSize = (int) (EDGE_SIZE_DP * context.getResources().getDisplayMetrics().density + 0.5f);
    touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
  }

  /**
   * 关联侧滑关闭的Activity
   */
  public void attachToActivity(Activity activity) {
    this.activity = activity;
  }

  public void setSwipeBackEnabled(boolean enabled) {
    swipeBackEnabled = enabled;
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    if (!swipeBackEnabled || activity == null) {
      return super.onInterceptTouchEvent(ev);
    }
    switch (ev.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        startTracking(ev);
        break;
      case MotionEvent.ACTION_MOVE:
        updateDragging(ev);
        break;
      default:
        break;
    }
    // Returning true once dragging starts sends the children a cancel and routes the rest of the
    // gesture to onTouchEvent.
    return dragging;
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    if (!swipeBackEnabled || activity == null) {
      return super.onTouchEvent(ev);
    }
    switch (ev.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        // 无子View消费的按下事件：边缘按下才继续跟踪
        startTracking(ev);
        // Claims the down only when it began at the edge; otherwise the rest of this gesture is
        // not delivered here.
        return fromEdge;
      case MotionEvent.ACTION_MOVE:
        if (!fromEdge) {
          return false;
        }
        updateDragging(ev);
        if (dragging) {
          // Clamped at 0, so the content never moves left of its resting place.
          moveContent(Math.max(0, ev.getX() - downX));
        }
        return true;
      case MotionEvent.ACTION_UP:
        // On a 1080 px wide layout the threshold is 324 px: releasing 400 px from the down point
        // finishes the activity, while 300 px snaps the content back.
        if (dragging && ev.getX() - downX > getWidth() * FINISH_THRESHOLD) {
          activity.finish();
          // Suppresses the activity's exit animation.
          activity.overridePendingTransition(0, 0);
        } else {
          moveContent(0);
        }
        dragging = false;
        fromEdge = false;
        return true;
      case MotionEvent.ACTION_CANCEL:
        moveContent(0);
        dragging = false;
        fromEdge = false;
        return true;
      default:
        return fromEdge;
    }
  }

  private void startTracking(MotionEvent ev) {
    downX = ev.getX();
    downY = ev.getY();
    // With an edgeSize of 53, a down at x 40 counts as an edge press and a down at x 60 does not.
    fromEdge = downX <= edgeSize;
    dragging = false;
  }

  /**
   * 边缘按下后，横向移动超过触摸阈值且多于纵向移动时开始拖动
   */
  private void updateDragging(MotionEvent ev) {
    float dx = ev.getX() - downX;
    // With a touchSlop of 24, moving 30 px right and 10 px down starts a drag; moving 30 right and
    // 40 down does not.
    if (fromEdge && dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
      dragging = true;
    }
  }

  private void moveContent(float offset) {
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      child.setTranslationX(offset);
    }
  }
}
