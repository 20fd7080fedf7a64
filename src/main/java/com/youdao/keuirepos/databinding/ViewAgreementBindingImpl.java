/*
 * Concrete binding for view_agreement. It gathers the root LinearLayout plus the checkbox and text
 * view in one mapBindings call, gives the two children to the parent constructor, and tags the
 * root with this binding. No variable is stored and no field is observed. A binding pass therefore
 * only zeroes mDirtyFlags, which invalidateAll, hasPendingBindings and executeBindings access
 * under this instance's lock.
 */
package com.youdao.keuirepos.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.youdao.keuirepos.R;
import com.youdao.keuirepos.textview.KESpanTextView;

public class ViewAgreementBindingImpl extends ViewAgreementBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No includes. checkbox maps to slot 1 and tv_agree_text to slot 2, and the root occupies
        // slot 0.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.checkbox, 1);
        sViewsWithIds.put(R.id.tv_agree_text, 2);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public ViewAgreementBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: the root, then the two identified children.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ViewAgreementBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observed fields. Slots 1 and 2 already match the parent's argument order, checkbox
        // first.
        super(bindingComponent, root, 0
            , (CheckBox) bindings[1]
            , (KESpanTextView) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // The lookup tag is removed before setRootTag, so the binding stored on the root is not
        // overwritten if this container is the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty flag and asks for the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 alone is used, and it overwrites the all-ones initial value.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending until executeBindings clears the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every id without keeping the value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed field exists, so a rebind is never requested.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only clears the flag, because no views are written.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
