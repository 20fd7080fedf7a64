/*
 * Maps layout ids and root-view tags to generated binding classes for the data-binding runtime.
 * Only activity_start is registered: INTERNAL_LAYOUT_ID_LOOKUP turns its resource id into a local
 * constant, then the view's tag is checked before ActivityStartBindingImpl is built. Unregistered
 * layouts yield null. getLayoutId and convertBrIdToString go the other way, from tag string to
 * layout id and from BR id to property name. collectDependencies lists the mappers of the library
 * base adapters and two other modules.
 */
package com.youdao.uclass;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.youdao.uclass.databinding.ActivityStartBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYSTART = 1;

  /**
   * Missing keys read back as 0, which the > 0 checks treat as an unregistered layout.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.youdao.uclass.R.layout.activity_start, LAYOUT_ACTIVITYSTART);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For example, any resource id other than activity_start reads back as 0 and the method
    // returns null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYSTART: {
          // The tag must be exactly this string; any other non-null tag throws.
          if("layout/activity_start_0".equals(tag)) {
            return new ActivityStartBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_start is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * No layout is registered for the multi-view case, so this returns null after checking the first
   * view's tag. It throws when that view has no tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag or an unknown tag both give 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // An id outside 0 to 10 returns null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.youdao.uclass.assistant.DataBinderMapperImpl());
    result.add(new com.youdao.uclass.common.DataBinderMapperImpl());
    return result;
  }

  /**
   * Ids 0 to 10 match the BR constants one for one.
   */
  private static class InnerBrLookup {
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

  /**
   * Inverse of the tag check in getDataBinder, from tag string to layout resource id.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/activity_start_0", com.youdao.uclass.R.layout.activity_start);
    }
  }
}
