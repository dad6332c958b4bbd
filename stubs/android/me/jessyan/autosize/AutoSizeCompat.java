// Stand-in for me.jessyan.autosize.AutoSizeCompat (AndroidAutoSize, not served here):
// autoConvertDensity rescales the given resources' display metrics so that the screen is
// sizeInDp wide (or high), the font scale of the system kept.
package me.jessyan.autosize;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class AutoSizeCompat {

  private AutoSizeCompat() {
  }

  public static void autoConvertDensity(Resources resources, float sizeInDp,
      boolean isBaseOnWidth) {
    DisplayMetrics system = Resources.getSystem().getDisplayMetrics();
    DisplayMetrics metrics = resources.getDisplayMetrics();
    int screenSize = isBaseOnWidth ? metrics.widthPixels : metrics.heightPixels;
    float targetDensity = screenSize * 1.0f / sizeInDp;
    float targetScaledDensity = targetDensity * (system.scaledDensity / system.density);
    metrics.density = targetDensity;
    metrics.densityDpi = (int) (targetDensity * DisplayMetrics.DENSITY_DEFAULT);
    metrics.scaledDensity = targetScaledDensity;
  }
}
