// Stand-in for me.majiajie.pagerbottomtabstrip.PageNavigationView (PagerBottomTabStrip, not
// served here): a bottom bar of equal-width items, each an icon over a title; the checked item
// shows its checked icon and the checked colour. material() gives the builder, build() the
// NavigationController.
package me.majiajie.pagerbottomtabstrip;

import android.animation.LayoutTransition;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class PageNavigationView extends FrameLayout {

  public PageNavigationView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public MaterialBuilder material() {
    return new MaterialBuilder();
  }

  public class MaterialBuilder {
    private final List<int[]> icons = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    private int defaultColor = 0x56000000;
    private boolean tintIcon = true;
    private boolean animateLayoutChanges;

    /** An item with its unchecked and checked icons and its title. */
    public MaterialBuilder addItem(int drawable, int checkedDrawable, String title) {
      icons.add(new int[] {drawable, checkedDrawable});
      titles.add(title);
      return this;
    }

    /** The colour of unchecked titles (and icons, unless dontTintIcon). */
    public MaterialBuilder setDefaultColor(int color) {
      defaultColor = color;
      return this;
    }

    /** Shows the icons in their own colours. */
    public MaterialBuilder dontTintIcon() {
      tintIcon = false;
      return this;
    }

    /** Animates the bar's layout changes. */
    public MaterialBuilder enableAnimateLayoutChanges() {
      animateLayoutChanges = true;
      return this;
    }

    public NavigationController build() {
      int checkedColor = resolveCheckedColor();
      LinearLayout bar = new LinearLayout(getContext());
      bar.setOrientation(LinearLayout.HORIZONTAL);
      if (animateLayoutChanges) {
        bar.setLayoutTransition(new LayoutTransition());
      }
      List<ItemView> items = new ArrayList<>();
      for (int i = 0; i < titles.size(); i++) {
        ItemView item = new ItemView(getContext(), icons.get(i)[0], icons.get(i)[1], titles.get(i),
            defaultColor, checkedColor, tintIcon);
        bar.addView(item, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        items.add(item);
      }
      removeAllViews();
      addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
      return new NavigationController(items);
    }

    private int resolveCheckedColor() {
      TypedArray a = getContext().obtainStyledAttributes(new int[] {android.R.attr.colorAccent});
      int color = a.getColor(0, 0xFF009688);
      a.recycle();
      return color;
    }
  }

  /** One item of the bar: icon over title. */
  static class ItemView extends LinearLayout {
    private final ImageView iconView;
    private final TextView titleView;
    private final int icon;
    private final int checkedIcon;
    private final int defaultColor;
    private final int checkedColor;
    private final boolean tintIcon;

    ItemView(Context context, int icon, int checkedIcon, String title, int defaultColor,
        int checkedColor, boolean tintIcon) {
      super(context);
      this.icon = icon;
      this.checkedIcon = checkedIcon;
      this.defaultColor = defaultColor;
      this.checkedColor = checkedColor;
      this.tintIcon = tintIcon;
      setOrientation(VERTICAL);
      setGravity(Gravity.CENTER);
      iconView = new ImageView(context);
      titleView = new TextView(context);
      titleView.setText(title);
      titleView.setGravity(Gravity.CENTER);
      titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
      addView(iconView);
      addView(titleView);
      setChecked(false);
    }

    void setChecked(boolean checked) {
      int color = checked ? checkedColor : defaultColor;
      iconView.setImageResource(checked ? checkedIcon : icon);
      if (tintIcon) {
        iconView.setColorFilter(color, PorterDuff.Mode.SRC_IN);
      }
      titleView.setTextColor(color);
      setSelected(checked);
    }
  }
}
