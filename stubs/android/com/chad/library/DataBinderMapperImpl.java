// Stand-in for com.chad.library.DataBinderMapperImpl (the data-binding mapper of the
// BaseRecyclerViewAdapterHelper library, not served here): the library has no bound layouts, so
// it maps nothing; its dependency is the adapters library's mapper.
package com.chad.library;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.Collections;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    return Collections.singletonList(
        new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
  }
}
