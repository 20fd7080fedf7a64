/*
 * Data-binding mapper for a module with no layouts of its own. Both layout tables are empty, so
 * getDataBinder returns null and getLayoutId returns 0 for every input. Its working parts are
 * convertBrIdToString, which maps the BR ids 0 to 10 back to their names, and collectDependencies,
 * which lists four mappers from other modules for the framework to use as well.
 */
package com.youdao.xbkcommon;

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
  /**
   * Empty, so get returns its default of 0 for any layout id, and the tag checks below are never
   * reached.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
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
    if (tag == null) {
      return 0;
    }
    // The map is empty, so any non-null tag also yields 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for ids not in the table, such as 11.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 4 matches the four mappers added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.youdao.keuirepos.DataBinderMapperImpl());
    result.add(new com.youdao.ydphotoupload.DataBinderMapperImpl());
    result.add(new com.youdao.ydplayerview.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Sized for the eleven names put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(11);

    static {
      // Ids here follow the same order as BR, for example 1 is check_box here and
      // check_box in BR.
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

  /**
   * Never filled, which is why getLayoutId finds no tag.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
  }
}
