/*
 * Concrete binding for ke_dialog_permission that finds the root and its four id-tagged views in
 * one walk of the inflated tree and hands them to the abstract parent. The library's mapBindings
 * fills an array using the slots in sViewsWithIds, and the private constructor casts each slot to
 * its view type. The layout declares no variables and no observed fields, so a rebind cycle only
 * moves a dirty-flag word. invalidateAll sets it, hasPendingBindings reads it and executeBindings
 * clears it, each under the instance lock.
 */
package com.youdao.keuirepos.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.youdao.keuirepos.R;

public class KeDialogPermissionBindingImpl extends KeDialogPermissionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts, so the tree walk needs only the id table.
        sIncludes = null;
        // Slot numbers 1 to 4 must agree with the constructor's reads; the root takes slot 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ke_iv_image, 1);
        sViewsWithIds.put(R.id.ke_tv_title, 2);
        sViewsWithIds.put(R.id.ke_tv_sub_title, 3);
        sViewsWithIds.put(R.id.ke_bt_positive, 4);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public KeDialogPermissionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: the root plus 4 id-tagged views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private KeDialogPermissionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order. Slot 4 (ke_bt_positive)
        // goes first as keBtPositive, then slot 1 as keIvImage, then slot 3 and slot 2 as the
        // subtitle and title.
        super(bindingComponent, root, 0
            , (Button) bindings[4]
            , (ImageView) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            );
        // Slot 0 is always the root; the cast fails if the layout's root element stops being a
        // LinearLayout.
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's tag before the binding tag is stored.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view, which is how the library later finds the existing
        // binding for that view.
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
        // The rebind is requested only after the flag is set, so hasPendingBindings already
        // reports true once a pass is queued.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Trace: the field starts as all ones, and the constructor's invalidateAll sets it to
            // 0x1. This returns true until executeBindings sets it to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Accepts every variable id and stores nothing, so the result is true for any input.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The parent was given 0 observed fields, so there is never a field change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing to bind; only the dirty flags are reset.
        synchronized(this) {
            // From here on, hasPendingBindings returns false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
