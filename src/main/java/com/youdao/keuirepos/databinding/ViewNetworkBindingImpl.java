/*
 * Concrete binding for view_network that locates the FrameLayout root and its four id-tagged
 * custom views in one walk and hands them to the abstract parent. mapBindings fills the slots
 * named in sViewsWithIds, and the private constructor casts each slot to EmptyView, LoadingView,
 * NetErrorView or NetFailView. The layout has no variables or observed fields. As a result,
 * invalidateAll, hasPendingBindings and executeBindings only set, read and clear a dirty-flag word
 * under the instance lock.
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
import com.youdao.keuirepos.neterror.network.EmptyView;
import com.youdao.keuirepos.neterror.network.LoadingView;
import com.youdao.keuirepos.neterror.network.NetErrorView;
import com.youdao.keuirepos.neterror.network.NetFailView;

public class ViewNetworkBindingImpl extends ViewNetworkBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so the id table alone decides which views get slots.
        sIncludes = null;
        // Slot numbers 1 to 4 must agree with the constructor's reads; the root takes slot 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lv_loading, 1);
        sViewsWithIds.put(R.id.nev_net_error, 2);
        sViewsWithIds.put(R.id.nfv_net_fail, 3);
        sViewsWithIds.put(R.id.lv_empty, 4);
    }
    @NonNull
    private final FrameLayout mboundView0;

    /**
     * Slots with no matching id stay null, so lv_loading, nev_net_error, nfv_net_fail and lv_empty
     * must all be present.
     */
    public ViewNetworkBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: the root plus 4 id-tagged views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ViewNetworkBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // lv_empty occupies slot 4 but is the parent's first parameter, so bindings[4] comes
        // first. Slots 1, 2 and 3 then follow as loading, net-error and net-fail.
        super(bindingComponent, root, 0
            , (EmptyView) bindings[4]
            , (LoadingView) bindings[1]
            , (NetErrorView) bindings[2]
            , (NetFailView) bindings[3]
            );
        // Slot 0 is the root; the cast requires the layout's root element to be a FrameLayout.
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clears the root's tag before the binding tag is stored.
        this.mboundView0.setTag(null);
        // Records this binding on the root view so that the library can find it for that view
        // later.
        setRootTag(root);
        // Schedules the initial binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single dirty bit covers this layout with no variables.
                mDirtyFlags = 0x1L;
        }
        // The flag is set before the pass is queued, so hasPendingBindings already returns true
        // once a rebind is pending.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Trace: all ones from the field initialiser, 0x1 after the constructor's
            // invalidateAll, and 0 after executeBindings, when this returns false.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Every variable id is accepted and nothing is kept, so the result is true for any
            // call.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The parent was given 0 observed fields, so no field change is ever reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing to bind; only the dirty flags are reset.
        synchronized(this) {
            // After this reset, nothing is pending until invalidateAll sets the flag again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
