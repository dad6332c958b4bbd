/*
 * Data binding mapper for this module's six layouts. INTERNAL_LAYOUT_ID_LOOKUP turns a layout
 * resource id into a small local code. The root view's tag is then checked against the expected
 * layout tag before the matching binding class is built. Ids not in the table give null so that
 * other mappers can answer. getLayoutId maps a tag back to its resource id, convertBrIdToString
 * maps variable ids to names, and collectDependencies returns the library and module mappers this
 * one builds on.
 */
package com.quavovik.shop;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quavovik.shop.databinding.ActivityWebH5BindingImpl;
import com.quavovik.shop.databinding.ActivityWebX5BindingImpl;
import com.quavovik.shop.databinding.FragmentModelH5BindingImpl;
import com.quavovik.shop.databinding.FragmentModelX5BindingImpl;
import com.quavovik.shop.databinding.ShopActivityShopBindingImpl;
import com.quavovik.shop.databinding.ShopActivityWebBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's data-bound layouts to their binding classes; lookups for layouts of other
 * modules are left to the mappers listed in collectDependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means the
   * layout is not from this module.
   */
  private static final int LAYOUT_ACTIVITYWEBH5 = 1;
  private static final int LAYOUT_ACTIVITYWEBX5 = 2;
  private static final int LAYOUT_FRAGMENTMODELH5 = 3;
  private static final int LAYOUT_FRAGMENTMODELX5 = 4;
  private static final int LAYOUT_SHOPACTIVITYSHOP = 5;
  private static final int LAYOUT_SHOPACTIVITYWEB = 6;

  /**
   * Keyed by layout resource id, with the local code as value; the capacity is the six layouts.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_web_h5, LAYOUT_ACTIVITYWEBH5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_web_x5, LAYOUT_ACTIVITYWEBX5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_model_h5, LAYOUT_FRAGMENTMODELH5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_model_x5, LAYOUT_FRAGMENTMODELX5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shop_activity_shop, LAYOUT_SHOPACTIVITYSHOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shop_activity_web, LAYOUT_SHOPACTIVITYWEB);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // R.layout.shop_activity_web gives 6 and reaches the last case; a layout from another module
    // gives 0 and ends at the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // The matching below relies on the tag the layout carries at inflation, so a view without
        // one cannot be bound.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYWEBH5: {
          // Only this exact tag passes; any other tag means the view came from a different layout,
          // and IllegalArgumentException is thrown.
          if ("layout/activity_web_h5_0".equals(tag)) {
            return new ActivityWebH5BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_web_h5 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEBX5: {
          if ("layout/activity_web_x5_0".equals(tag)) {
            return new ActivityWebX5BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_web_x5 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMODELH5: {
          if ("layout/fragment_model_h5_0".equals(tag)) {
            return new FragmentModelH5BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_model_h5 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMODELX5: {
          if ("layout/fragment_model_x5_0".equals(tag)) {
            return new FragmentModelX5BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_model_x5 is invalid. Received: " + tag);
        }
        case  LAYOUT_SHOPACTIVITYSHOP: {
          if ("layout/shop_activity_shop_0".equals(tag)) {
            return new ShopActivityShopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for shop_activity_shop is invalid. Received: " + tag);
        }
        case  LAYOUT_SHOPACTIVITYWEB: {
          if ("layout/shop_activity_web_0".equals(tag)) {
            return new ShopActivityWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for shop_activity_web is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Handles layouts with several roots. A null or empty array gives null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // For a known layout the first root must carry a tag. After that check the method returns
      // null for every layout.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The tag "layout/shop_activity_web_0" gives R.layout.shop_activity_web; unknown tags give 0,
    // the same miss value as the lookup table.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 ("_all") is known; any other id gives null from SparseArray.get.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity matches the four dependency mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.quavovik.base.DataBinderMapperImpl());
    result.add(new com.quavovik.common.DataBinderMapperImpl());
    return result;
  }

  /**
   * Variable names by id, used by convertBrIdToString.
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Layout tags mapped back to resource ids, the reverse of the tag check in getDataBinder.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

    static {
      sKeys.put("layout/activity_web_h5_0", R.layout.activity_web_h5);
      sKeys.put("layout/activity_web_x5_0", R.layout.activity_web_x5);
      sKeys.put("layout/fragment_model_h5_0", R.layout.fragment_model_h5);
      sKeys.put("layout/fragment_model_x5_0", R.layout.fragment_model_x5);
      sKeys.put("layout/shop_activity_shop_0", R.layout.shop_activity_shop);
      sKeys.put("layout/shop_activity_web_0", R.layout.shop_activity_web);
    }
  }
}
