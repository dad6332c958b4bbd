/*
 * Data binding mapper for this module, which declares no binding layouts of its own. Every lookup
 * here finds nothing: layout ids resolve to 0 and getDataBinder returns null. The data binding
 * runtime therefore relies on the mappers from collectDependencies. The only binding id known
 * locally is 0, named "_all".
 */
package com.quavovik.common;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    public static final SparseIntArray requireTagIds;
    static  {
        // The map is empty, so get() returns the default 0 for every layout id and neither
        // getDataBinder overload ever throws.
        requireTagIds = new SparseIntArray(0);
    }
    public static class LayoutIds {
        public static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(0);
    }
    public static class BrIds {
        public static final SparseArray<String> brNames = new SparseArray<String>(1);
        static {
            // Id 0 is the reserved binding id, meaning all properties of the bound object.
            brNames.put(0, "_all");
        }
    }
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Lists the mappers of the base adapters library, the adapter library and the base module,
        // which hold the actual bindings.
        ArrayList<DataBinderMapper> dependencies = new ArrayList<DataBinderMapper>(3);
        dependencies.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        dependencies.add(new com.chad.library.DataBinderMapperImpl());
        dependencies.add(new com.quavovik.base.DataBinderMapperImpl());
        return dependencies;
    }
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // SparseIntArray.get returns 0 for an absent key, so a layout needs a value above 0 to
        // require a tag.
        if (requireTagIds.get(layoutId) > 0) {
            if (view.getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        } else {
            return null;
        }
        return null;
    }
    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = LayoutIds.layoutIds.get(tag);
        // An unknown tag maps to 0, meaning no layout here.
        return tmpVal == null ? 0 : tmpVal;
    }
    @Override
    public String convertBrIdToString(int localId) {
        // An unknown id gives null, because SparseArray.get returns null for absent keys.
        String tmpVal = BrIds.brNames.get(localId);
        return tmpVal;
    }
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // A null or empty array returns early, so views[0] below is always present.
        if(views == null || views.length == 0) {
            return null;
        }
        if (requireTagIds.get(layoutId) > 0) {
            if (views[0].getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }
}
