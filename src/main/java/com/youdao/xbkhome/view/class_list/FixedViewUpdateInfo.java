/*
 * Holds one fixed-view change that cannot be modified after creation: an add or remove action
 * code, the view it applies to, and an optional index. Because the index is a boxed Integer, it
 * may be null.
 */
package com.youdao.xbkhome.view.class_list;

import android.view.View;

public class FixedViewUpdateInfo {
    static final int ACTION_ADD = 0;
    static final int ACTION_REMOVE = 1;

    private final int action;
    private final View view;
    private final Integer index;

    FixedViewUpdateInfo(int action, View view, Integer index) {
        this.action = action;
        this.view = view;
        this.index = index;
    }

    int getAction() {
        return action;
    }

    View getView() {
        return view;
    }

    Integer getIndex() {
        return index;
    }
}
