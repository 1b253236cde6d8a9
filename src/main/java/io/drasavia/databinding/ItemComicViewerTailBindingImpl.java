/*
 * Binds a ChapterItem to the tail of a comic viewer item. The main content layout's visibility
 * follows whether the item enables a next chapter, and the inner linear layout's visibility
 * follows its copy-writer flag. The next chapter's name goes into a text view. setChapterItem
 * stores the item, sets a dirty bit under the object's lock and schedules a rebind.
 * executeBindings later takes and clears those bits, reads the item once, and pushes all three
 * values to the views in one batch.
 */
package io.drasavia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemComicViewerTailBindingImpl extends ItemComicViewerTailBinding  {

    /**
     * Stays null because this layout maps no included layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to their slot in the bindings array built by mapBindings. Slots 0 to 3 are
     * absent here; those are the views whose tags the constructor clears after mapping.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each put pairs an id with a slot. The id on this line lands in slot 4, which the private
        // constructor passes to the base class as its last view.
        sViewsWithIds.put(2131363223, 4);
        sViewsWithIds.put(2131361997, 5);
        sViewsWithIds.put(2131362279, 6);
        sViewsWithIds.put(2131362760, 7);
        sViewsWithIds.put(2131362757, 8);
        sViewsWithIds.put(2131362755, 9);
        sViewsWithIds.put(2131362273, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Slot 1, the layout whose visibility executeBindings ties to displayCopyWriter.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public ItemComicViewerTailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 11 is the highest mapped slot (10) plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ItemComicViewerTailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked, which is why onFieldChange always returns
        // false. The casts must follow the base constructor's parameter order; slots 0 and 1 are
        // not passed and stay private here.
        super(bindingComponent, root, 0
            , (io.drasavia.ui.chapter.contentviewer.view.AuthorCommentView) bindings[5]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (io.drasavia.library.view.image.RoundImageView) bindings[8]
            , (io.drasavia.library.view.image.RoundImageView) bindings[7]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the tags on the four bound views: slots 2 and 3 here, and slots 0 and 1 below.
        this.mainContentLayout.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.nextComicName.setTag(null);
        // Ties the root view to this binding so a later lookup on that view returns this instance.
        setRootTag(root);
        // Forces a first pass even if setChapterItem is never called. That pass writes the
        // null-item defaults: false for both visibility calls and a null name.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x2 stands for everything. executeBindings
                // tests 0x3 as a whole, so a pending 0x1 adds nothing.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Also true for the initial all-ones value, before the constructor's invalidateAll
            // narrows it to 0x2.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 8 is the chapterItem variable id. Any other id leaves the binding untouched and returns
        // false; a value of the wrong type for id 8 fails the cast with ClassCastException.
        if (8 == variableId) {
            setChapterItem((io.drasavia.model.item.ChapterItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setChapterItem(@Nullable io.drasavia.model.item.ChapterItem ChapterItem) {
        // The field is written before the dirty bit, so the pass the rebind triggers reads the new
        // item. The rebind is scheduled rather than run here.
        this.mChapterItem = ChapterItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false since no observable is ever registered: the base constructor was given
        // zero local fields.
        return false;
    }

    @Override
    public void executeBindings() {
        // Snapshots and clears the flags under the lock. A setter racing with this pass then sets
        // a fresh bit and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        io.drasavia.model.item.ChapterItem chapterItem = mChapterItem;
        boolean chapterItemDisplayCopyWriter = false;
        io.drasavia.model.item.SubChapterItem chapterItemNextChapter = null;
        boolean chapterItemEnableNextChapter = false;
        java.lang.String chapterItemNextChapterName = null;

        // 0x3 covers both the chapterItem bit and the invalidate-all bit. After invalidateAll, 0x2
        // & 0x3 = 2, which is non-zero, so the reads run.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item the three locals keep their defaults: false, false and null.
                if (chapterItem != null) {
                    // read chapterItem.displayCopyWriter
                    chapterItemDisplayCopyWriter = chapterItem.isDisplayCopyWriter();
                    // read chapterItem.enableNextChapter()
                    chapterItemEnableNextChapter = chapterItem.enableNextChapter();
                    // read chapterItem.nextChapter
                    chapterItemNextChapter = chapterItem.getNextChapter();
                }


                // The next chapter can be null even when the item is not. The name then stays null
                // and the text view is set to null.
                if (chapterItemNextChapter != null) {
                    // read chapterItem.nextChapter.name
                    chapterItemNextChapterName = chapterItemNextChapter.getName();
                }
        }

        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Views are written only after every read above, so all three reflect the same item.
            io.drasavia.utils.Bindings.visible(this.mainContentLayout, chapterItemEnableNextChapter);
            io.drasavia.utils.Bindings.visible(this.mboundView1, chapterItemDisplayCopyWriter);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nextComicName, chapterItemNextChapterName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): chapterItem
        flag 1 (0x2L): null
    flag mapping end*/
}
