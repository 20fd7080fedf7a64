/*
 * Resolves data binding objects for five layouts of this module and turns bindable property IDs
 * back into names. A framework layout ID is first narrowed to a small local code through
 * INTERNAL_LAYOUT_ID_LOOKUP. The root view's tag is then checked against the expected
 * "layout/<name>_0" string before the matching binding class is built. Layouts missing from the
 * table yield null, and collectDependencies lists the other modules' mappers. The two nested
 * lookup holders are filled only when first touched, because a nested class initializes on first
 * use.
 */
package com.youdao.uclass.assistant;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.youdao.uclass.assistant.databinding.ViewDevCheckBoxBindingImpl;
import com.youdao.uclass.assistant.databinding.ViewDevInputTextBindingImpl;
import com.youdao.uclass.assistant.databinding.ViewDevRadioGroupBindingImpl;
import com.youdao.uclass.assistant.databinding.ViewDevSimpleButtonBindingImpl;
import com.youdao.uclass.assistant.databinding.ViewDevSimpleTextBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 is kept to
   * mean a layout this mapper does not know.
   */
  private static final int LAYOUT_VIEWDEVCHECKBOX = 1;

  private static final int LAYOUT_VIEWDEVINPUTTEXT = 2;

  private static final int LAYOUT_VIEWDEVRADIOGROUP = 3;

  private static final int LAYOUT_VIEWDEVSIMPLEBUTTON = 4;

  private static final int LAYOUT_VIEWDEVSIMPLETEXT = 5;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_dev_check_box, LAYOUT_VIEWDEVCHECKBOX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_dev_input_text, LAYOUT_VIEWDEVINPUTTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_dev_radio_group, LAYOUT_VIEWDEVRADIOGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_dev_simple_button, LAYOUT_VIEWDEVSIMPLEBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_dev_simple_text, LAYOUT_VIEWDEVSIMPLETEXT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: an unknown layout ID gives 0, skips the block and returns null;
    // R.layout.view_dev_check_box gives 1 and reaches the check box case.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A null tag fails fast with a RuntimeException instead of falling through to null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_VIEWDEVCHECKBOX: {
          // Only the exact tag string is accepted; any other tag, such as one belonging to a
          // different layout, raises IllegalArgumentException naming the received tag.
          if ("layout/view_dev_check_box_0".equals(tag)) {
            return new ViewDevCheckBoxBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_dev_check_box is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWDEVINPUTTEXT: {
          if ("layout/view_dev_input_text_0".equals(tag)) {
            return new ViewDevInputTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_dev_input_text is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWDEVRADIOGROUP: {
          if ("layout/view_dev_radio_group_0".equals(tag)) {
            return new ViewDevRadioGroupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_dev_radio_group is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWDEVSIMPLEBUTTON: {
          if ("layout/view_dev_simple_button_0".equals(tag)) {
            return new ViewDevSimpleButtonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_dev_simple_button is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWDEVSIMPLETEXT: {
          if ("layout/view_dev_simple_text_0".equals(tag)) {
            return new ViewDevSimpleTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_dev_simple_text is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout IDs outside the lookup table.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays return null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // For a known layout only the first view's tag is checked for null; no binding is built on
      // this path, so every call that does not throw returns null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same result as an unknown tag, so callers cannot tell the two
    // apart.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for IDs outside 0 to 10, so an unknown BR ID yields null rather
    // than throwing.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 8 matches the eight mappers added below; each call creates new mapper instances.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(8);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.youdao.keuirepos.DataBinderMapperImpl());
    result.add(new com.youdao.uclass.account.DataBinderMapperImpl());
    result.add(new com.youdao.uclass.classes.DataBinderMapperImpl());
    result.add(new com.youdao.uclass.common.DataBinderMapperImpl());
    result.add(new com.youdao.xbkcommon.DataBinderMapperImpl());
    result.add(new com.youdao.ydphotoupload.DataBinderMapperImpl());
    result.add(new com.youdao.ydplayerview.DataBinderMapperImpl());
    return result;
  }

  /**
   * Keys and strings here must mirror BR's constants, or convertBrIdToString reports wrong or null
   * names.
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
   * Reverse of the tag checks in getDataBinder; each key must equal the string tested there so
   * getLayoutId and getDataBinder agree.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      sKeys.put("layout/view_dev_check_box_0", R.layout.view_dev_check_box);
      sKeys.put("layout/view_dev_input_text_0", R.layout.view_dev_input_text);
      sKeys.put("layout/view_dev_radio_group_0", R.layout.view_dev_radio_group);
      sKeys.put("layout/view_dev_simple_button_0", R.layout.view_dev_simple_button);
      sKeys.put("layout/view_dev_simple_text_0", R.layout.view_dev_simple_text);
    }
  }
}
