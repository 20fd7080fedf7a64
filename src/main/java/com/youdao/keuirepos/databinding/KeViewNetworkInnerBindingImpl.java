/*
 * Concrete binding for ke_view_network_inner. It gathers the root and its two identified children
 * through one mapBindings call and passes the children to the abstract parent. It then stores
 * itself on the root view with setRootTag. Because no variable or observed field takes part, a
 * binding pass only zeroes mDirtyFlags. Reads and writes of that flag in invalidateAll,
 * hasPendingBindings and executeBindings are synchronized on this instance.
 */
package com.youdao.keuirepos.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.youdao.keuirepos.R;
import com.youdao.keuirepos.neterror.KELoadingView;
import com.youdao.keuirepos.neterror.KENetFailView;

public class KeViewNetworkInnerBindingImpl extends KeViewNetworkInnerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no includes. Each id put into sViewsWithIds names the array slot its view
        // lands in.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.nfv_net_fail, 1);
        sViewsWithIds.put(R.id.lv_loading, 2);
    }
    @NonNull
    private final FrameLayout mboundView0;

    public KeViewNetworkInnerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 3 slots: slot 0 is the root container, slot 1 is nfv_net_fail and slot 2
        // is lv_loading.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private KeViewNetworkInnerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Nothing is observed, hence 0 local fields. The parent expects the loading view first, so
        // slot 2 precedes slot 1.
        super(bindingComponent, root, 0
            , (KELoadingView) bindings[2]
            , (KENetFailView) bindings[1]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clears the lookup tag before setRootTag stores the binding. Reversing the order would
        // wipe the binding if this container is the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty flag and requests the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 alone marks the layout dirty, overwriting the initial all-ones value.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending from construction until the next executeBindings call, and again after each
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every variableId yields true. The passed value is discarded.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, this never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resets the flag and does nothing else, because no data is written to the views.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
