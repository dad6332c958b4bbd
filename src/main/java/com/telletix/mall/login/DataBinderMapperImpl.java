/*
 * Turns a layout resource id into the matching generated binding for one of three login layouts,
 * after checking the root view's tag. Layout ids are first shrunk to small local numbers through
 * INTERNAL_LAYOUT_ID_LOOKUP, and a switch on that number picks the binding class. Tag strings map
 * back to layout ids through InnerLayoutIdLookup, and variable ids map to names through
 * InnerBrLookup.
 */
package com.telletix.mall.login;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telletix.mall.login.databinding.LoginActivityBindPhoneBindingImpl;
import com.telletix.mall.login.databinding.LoginActivityRulesBindingImpl;
import com.telletix.mall.login.databinding.LoginActivityVerificationBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's data-bound layouts to their binding classes; lookups for layouts of other
 * modules are left to the mappers listed in collectDependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means
   * the layout is not one of these three.
   */
  private static final int LAYOUT_LOGINACTIVITYBINDPHONE = 1;
  private static final int LAYOUT_LOGINACTIVITYRULES = 2;
  private static final int LAYOUT_LOGINACTIVITYVERIFICATION = 3;

  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_activity_bind_phone, LAYOUT_LOGINACTIVITYBINDPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_activity_rules, LAYOUT_LOGINACTIVITYRULES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_activity_verification, LAYOUT_LOGINACTIVITYVERIFICATION);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: the bind-phone layout id yields 1 and enters the switch, while an id from another
    // module yields 0, skips the block and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A tag is required to confirm which layout variant the view came from; when the tag is
      // missing this throws instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_LOGINACTIVITYBINDPHONE: {
          // The tag must equal the layout path with suffix _0 exactly. A known layout id with any
          // other tag throws rather than falling through to null.
          if ("layout/login_activity_bind_phone_0".equals(tag)) {
            return new LoginActivityBindPhoneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for login_activity_bind_phone is invalid. Received: " + tag);
        }
        case  LAYOUT_LOGINACTIVITYRULES: {
          if ("layout/login_activity_rules_0".equals(tag)) {
            return new LoginActivityRulesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for login_activity_rules is invalid. Received: " + tag);
        }
        case  LAYOUT_LOGINACTIVITYVERIFICATION: {
          if ("layout/login_activity_verification_0".equals(tag)) {
            return new LoginActivityVerificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for login_activity_verification is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array gives null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For these layouts only the first view's tag is checked; no binding is built from a view
    // array, so the method returns null even when the tag is present.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same value an unknown tag gives below.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is registered, so any other id gives null from the sparse array.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 4 matches the four mappers added: the base adapters library first, then mappers
    // from other packages, including the base and common modules.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.quavovik.base.DataBinderMapperImpl());
    result.add(new com.quavovik.common.DataBinderMapperImpl());
    return result;
  }

  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Id 0 is the catch-all _all entry and the only variable name this mapper knows.
      sKeys.put(0, "_all");
    }
  }

  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      // Keys are the same tag strings getDataBinder compares against, so a tag read from a root
      // view turns back into its layout id.
      sKeys.put("layout/login_activity_bind_phone_0", R.layout.login_activity_bind_phone);
      sKeys.put("layout/login_activity_rules_0", R.layout.login_activity_rules);
      sKeys.put("layout/login_activity_verification_0", R.layout.login_activity_verification);
    }
  }
}
