/*
 * Fills two text views of the detail menu bar from a ChapterItem: its name goes into the top title
 * and its customTotalCommentCount() into the bottom comment count. The other sixteen views are
 * only mapped and handed to the base class. The root is held privately. setData stores the item,
 * sets a dirty bit under the lock and schedules a rebind. executeBindings takes and clears the
 * bits, reads both strings, then writes them together.
 */
package io.drasavia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemDetailMenuBarBindingImpl extends ItemDetailMenuBarBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Maps ids to slots 3 to 18. Slots 0 to 2 are the root, the title and the comment count,
        // whose tags the constructor clears.
        sViewsWithIds.put(2131362275, 3);
        sViewsWithIds.put(2131362276, 4);
        sViewsWithIds.put(2131362277, 5);
        sViewsWithIds.put(2131363238, 6);
        sViewsWithIds.put(2131363236, 7);
        sViewsWithIds.put(2131363239, 8);
        sViewsWithIds.put(2131363229, 9);
        sViewsWithIds.put(2131362301, 10);
        sViewsWithIds.put(2131362808, 11);
        sViewsWithIds.put(2131363227, 12);
        sViewsWithIds.put(2131363241, 13);
        sViewsWithIds.put(2131363233, 14);
        sViewsWithIds.put(2131363234, 15);
        sViewsWithIds.put(2131363240, 16);
        sViewsWithIds.put(2131363232, 17);
        sViewsWithIds.put(2131363231, 18);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ItemDetailMenuBarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is the highest mapped slot (18) plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ItemDetailMenuBarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields are tracked, so onFieldChange returns false. The casts must
        // follow the base constructor's parameter order.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[10]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[2]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[13]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Only the views written by executeBindings have their tags cleared here, besides the
        // root.
        this.viewerMenuBottomCommentCount.setTag(null);
        this.viewerMenuTopChapterTitle.setTag(null);
        setRootTag(root);
        // Forces one pass even without setData; with a null item both texts are set to null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit; assigning it covers any pending 0x1, since both
                // fall in the 0x3 mask.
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
        // 10 is the data variable id. Other ids return false, and a value of the wrong type fails
        // the cast.
        if (10 == variableId) {
            setData((io.drasavia.model.item.ChapterItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable io.drasavia.model.item.ChapterItem Data) {
        // The field is written before the bit is set, so the scheduled pass reads the new item.
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock means a setData call during this pass leaves a fresh bit and
            // another pass rather than a lost update.
            mDirtyFlags = 0;
        }
        io.drasavia.model.item.ChapterItem data = mData;
        java.lang.String dataCustomTotalCommentCount = null;
        java.lang.String dataName = null;
        java.lang.String dataCustomTotalCommentCount1 = null;

        // 0x3 covers the data bit and the invalidate-all bit. After setData alone, 0x1 & 0x3 = 1,
        // so both strings are re-read.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null item leaves both strings null.
                if (data != null) {
                    // read data.customTotalCommentCount
                    dataCustomTotalCommentCount = data.customTotalCommentCount();
                    // read data.getName()
                    dataName = data.getName();
                }


                // read data.customTotalCommentCount()
                dataCustomTotalCommentCount1 = dataCustomTotalCommentCount;
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Both texts are written in the same pass, so the title and the count always come from
            // the same item.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.viewerMenuBottomCommentCount, dataCustomTotalCommentCount1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.viewerMenuTopChapterTitle, dataName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
