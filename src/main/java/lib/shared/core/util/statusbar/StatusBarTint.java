/*
 * Colours an activity's status bar with a color darkened by an overlay strength. It enables system
 * bar drawing and sets an opaque blended color computed from the two values.
 */
package lib.shared.core.util.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorInt;
import androidx.annotation.IntRange;

/**
 * 状态栏着色
 */
public final class StatusBarTint {

  private StatusBarTint() {
  }

  /**
   * 设置状态栏颜色，statusBarAlpha 为叠加在颜色上的黑色透明度(0~255，0为原色)
   */
  public static void setColor(Activity activity, @ColorInt int color,
      @IntRange(from = 0x0, to = 0xFF) int statusBarAlpha) {
    Window window = activity.getWindow();
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    // Translucent status has to be cleared and bar backgrounds enabled, or setStatusBarColor has
    // no visible effect.
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    window.setStatusBarColor(calculateStatusColor(color, statusBarAlpha));
  }

  private static int calculateStatusColor(@ColorInt int color, int alpha) {
    if (alpha == 0) {
      return color;
    }
    // Each channel is scaled by 1 - alpha/255 and rounded: red 200 with alpha 51 gives a = 0.8 and
    // red 160, while alpha 255 gives black.
    float a = 1 - alpha / 255f;
    int red = (int) (Color.red(color) * a + 0.5);
    int green = (int) (Color.green(color) * a + 0.5);
    int blue = (int) (Color.blue(color) * a + 0.5);
    return Color.argb(0xff, red, green, blue);
  }
}
