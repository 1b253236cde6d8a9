/*
 * Keeps the viewer menu bar's views in step with four nullable variables: a table-of-contents
 * flag, a content item, a chapter item and a trial flag. Each setter stores its value, sets one
 * bit in mDirtyFlags and requests a rebind. executeBindings then takes and clears those bits under
 * the object lock and rewrites only the views whose inputs changed. The constructor maps the
 * inflated layout into a 31-slot array, hands 30 typed views to the superclass, and ends with
 * invalidateAll so the first pass writes every bound view. Null Booleans unbox as false, so a
 * missing trial flag counts as not in trial.
 */
package io.drasavia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import io.drasavia.BR;
import io.drasavia.model.item.ChapterItem;
import io.drasavia.model.item.ContentItem;
import io.drasavia.utils.Bindings;

public class ItemMagazineDetailMenuBarBindingImpl extends ItemMagazineDetailMenuBarBinding {

    /**
     * No included layouts are declared, so mapBindings receives null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Extra views that have no binding expression but still need a field: mapBindings looks up
        // the view matching each key and stores it in the slot given by the value, here slots 7 to
        // 30.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131362483, 7);
        sViewsWithIds.put(2131362293, 8);
        sViewsWithIds.put(2131362294, 9);
        sViewsWithIds.put(2131363238, 10);
        sViewsWithIds.put(2131363236, 11);
        sViewsWithIds.put(2131363239, 12);
        sViewsWithIds.put(2131362362, 13);
        sViewsWithIds.put(2131363230, 14);
        sViewsWithIds.put(2131363235, 15);
        sViewsWithIds.put(2131363058, 16);
        sViewsWithIds.put(2131363060, 17);
        sViewsWithIds.put(2131363061, 18);
        sViewsWithIds.put(2131363059, 19);
        sViewsWithIds.put(2131363243, 20);
        sViewsWithIds.put(2131363229, 21);
        sViewsWithIds.put(2131363233, 22);
        sViewsWithIds.put(2131363234, 23);
        sViewsWithIds.put(2131363232, 24);
        sViewsWithIds.put(2131363231, 25);
        sViewsWithIds.put(2131363057, 26);
        sViewsWithIds.put(2131363056, 27);
        sViewsWithIds.put(2131362363, 28);
        sViewsWithIds.put(2131363097, 29);
        sViewsWithIds.put(2131363227, 30);
    }
    /**
     * Root RelativeLayout from slot 0; nothing is bound to it, only its tag is cleared.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    /**
     * mapBindings walks root and fills a 31-slot array (indices 0 to 30), which the private
     * constructor unpacks.
     */
    public ItemMagazineDetailMenuBarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    /**
     * Slot order matters: each cast must match the view actually stored in that slot, or a
     * ClassCastException is thrown. A local field count of zero is passed because no observable
     * fields are tracked.
     */
    private ItemMagazineDetailMenuBarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (com.google.android.material.progressindicator.LinearProgressIndicator) bindings[13]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.TextView) bindings[6]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.TextView) bindings[24]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.view.View) bindings[15]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[1]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (io.drasavia.ui.chapter.contentviewer.controller.CustomSlider) bindings[20]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tags that mapBindings used to find views, for the root and the six views that
        // executeBindings writes.
        this.mboundView0.setTag(null);
        this.openComment.setTag(null);
        this.tocList.setTag(null);
        this.viewerMenuBottomCommentCount.setTag(null);
        this.viewerMenuTopChapterTitle.setTag(null);
        this.viewerNextLayout.setTag(null);
        this.viewerPrevLayout.setTag(null);
        // Links this binding to root so it can be looked up from the view later; invalidateAll
        // then marks everything dirty for the first pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while a setter or invalidateAll has set a bit that executeBindings has not yet
        // taken.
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
        if (BR.isTocData == variableId) {
            setIsTocData((java.lang.Boolean) variable);
        }
        else if (BR.data == variableId) {
            setData((io.drasavia.model.item.ContentItem) variable);
        }
        else if (BR.chapterItem == variableId) {
            setChapterItem((io.drasavia.model.item.ChapterItem) variable);
        }
        else if (BR.isTrial == variableId) {
            setIsTrial((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsTocData(@Nullable java.lang.Boolean IsTocData) {
        this.mIsTocData = IsTocData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isTocData);
        super.requestRebind();
    }
    @Override
    public void setData(@Nullable io.drasavia.model.item.ContentItem Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }
    @Override
    public void setChapterItem(@Nullable io.drasavia.model.item.ChapterItem ChapterItem) {
        this.mChapterItem = ChapterItem;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.chapterItem);
        super.requestRebind();
    }
    @Override
    public void setIsTrial(@Nullable java.lang.Boolean IsTrial) {
        this.mIsTrial = IsTrial;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.isTrial);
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
            mDirtyFlags = 0;
        }
        // The inputs are copied to locals once, so the whole pass works on one snapshot.
        java.lang.Boolean isTocData = mIsTocData;
        ContentItem data = mData;
        ChapterItem chapterItem = mChapterItem;
        java.lang.Boolean isTrial = mIsTrial;

        boolean isTocDataBoolean = false;
        String chapterItemCommentCount = null;
        String chapterItemName = null;
        boolean notTrial = false;
        boolean notTrialBoolean = false;
        boolean dataCommentEnabled = false;
        boolean commentVisible = false;

        // Each mask combines a variable's bit with 0x10, so its block runs when that variable
        // changed or on a full rebind.
        if ((dirtyFlags & 0x11L) != 0) {
            isTocDataBoolean = ViewDataBinding.safeUnbox(isTocData);
        }
        if ((dirtyFlags & 0x14L) != 0 && chapterItem != null) {
            chapterItemCommentCount = chapterItem.customTotalCommentCount();
            chapterItemName = chapterItem.getName();
        }
        // 0x1a covers data, isTrial and the full-rebind bit, because openComment depends on both
        // inputs. The derived bit 0x40 marks the not-in-trial branch.
        if ((dirtyFlags & 0x1aL) != 0) {
            notTrial = !ViewDataBinding.safeUnbox(isTrial);
            if (notTrial) {
                dirtyFlags |= 0x40L;
            } else {
                dirtyFlags |= 0x20L;
            }
            // Only isTrial or a full rebind (0x18) needs the prev and next layouts rewritten; a
            // data-only change skips them.
            if ((dirtyFlags & 0x18L) != 0) {
                notTrialBoolean = ViewDataBinding.safeUnbox(java.lang.Boolean.valueOf(notTrial));
            }
        }
        // the comment state is only read when not in trial mode
        if ((dirtyFlags & 0x40L) != 0 && data != null) {
            // A null data leaves dataCommentEnabled false. Example: isTrial false and data with
            // comments enabled gives commentVisible true. With isTrial true the result is false
            // whatever data holds.
            dataCommentEnabled = data.getCommentEnabled();
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            commentVisible = notTrial ? dataCommentEnabled : false;
        }

        if ((dirtyFlags & 0x1aL) != 0) {
            Bindings.visible(this.openComment, commentVisible);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            Bindings.visible(this.tocList, isTocDataBoolean);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            // Both texts are rewritten only for chapter changes or a full rebind; with a null
            // chapterItem they receive null.
            TextViewBindingAdapter.setText(this.viewerMenuBottomCommentCount, chapterItemCommentCount);
            TextViewBindingAdapter.setText(this.viewerMenuTopChapterTitle, chapterItemName);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // The prev and next layouts share one visibility flag, which is true only outside
            // trial.
            Bindings.visible(this.viewerNextLayout, notTrialBoolean);
            Bindings.visible(this.viewerPrevLayout, notTrialBoolean);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isTocData
        flag 1 (0x2L): data
        flag 2 (0x4L): chapterItem
        flag 3 (0x8L): isTrial
        flag 4 (0x10L): null
        flag 5 (0x20L): !isTrial is false
        flag 6 (0x40L): !isTrial is true
    flag mapping end*/
}
