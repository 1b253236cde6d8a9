/*
 * Puts a CategoryItem's label on the category radio button. setData stores the item, sets dirty
 * bit 0x1 and requests a rebind. invalidateAll, which the constructor calls once, sets bit 0x2.
 * executeBindings clears both bits under the lock and, if either was set, reads the label and sets
 * it as the button's text.
 */
package io.drasavia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import io.drasavia.BR;

public class CellReportCategoryBindingImpl extends CellReportCategoryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Both views carry binding expressions, so no view is looked up by id alone.
        sViewsWithIds = null;
    }
    // dirty flag
    private  long mDirtyFlags = -1L;


    public CellReportCategoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 is the root ConstraintLayout and slot 1 is the RadioButton, matching how the
        // private constructor unpacks them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private CellReportCategoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RadioButton) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        this.categoryCellButton.setTag(null);
        this.unlockedCellLayout.setTag(null);
        setRootTag(root);
        // Schedules the first full bind, so the button gets its text even before setData.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full refresh. Any pending 0x1 is overwritten, which the 0x3 mask
                // in executeBindings makes harmless.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other variable id returns false without touching the binding. A value that is not a
        // CategoryItem throws at the cast.
        if (BR.data == variableId) {
            setData((io.drasavia.model.CategoryItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable io.drasavia.model.CategoryItem Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        // The button text changes only when executeBindings runs.
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the flags inside the lock means a setData during this pass sets a new bit
            // and triggers another bind.
            mDirtyFlags = 0;
        }
        io.drasavia.model.CategoryItem data = mData;
        java.lang.String dataLabel = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null item leaves dataLabel null, and that null is what setText receives.
                if (data != null) {
                    // read data.label
                    dataLabel = data.getLabel();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Runs on a data change or a full refresh. For example, flags 0x1 from setData give
            // 0x1 & 0x3 = 0x1, which is non-zero.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.categoryCellButton, dataLabel);
        }
    }
}
