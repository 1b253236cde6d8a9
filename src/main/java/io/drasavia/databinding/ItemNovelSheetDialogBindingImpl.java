/*
 * Concrete binding for the table-of-contents row. It finds the row's views once, then keeps a
 * dirty-flag word: setNaviData and invalidateAll set bits in it, and executeBindings snapshots and
 * clears it under the object's lock. Each requested rebind ends in executeBindings, which turns
 * naviData into the text of tocPage. indentation and tocTitle are located but never written here.
 */
package io.drasavia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import io.drasavia.R;
import io.drasavia.BR;

/**
 * Shows the page of naviData counted from 1; a null naviData clears it.
 */
public class ItemNovelSheetDialogBindingImpl extends ItemNovelSheetDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array: indentation to 2 and toc_title to
        // 3. Slot 0 (the root) and slot 1 (tocPage) are found by their binding tags instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.indentation, 2);
        sViewsWithIds.put(R.id.toc_title, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemNovelSheetDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemNovelSheetDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tocPage.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so the first pass writes tocPage even if setNaviData is never
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only flag 1, which executeBindings treats like a naviData change because it
                // tests the mask 0x3.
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
        // Returns false for any other id, so a caller that sets variables generically can tell
        // this layout has no such variable.
        if (BR.naviData == variableId) {
            setNaviData((io.drasavia.epub.BaseEpubDatas.Navi) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setNaviData(@Nullable io.drasavia.epub.BaseEpubDatas.Navi NaviData) {
        this.mNaviData = NaviData;
        synchronized(this) {
            // Flag 0 records that naviData changed; the OR keeps any flag already pending.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.naviData);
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
            // Clearing inside the lock means a setter that runs during this pass sets a fresh bit
            // and triggers the next pass, so its change is not lost.
            mDirtyFlags = 0;
        }
        io.drasavia.epub.BaseEpubDatas.Navi naviData = mNaviData;
        java.lang.String naviDataPage = null;

        // After setNaviData alone, dirtyFlags is 0x1 and 0x1 & 0x3 is 1, so the text is
        // recomputed. A pass with no bits set skips both blocks.
        if ((dirtyFlags & 0x3L) != 0) {
                // Pages are 0-based in the book, so page 0 shows "1".
                if (naviData != null) {
                    naviDataPage = java.lang.String.valueOf(naviData.getPage() + 1);
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.tocPage, naviDataPage);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): naviData
        flag 1 (0x2L): null
    flag mapping end*/
}
