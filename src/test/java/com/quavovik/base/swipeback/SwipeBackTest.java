/*
 * Uses the rules screen to test the UI base. setContentView places a data-bound layout under a
 * SwipeBackLayout root, with views bound and text filled in. A horizontal drag that starts at the
 * left edge and goes far enough finishes the activity, and no drag does so when swipe back is
 * disabled. drag() replays a gesture as a down, four evenly spaced moves and an up, then idles the
 * main looper so posted work runs.
 */
package com.quavovik.base.swipeback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.telletix.mall.login.R;
import com.telletix.mall.login.verification.RulesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The UI base as a screen joins it: data-bound layout under a SwipeBackLayout root. */
@RunWith(RobolectricTestRunner.class)
public class SwipeBackTest {

  /**
   * Turns the swipe-back switch off while keeping the rest of the rules screen unchanged.
   */
  public static class NoSwipeRulesActivity extends RulesActivity {
    @Override
    public boolean isSwipeBackEnabled() {
      return false;
    }
  }

  @Test
  public void setContentViewBindsTheLayoutViews() {
    RulesActivity activity = Robolectric.buildActivity(RulesActivity.class).setup().get();
    ViewGroup content = activity.findViewById(android.R.id.content);
    assertSame(content.getChildAt(0), activity.binding.getRoot());
    assertTrue(activity.binding.getRoot() instanceof SwipeBackLayout);
    assertSame(activity.findViewById(R.id.login_rules_back), activity.binding.backButton);
    assertEquals("服务条款", activity.binding.titleText.getText().toString());
    assertFalse(activity.binding.hasPendingBindings());
  }

  @Test
  public void dragFromLeftEdgePastThresholdFinishes() {
    RulesActivity activity = Robolectric.buildActivity(RulesActivity.class).setup().get();
    View root = activity.binding.getRoot();
    // The root has a real width after setup, and the drag distances are fractions of it.
    int width = root.getWidth();
    assertTrue(width > 0);
    drag(root, 2, width * 0.2f); // short of the threshold: content springs back
    assertFalse(activity.isFinishing());
    assertEquals(0f, activity.binding.rulesLayout.getTranslationX(), 0f);
    drag(root, width * 0.5f, width * 0.95f); // not from the edge
    assertFalse(activity.isFinishing());
    drag(root, 2, 122, 250); // from the edge, but 120 px across and 250 px down
    assertFalse(activity.isFinishing());
    // Together with the 0.2 case, this puts the finish threshold between roughly 20% and 60% of
    // the width.
    drag(root, 2, width * 0.6f);
    assertTrue(activity.isFinishing());
  }

  @Test
  public void disabledSwipeBackDoesNotFinish() {
    RulesActivity activity = Robolectric.buildActivity(NoSwipeRulesActivity.class).setup().get();
    View root = activity.binding.getRoot();
    drag(root, 2, root.getWidth() * 0.9f);
    assertFalse(activity.isFinishing());
  }

  private static void drag(View root, float fromX, float toX) {
    drag(root, fromX, toX, 0);
  }

  private static void drag(View root, float fromX, float toX, float down) {
    // Every event shares downTime t. Event times step by 10 ms, and the up arrives at t + 60.
    long t = SystemClock.uptimeMillis();
    float y = root.getHeight() / 2f;
    root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
    for (int i = 1; i <= 4; i++) {
      // For example, fromX 2 and toX 122 give moves at x = 32, 62, 92 and 122. With down = 250, y
      // grows by 62.5 at each step.
      float x = fromX + (toX - fromX) * i / 4;
      root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + down * i / 4, 0));
    }
    // The up is sent at the gesture's final point, including the full downward offset.
    root.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, toX, y + down, 0));
    ShadowLooper.idleMainLooper();
  }
}
