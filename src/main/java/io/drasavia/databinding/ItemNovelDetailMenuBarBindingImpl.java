/*
 * Writes four views from three variables: the content item, the chapter item and the
 * table-of-contents flag. Each setter stores its value, ORs its bit into mDirtyFlags under a lock,
 * notifies observers and requests a rebind. invalidateAll sets a fourth bit that stands for every
 * variable. executeBindings takes and clears the mask, computes values only for the groups whose
 * bits are set, then applies them. So a pass after setChapterItem touches only the two texts.
 */
package io.drasavia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import io.drasavia.utils.Bindings;

import io.drasavia.R;
import io.drasavia.BR;

/**
 * Shows the chapter title and comment count, the table-of-contents button when isTocData, and the comment button when the content takes comments.
 */
public class ItemNovelDetailMenuBarBindingImpl extends ItemNovelDetailMenuBarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Views without expressions take slots 5 to 18. Slots 1 to 4 hold the four views the
        // bindings write, which mapBindings fills without an entry here.
        sViewsWithIds.put(R.id.direction_image, 5);
        sViewsWithIds.put(R.id.direction_notice, 6);
        sViewsWithIds.put(R.id.help_direction_layout, 7);
        sViewsWithIds.put(R.id.novel_setting_layout, 8);
        sViewsWithIds.put(R.id.novel_viewer_bottom_current_value, 9);
        sViewsWithIds.put(R.id.novel_viewer_bottom_layout_seek_bar, 10);
        sViewsWithIds.put(R.id.viewer_menu_bottom_layout, 11);
        sViewsWithIds.put(R.id.viewer_menu_bottom_main_layout, 12);
        sViewsWithIds.put(R.id.viewer_menu_top_back, 13);
        sViewsWithIds.put(R.id.viewer_menu_top_layout, 14);
        sViewsWithIds.put(R.id.viewer_menu_top_subscribed, 15);
        sViewsWithIds.put(R.id.viewer_next_layout, 16);
        sViewsWithIds.put(R.id.viewer_prev_layout, 17);
        sViewsWithIds.put(R.id.viewer_slider, 18);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ItemNovelDetailMenuBarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nineteen slots: 0 for the root, 1 to 4 for the bound views and 5 to 18 from the id map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ItemNovelDetailMenuBarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.TextView) bindings[4]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[17]
            , (io.drasavia.ui.chapter.contentviewer.controller.CustomSlider) bindings[18]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Tags are cleared on the root and the four bound views, slots 0 to 4, once mapBindings
        // has run.
        this.openComment.setTag(null);
        this.tocList.setTag(null);
        this.viewerMenuBottomCommentCount.setTag(null);
        this.viewerMenuTopChapterTitle.setTag(null);
        setRootTag(root);
        // Sets the full-rebind bit 0x8 so the first pass writes all four views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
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
        // Unknown ids return false and leave state unchanged.
        if (BR.data == variableId) {
            setData((io.drasavia.model.item.ContentItem) variable);
        }
        else if (BR.chapterItem == variableId) {
            setChapterItem((io.drasavia.model.item.ChapterItem) variable);
        }
        else if (BR.isTocData == variableId) {
            setIsTocData((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable io.drasavia.model.item.ContentItem Data) {
        this.mData = Data;
        synchronized(this) {
            // The OR keeps bits from other setters that have not yet been bound, so several
            // setters called before a pass share one rebind.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }
    @Override
    public void setChapterItem(@Nullable io.drasavia.model.item.ChapterItem ChapterItem) {
        this.mChapterItem = ChapterItem;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.chapterItem);
        super.requestRebind();
    }
    @Override
    public void setIsTocData(@Nullable java.lang.Boolean IsTocData) {
        this.mIsTocData = IsTocData;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.isTocData);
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
            // Clearing before the variables are read means a setter called during this pass sets a
            // fresh bit and gets its own rebind.
            mDirtyFlags = 0;
        }
        io.drasavia.model.item.ContentItem data = mData;
        io.drasavia.model.item.ChapterItem chapterItem = mChapterItem;
        java.lang.Boolean isTocData = mIsTocData;
        // Defaults used when a variable is null: comments off, null texts and a false
        // table-of-contents flag.
        boolean dataCommentEnabled = false;
        java.lang.String chapterItemName = null;
        java.lang.String chapterItemCommentCount = null;
        boolean isTocDataBoolean = false;

        // 0x9 means data (0x1) or a full rebind (0x8). For example, after setData alone the mask
        // 0x1 passes this test, while 0x1 & 0xa and 0x1 & 0xc are both zero.
        if ((dirtyFlags & 0x9L) != 0) {
                // A null data hides the comment button.
                if (data != null) {
                    dataCommentEnabled = data.getCommentEnabled();
                }
        }
        if ((dirtyFlags & 0xaL) != 0) {
                if (chapterItem != null) {
                    chapterItemName = chapterItem.getName();
                    // customTotalCommentCount supplies the count text as a String; both texts stay
                    // null when chapterItem is null.
                    chapterItemCommentCount = chapterItem.customTotalCommentCount();
                }
        }
        if ((dirtyFlags & 0xcL) != 0) {
                // safeUnbox turns a null Boolean into false, so an unset flag behaves like false.
                isTocDataBoolean = ViewDataBinding.safeUnbox(isTocData);
        }
        // batch finished
        if ((dirtyFlags & 0x9L) != 0) {
            // Values are applied only after all groups are computed, each under the same mask as
            // its computation.
            Bindings.visible(this.openComment, dataCommentEnabled);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // TextViewBindingAdapter.setText leaves the TextView alone when the new text equals
            // the current one.
            TextViewBindingAdapter.setText(this.viewerMenuBottomCommentCount, chapterItemCommentCount);
            TextViewBindingAdapter.setText(this.viewerMenuTopChapterTitle, chapterItemName);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            Bindings.visible(this.tocList, isTocDataBoolean);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): chapterItem
        flag 2 (0x4L): isTocData
        flag 3 (0x8L): null
    flag mapping end*/
}
