/*
 * Resolves which generated binding class to create for an inflated layout of this module.
 * getDataBinder turns an Android layout resource id into a small local constant through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then checks the root view's tag against the expected
 * layout/<name>_0 form before constructing the binding. getLayoutId runs the other way, from tag
 * to resource id, and convertBrIdToString turns BR property ids back into names. Mappers for
 * libraries this module depends on are supplied through collectDependencies.
 */
package com.youdao.ydplayerview;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.youdao.ydplayerview.databinding.ActivitySimpleVideoBindingImpl;
import com.youdao.ydplayerview.databinding.MediacontrollerBindingImpl;
import com.youdao.ydplayerview.databinding.ViewYdplayerBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    private static final int LAYOUT_ACTIVITYSIMPLEVIDEO = 1;

    private static final int LAYOUT_MEDIACONTROLLER = 2;

    private static final int LAYOUT_VIEWYDPLAYER = 3;

    /**
     * Maps layout resource ids to the local constants above. SparseIntArray returns 0 for an
     * unknown id, which is why the constants start at 1.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_simple_video, LAYOUT_ACTIVITYSIMPLEVIDEO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mediacontroller, LAYOUT_MEDIACONTROLLER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_ydplayer, LAYOUT_VIEWYDPLAYER);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int
            layoutId) {
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // Zero means the layout is not one of this module's three, so null is returned.
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case LAYOUT_ACTIVITYSIMPLEVIDEO: {
                    // The root view's tag confirms which layout the view was inflated from. Any
                    // other tag is rejected instead of being bound to the wrong class.
                    if ("layout/activity_simple_video_0".equals(tag)) {
                        return new ActivitySimpleVideoBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_simple_video is invalid. Received: " + tag);
                }
                case LAYOUT_MEDIACONTROLLER: {
                    if ("layout/mediacontroller_0".equals(tag)) {
                        return new MediacontrollerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for mediacontroller is invalid. Received: " + tag);
                }
                case LAYOUT_VIEWYDPLAYER: {
                    if ("layout/view_ydplayer_0".equals(tag)) {
                        return new ViewYdplayerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_ydplayer is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    /**
     * Overload for layouts inflated into several root views. None of this module's layouts is
     * handled this way, so it only checks that a known layout's first view is tagged and then
     * returns null.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int
            layoutId) {
        if (views == null || views.length == 0) {
            return null;
        }
        if (INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0) {
            if (views[0].getTag() == null) {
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
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * The BR id-to-name table lives in a nested class, so it is built only on first use. Its
     * entries must match the BR constants one for one.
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
     * Tag-to-layout-id table used by getLayoutId; it mirrors the tags checked in getDataBinder.
     */
    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

        static {
            sKeys.put("layout/activity_simple_video_0", R.layout.activity_simple_video);
            sKeys.put("layout/mediacontroller_0", R.layout.mediacontroller);
            sKeys.put("layout/view_ydplayer_0", R.layout.view_ydplayer);
        }
    }
}
