/*
 * Concrete binding for ke_view_network. Its public constructor collects the root and two
 * identified children in a single mapBindings pass and passes the children up to the abstract
 * parent. It then tags the root so the binding can be found from the view. No variable is stored
 * and no field change is reported, so a binding pass only clears mDirtyFlags. invalidateAll,
 * hasPendingBindings and executeBindings read and write that flag under this object's lock.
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

public class KeViewNetworkBindingImpl extends KeViewNetworkBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts. sViewsWithIds gives each listed child id its slot in the array that
        // mapBindings builds.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.nfv_net_fail, 1);
        sViewsWithIds.put(R.id.lv_loading, 2);
    }
    @NonNull
    private final FrameLayout mboundView0;

    public KeViewNetworkBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 3: slot 0 holds the root container, and slots 1 and 2 hold
        // the views whose ids appear in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private KeViewNetworkBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed. Slot 2 (lv_loading) becomes
        // lvLoading and slot 1 (nfv_net_fail) becomes nfvNetFail, in the parent constructor's
        // argument order.
        super(bindingComponent, root, 0
            , (KELoadingView) bindings[2]
            , (KENetFailView) bindings[1]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        // The tag read by mapBindings is cleared before setRootTag runs. If the container is the
        // root itself, swapping these two steps would erase the stored binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used. This replaces the all-ones value set by the field
                // initializer.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction until executeBindings runs, and again after every
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any variableId. The value is neither kept nor used.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed field exists, so no change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only resets the flag, because no view property is set from data here.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
