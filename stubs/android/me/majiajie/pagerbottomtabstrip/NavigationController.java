// Stand-in for me.majiajie.pagerbottomtabstrip.NavigationController (PagerBottomTabStrip, not
// served here): the built bottom bar's items; a click on an item selects it and tells the
// listeners (onSelected with the old index, or onRepeat when it already was selected).
package me.majiajie.pagerbottomtabstrip;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import me.majiajie.pagerbottomtabstrip.listener.OnTabItemSelectedListener;

public class NavigationController {
  private final List<PageNavigationView.ItemView> items;
  private final List<OnTabItemSelectedListener> listeners = new ArrayList<>();
  private int selected = -1;

  NavigationController(List<PageNavigationView.ItemView> items) {
    this.items = items;
    for (int i = 0; i < items.size(); i++) {
      final int index = i;
      items.get(i).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          select(index);
        }
      });
    }
    if (!items.isEmpty()) {
      select(0);
    }
  }

  public void addTabItemSelectedListener(OnTabItemSelectedListener listener) {
    listeners.add(listener);
  }

  private void select(int index) {
    int old = selected;
    if (index == old) {
      for (OnTabItemSelectedListener listener : listeners) {
        listener.onRepeat(index);
      }
      return;
    }
    selected = index;
    for (int i = 0; i < items.size(); i++) {
      items.get(i).setChecked(i == index);
    }
    for (OnTabItemSelectedListener listener : listeners) {
      listener.onSelected(index, old);
    }
  }
}
