// Stand-in for me.majiajie.pagerbottomtabstrip.listener.OnTabItemSelectedListener
// (PagerBottomTabStrip, not served here): hears a tab being selected or selected again.
package me.majiajie.pagerbottomtabstrip.listener;

public interface OnTabItemSelectedListener {
  void onSelected(int index, int old);

  void onRepeat(int index);
}
