/*
 * Pager adapter that serves pages from the public fragments list, which callers or subclasses must
 * fill. A null or empty list gives zero pages.
 */
package com.quavovik.base.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager 适配器基类
 */

public class BasePageAdapter extends FragmentPagerAdapter {

  public List<Fragment> fragments;

  @Override
  public int getCount() {
    return fragments!=null&&fragments.size()>0?fragments.size():0;
  }

  @Override
  @NonNull
  public Fragment getItem(int position) {
    // Only positions below getCount are requested, so the list is non-empty whenever this runs.
    return fragments!=null&&fragments.size()>0?fragments.get(position):null;
  }

  protected BasePageAdapter(@NonNull FragmentManager fm) {
    super(fm);
  }
}
