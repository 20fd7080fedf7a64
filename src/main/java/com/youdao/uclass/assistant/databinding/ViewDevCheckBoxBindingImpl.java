/*
 * Concrete binding for the dev check box layout. The static table maps five view ids to slots in
 * the bindings array, and the public constructor fills that array with mapBindings before passing
 * the slots to the abstract parent's typed fields. A long of dirty flags, guarded by synchronized
 * blocks, tracks pending work: invalidateAll sets it and requests a rebind, and executeBindings
 * clears it. Only the check_box variable is accepted by setVariable, and setCheckBox just stores
 * it. There are no observable fields, so onFieldChange never reports a change.
 */
package com.youdao.uclass.assistant.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.youdao.uclass.assistant.BR;
import com.youdao.uclass.assistant.R;

public class ViewDevCheckBoxBindingImpl extends ViewDevCheckBoxBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to its slot in the bindings array; slot 0 is left for the root, which is
        // why mapBindings is asked for six slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.cb_check_box, 2);
        sViewsWithIds.put(R.id.kit_input_part, 3);
        sViewsWithIds.put(R.id.krg_selector_part, 4);
        sViewsWithIds.put(R.id.tv_content_part, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public ViewDevCheckBoxBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and places each view with an id in the table into its slot;
        // the result is handed to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ViewDevCheckBoxBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields are observed, and each slot is cast to the parent's parameter type;
        // for example, slot 2 holds cb_check_box and slot 1 holds tv_title, which goes last.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[2]
            , (com.youdao.uclass.assistant.dev.view.KeInputText) bindings[3]
            , (com.youdao.uclass.assistant.dev.view.KeRadioGroup) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            );
        // Slot 0 holds the root LinearLayout; its tag is cleared before setRootTag marks the root
        // view with this binding.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty right away, so the first pending rebind runs executeBindings
        // once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the initial all-ones value with one bit, so hasPendingBindings
                // reports true until executeBindings clears it.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag counts as pending; reading under the same lock as the writers keeps
            // this read from racing with invalidateAll and executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the check_box variable id is handled; any other id returns false, so callers can
        // tell that this layout does not declare that variable.
        if (BR.check_box == variableId) {
            setCheckBox((androidx.appcompat.widget.AppCompatCheckBox) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCheckBox(@Nullable androidx.appcompat.widget.AppCompatCheckBox CheckBox) {
        // Only assigns the field; the dirty flags and rebind requests are left unchanged.
        this.mCheckBox = CheckBox;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of zero, no observable field is registered, so there is never a
        // change to report.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags under the lock makes hasPendingBindings return false after a
            // rebind, until invalidateAll is called again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
