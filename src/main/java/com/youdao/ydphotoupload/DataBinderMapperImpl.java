package com.youdao.ydphotoupload;

import android.util.SparseArray;
import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import java.util.ArrayList;
import java.util.List;

/**
 * The data binding mapper of this library, which has no binding layouts: it binds nothing and
 * only names the BR ids of its BR class for the app's merged mapper.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(11);

    static {
      sKeys.put(BR._all, "_all");
      sKeys.put(BR.check_box, "check_box");
      sKeys.put(BR.controllerVisible, "controllerVisible");
      sKeys.put(BR.hasKeys, "hasKeys");
      sKeys.put(BR.hasLines, "hasLines");
      sKeys.put(BR.isFullScreenShow, "isFullScreenShow");
      sKeys.put(BR.isLive, "isLive");
      sKeys.put(BR.isShowSpeed, "isShowSpeed");
      sKeys.put(BR.land, "land");
      sKeys.put(BR.linesGuideShow, "linesGuideShow");
      sKeys.put(BR.typeProgress, "typeProgress");
    }
  }
}
