/*
 * Binds a ContentItem to a chapter header row. setData stores the item, marks a dirty bit and
 * requests a rebind. executeBindings later reads the item's visible-gauge flag and passes it to
 * one child layout, and its negation to another, through Bindings.visible. The shared mDirtyFlags
 * field, guarded by synchronized(this), records which inputs changed, and executeBindings takes
 * and clears it in one step. The constructor maps ten view slots, hands them to the superclass and
 * ends with invalidateAll, so the first pass writes every bound view.
 */
package io.drasavia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import io.drasavia.model.item.ContentItem;

public class CellChapterHeaderBindingImpl extends CellChapterHeaderBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each key is paired with a slot from 3 to 9 in the array that mapBindings fills; slots 0
        // to 2 are not listed here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362130, 3);
        sViewsWithIds.put(2131362109, 4);
        sViewsWithIds.put(2131362125, 5);
        sViewsWithIds.put(2131362126, 6);
        sViewsWithIds.put(2131362112, 7);
        sViewsWithIds.put(2131362108, 8);
        sViewsWithIds.put(2131362127, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public CellChapterHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 10 sizes the bindings array to slots 0 through 9, which matches the highest index
        // the private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private CellChapterHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ProgressBar) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ToggleButton) bindings[9]
            , (android.widget.LinearLayout) bindings[3]
            );
        this.chapterHeaderChargeLayout.setTag(null);
        this.chapterHeaderUnlockeall.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind bit: executeBindings tests mask 0x6, so 0x4 & 0x6 = 0x4
                // is nonzero and both views are rewritten even when no setter ran.
                mDirtyFlags = 0x4L;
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 10 is also the id that setData reports through notifyPropertyChanged; any id other
        // than 33 or 10 changes nothing and returns false.
        if (33 == variableId) {
            setRanking((String) variable);
        }
        else if (10 == variableId) {
            setData((ContentItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setRanking(@Nullable String Ranking) {
        this.mRanking = Ranking;
    }
    @Override
    public void setData(@Nullable ContentItem Data) {
        this.mData = Data;
        synchronized(this) {
            // Bit 0x2 marks a new item; OR-ing keeps a pending 0x4 from invalidateAll instead of
            // overwriting it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Copying the flags and zeroing them under the same lock means a setter that runs during
        // this pass sets fresh bits for the next rebind rather than having them cleared here.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        io.drasavia.model.item.ContentItem Data = mData;
        boolean dataVisibleGauge = false;
        boolean visibleLayout = false;
        if ((dirtyFlags & 0x6L) != 0) {
            // A null item counts as gauge off: dataVisibleGauge is false and visibleLayout true,
            // so before any setData the charge layout gets false and the unlock view gets true.
            dataVisibleGauge = (( Data) != null) ? Data.getVisibleGauge() : false;
            visibleLayout = !dataVisibleGauge;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            io.drasavia.utils.Bindings.visible(this.chapterHeaderChargeLayout, dataVisibleGauge);
            io.drasavia.utils.Bindings.visible(this.chapterHeaderUnlockeall, visibleLayout);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
