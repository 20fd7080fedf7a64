/*
 * Concrete binding for the simple-video layout. It maps the view tree into a two-slot array, keeps
 * the root and the player, and tracks pending work in one dirty flag. With no variables or
 * observed fields, a binding pass only clears that flag.
 */
package com.youdao.ydplayerview.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.youdao.ydplayerview.R;

public class ActivitySimpleVideoBindingImpl extends ActivitySimpleVideoBinding {
    /** Slot 0 is the tagged root; the player is reached by its id in slot 1. */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.player_view, 1);
    }

    @NonNull
    private final android.widget.FrameLayout mboundView0;

    /**
     * All bits start set; the constructor's invalidateAll narrows this to the single bit this
     * layout uses.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivitySimpleVideoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's tree into an array of two slots, filling slot 1 from the id
        // table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private ActivitySimpleVideoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.youdao.ydplayerview.YDPlayerView) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // The root's layout tag is cleared, and setRootTag then marks the root as belonging to
        // this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // One bit is enough: with no variables there is nothing finer to track.
            mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings instead of running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // False for every id: this layout declares no variables, so setting one has no effect.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, matching the local field count of 0 passed to the superclass.
        return false;
    }

    /** The layout binds no expressions: a pass only clears the flags. */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
