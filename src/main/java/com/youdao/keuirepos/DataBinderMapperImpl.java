/*
 * Maps this library's eleven data-binding layouts to their binding classes in two steps. A
 * resource layout id becomes a local code, and that code, checked against the root view's tag,
 * picks the class to construct. The reverse direction turns a tag string back into a layout id.
 * collectDependencies hands the base adapters' mapper to the caller so that a merging mapper can
 * consult it as well. The tables are static and filled when their classes load, so lookups take no
 * lock.
 */
package com.youdao.keuirepos;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.youdao.keuirepos.databinding.KeDialogPermissionBindingImpl;
import com.youdao.keuirepos.databinding.KeViewNetFailBindingImpl;
import com.youdao.keuirepos.databinding.KeViewNetworkBindingImpl;
import com.youdao.keuirepos.databinding.KeViewNetworkInnerBindingImpl;
import com.youdao.keuirepos.databinding.NeoViewEmptyBindingImpl;
import com.youdao.keuirepos.databinding.ViewAgreementBindingImpl;
import com.youdao.keuirepos.databinding.ViewEmptyBindingImpl;
import com.youdao.keuirepos.databinding.ViewEmptyInnerBindingImpl;
import com.youdao.keuirepos.databinding.ViewEmptyOrNetErrorBindingImpl;
import com.youdao.keuirepos.databinding.ViewNetworkBindingImpl;
import com.youdao.keuirepos.databinding.ViewStarRatingBarBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every table here is keyed by R.layout ids or by tags. Adding a layout therefore needs a new
 * local code, a put in the id lookup, a case in the switch and a tag entry in InnerLayoutIdLookup.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes run from 1 to 11 in alphabetical order of layout name, and the switch cases rely
   * on each code being distinct.
   */
  private static final int LAYOUT_KEDIALOGPERMISSION = 1;

  private static final int LAYOUT_KEVIEWNETFAIL = 2;

  private static final int LAYOUT_KEVIEWNETWORK = 3;

  private static final int LAYOUT_KEVIEWNETWORKINNER = 4;

  private static final int LAYOUT_NEOVIEWEMPTY = 5;

  private static final int LAYOUT_VIEWAGREEMENT = 6;

  private static final int LAYOUT_VIEWEMPTY = 7;

  private static final int LAYOUT_VIEWEMPTYINNER = 8;

  private static final int LAYOUT_VIEWEMPTYORNETERROR = 9;

  private static final int LAYOUT_VIEWNETWORK = 10;

  private static final int LAYOUT_VIEWSTARRATINGBAR = 11;

  /**
   * Maps a resource layout id to a local code 1 to 11; SparseIntArray returns 0 for unknown ids, so
   * every local code must stay above 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(11);

  static {
    // Example: a layoutId equal to R.layout.ke_dialog_permission maps to code 1, which the switch
    // sends to the ke_dialog_permission tag check.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ke_dialog_permission, LAYOUT_KEDIALOGPERMISSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ke_view_net_fail, LAYOUT_KEVIEWNETFAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ke_view_network, LAYOUT_KEVIEWNETWORK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ke_view_network_inner, LAYOUT_KEVIEWNETWORKINNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.neo_view_empty, LAYOUT_NEOVIEWEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_agreement, LAYOUT_VIEWAGREEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_empty, LAYOUT_VIEWEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_empty_inner, LAYOUT_VIEWEMPTYINNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_empty_or_net_error, LAYOUT_VIEWEMPTYORNETERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_network, LAYOUT_VIEWNETWORK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_star_rating_bar, LAYOUT_VIEWSTARRATINGBAR);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unregistered layout gives 0, which fails the check below and makes the method return
    // null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view's tag carries the layout name with a "_0" suffix, and it alone decides which
      // binding class is built.
      final Object tag = view.getTag();
      // Every registered layout must have a tag. An untagged root throws instead of returning
      // null, which keeps a bad view distinct from an unknown layout.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case either returns a binding or throws. Falling out of the switch would need a code
      // with no case, and none of the put calls produce one.
      switch(localizedLayoutId) {
        case  LAYOUT_KEDIALOGPERMISSION: {
          // equals is called on the literal, so a tag that is not a String simply fails the match
          // and reaches the throw.
          if ("layout/ke_dialog_permission_0".equals(tag)) {
            return new KeDialogPermissionBindingImpl(component, view);
          }
          // A wrong tag on a known layout throws IllegalArgumentException, naming the layout and
          // the tag received.
          throw new IllegalArgumentException("The tag for ke_dialog_permission is invalid. Received: " + tag);
        }
        case  LAYOUT_KEVIEWNETFAIL: {
          if ("layout/ke_view_net_fail_0".equals(tag)) {
            return new KeViewNetFailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ke_view_net_fail is invalid. Received: " + tag);
        }
        case  LAYOUT_KEVIEWNETWORK: {
          if ("layout/ke_view_network_0".equals(tag)) {
            return new KeViewNetworkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ke_view_network is invalid. Received: " + tag);
        }
        case  LAYOUT_KEVIEWNETWORKINNER: {
          // ke_view_network_inner is a layout separate from ke_view_network, with its own code 4
          // and its own tag. The names share a prefix but never match each other's tag.
          if ("layout/ke_view_network_inner_0".equals(tag)) {
            return new KeViewNetworkInnerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ke_view_network_inner is invalid. Received: " + tag);
        }
        case  LAYOUT_NEOVIEWEMPTY: {
          if ("layout/neo_view_empty_0".equals(tag)) {
            return new NeoViewEmptyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for neo_view_empty is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWAGREEMENT: {
          if ("layout/view_agreement_0".equals(tag)) {
            return new ViewAgreementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_agreement is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWEMPTY: {
          // view_empty, view_empty_inner and view_empty_or_net_error are three separate layouts.
          // Comparing the whole tag keeps view_empty_0 from matching the longer names.
          if ("layout/view_empty_0".equals(tag)) {
            return new ViewEmptyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_empty is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWEMPTYINNER: {
          if ("layout/view_empty_inner_0".equals(tag)) {
            return new ViewEmptyInnerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_empty_inner is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWEMPTYORNETERROR: {
          if ("layout/view_empty_or_net_error_0".equals(tag)) {
            return new ViewEmptyOrNetErrorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_empty_or_net_error is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWNETWORK: {
          if ("layout/view_network_0".equals(tag)) {
            return new ViewNetworkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_network is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWSTARRATINGBAR: {
          if ("layout/view_star_rating_bar_0".equals(tag)) {
            return new ViewStarRatingBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_star_rating_bar is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    // No layout here is built from several root views, so a valid layout with a tagged first view
    // still returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only a registered layout checks the first view's tag. An untagged first view therefore
    // throws for known layouts and returns null for unknown ones.
    if(localizedLayoutId > 0) {
      // Only views[0] is checked; the other views in the array are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same value as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/view_network_0" gives R.layout.view_network. A tag without the "_0" suffix,
    // or with another prefix, gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing happens only after the null check, so a missing key never throws.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for an id not in the table.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    // Example: 0 gives "_all" and 1 gives null.
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // This library's layouts use only the base adapters.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A new base mapper is created on every call, and the list always holds exactly one entry.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holding the table in a nested class delays filling it until convertBrIdToString first reads
   * it.
   */
  private static class InnerBrLookup {
    /**
     * No layout here declares a variable, so only the "_all" key exists.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Kept in its own nested class, this map is built on the first getLayoutId call, not when the
   * mapper class loads.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The reverse of the tag check in getDataBinder; these strings must match the tags tested
     * there exactly.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(11);

    static {
      // Example: the layout view_empty gives the key "layout/view_empty_0", and every key follows
      // this pattern.
      sKeys.put("layout/ke_dialog_permission_0", R.layout.ke_dialog_permission);
      sKeys.put("layout/ke_view_net_fail_0", R.layout.ke_view_net_fail);
      sKeys.put("layout/ke_view_network_0", R.layout.ke_view_network);
      sKeys.put("layout/ke_view_network_inner_0", R.layout.ke_view_network_inner);
      sKeys.put("layout/neo_view_empty_0", R.layout.neo_view_empty);
      sKeys.put("layout/view_agreement_0", R.layout.view_agreement);
      sKeys.put("layout/view_empty_0", R.layout.view_empty);
      sKeys.put("layout/view_empty_inner_0", R.layout.view_empty_inner);
      sKeys.put("layout/view_empty_or_net_error_0", R.layout.view_empty_or_net_error);
      sKeys.put("layout/view_network_0", R.layout.view_network);
      sKeys.put("layout/view_star_rating_bar_0", R.layout.view_star_rating_bar);
    }
  }
}
