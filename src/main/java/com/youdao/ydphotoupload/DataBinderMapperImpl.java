/*
 * Data-binding mapper for this module: it creates no bindings of its own, only turns BR variable
 * ids into names, and lists the base-adapters mapper as its one dependency.
 */
package com.youdao.ydphotoupload;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * This module has no data-binding layouts, so it binds nothing itself; it only knows the BR names.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Null for every layout id: no layout is bound by this mapper.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // 0 for every tag, meaning no layout is known here by tag.
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get gives null for an id missing from the table, for example 11 or -1.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The dependency list names the base-adapters mapper, so its bindings stay reachable through
    // this one.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Id 0 is "_all" and ids 1 to 10 are the variable names in sorted order; the capacity of 11
     * matches the entry count.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(11);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "check_box");
      sKeys.put(2, "controllerVisible");
      sKeys.put(3, "hasKeys");
      sKeys.put(4, "hasLines");
      sKeys.put(5, "isFullScreenShow");
      sKeys.put(6, "isLive");
      sKeys.put(7, "isShowSpeed");
      sKeys.put(8, "land");
      sKeys.put(9, "linesGuideShow");
      sKeys.put(10, "typeProgress");
    }
  }
}
