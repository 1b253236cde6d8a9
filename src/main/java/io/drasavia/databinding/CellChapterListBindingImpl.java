/*
 * Turns a ChapterItem into the contents of one chapter row: title and date text, a thumbnail
 * loaded from its URL, a read marker and two border views driven by opposite flags. setData stores
 * the item, sets dirty bit 0x2 and requests a rebind. executeBindings snapshots and clears
 * mDirtyFlags under the object lock, reads each item field once, derives the display values and
 * then writes them all to the views. The constructor maps nine view slots, passes eight of them to
 * the superclass, keeps slot 6 itself and calls invalidateAll, so the first pass writes
 * everything.
 */
package io.drasavia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import io.drasavia.model.item.ChapterItem;

public class CellChapterListBindingImpl extends CellChapterListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Pairs keys with slots 7 and 8 of the bindings array; slots 0 to 6 are not listed here.
        sViewsWithIds.put(2131362129, 7);
        sViewsWithIds.put(2131362128, 8);
    }
    // views
    @NonNull
    private final android.view.View mboundView6;

    public CellChapterListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 sizes the bindings array to slots 0 through 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private CellChapterListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (io.drasavia.library.view.image.RoundImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[2]
            );
        this.chapterBorderLeft.setTag(null);
        this.chapterDate.setTag(null);
        this.chapterImageview.setTag(null);
        this.chapterList.setTag(null);
        this.chapterMark.setTag(null);
        this.chapterTitle.setTag(null);
        // Slot 6 has no public field in the superclass, so its reference is kept here;
        // executeBindings drives it with isBorderSizeFull, the opposite of the flag given to the
        // left border.
        this.mboundView6 = (android.view.View) bindings[6];
        this.mboundView6.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 forces a full pass: 0x4 & 0x6 is nonzero, so every view is written even
                // while the item is still null.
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
        // Id 37 goes to setTitleId and id 10 to setData; other ids return false, which tells the
        // caller this layout has no such variable.
        if (37 == variableId) {
            setTitleId((Integer) variable);
        }
        else if (10 == variableId) {
            setData((ChapterItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setTitleId(@Nullable Integer TitleId) {
        this.mTitleId = TitleId;
    }
    @Override
    public void setData(@Nullable ChapterItem Data) {
        this.mData = Data;
        synchronized(this) {
            // Bit 0x2 records a new item; OR-ing preserves a pending 0x4.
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
        long dirtyFlags = 0;
        // Taking and zeroing the flags together under the lock keeps a setter that runs mid-pass
        // from being lost, because it sets new bits for the next rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        io.drasavia.model.item.ChapterItem Data = mData;
        boolean dataIsLastReadChapter = false;
        java.lang.String dataThumbnailUrl = null;
        int chapterImageVisibility = 0;
        java.lang.String dataDate = null;
        boolean dataBorderSizeFull = false;
        boolean borderLeftVisible = false;

        boolean dataIsFirstFromVolume = false;

        java.lang.String dataName = null;
        io.drasavia.model.item.Thumbnail dataThumbnail = null;

        if ((dirtyFlags & 0x6L) != 0) {

                // With a null item, all reads are skipped and the defaults stand: the marker gets
                // false, the title and date get null, the image URL is null, the left border gets
                // true, slot 6 gets false and the thumbnail is INVISIBLE.
                if (Data != null) {
                    // read data.isLastReadChapter()
                    dataIsLastReadChapter = Data.isLastReadChapter();
                    // read data.isBorderSizeFull()
                    dataBorderSizeFull = Data.isBorderSizeFull();
                    // read data.thumbnail
                    dataThumbnail = Data.getThumbnail();
                    // read data.date
                    dataDate = Data.getDate();
                    // read data.isFirstFromVolume()
                    dataIsFirstFromVolume = Data.isFirstFromVolume();
                    // read data.name
                    dataName = Data.getName();
                }
                if((dirtyFlags & 0x6L) != 0) {
                    if(dataIsFirstFromVolume) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }


                // read !data.isBorderSizeFull()
                borderLeftVisible = !dataBorderSizeFull;
                // read data.isFirstFromVolume() ? View.VISIBLE : View.INVISIBLE
                chapterImageVisibility = ((dataIsFirstFromVolume) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                // read data.thumbnail == null ? null : data.thumbnail.url
                dataThumbnailUrl = (dataThumbnail == null) ? null : dataThumbnail.getUrl();
        }
        // The two border views get opposite flags; for example, isBorderSizeFull true gives slot 6
        // true and chapterBorderLeft false.
        if ((dirtyFlags & 0x6L) != 0) {
            io.drasavia.utils.Bindings.visible(this.chapterBorderLeft, borderLeftVisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.chapterDate, dataDate);
            // The image is requested even when the next line makes the view invisible; a null
            // thumbnail object yields a null URL here rather than a NullPointerException.
            io.drasavia.utils.Bindings.loadImage(this.chapterImageview, dataThumbnailUrl);
            // INVISIBLE, unlike GONE, keeps the thumbnail's space in the layout, so rows that are
            // not first in their volume still reserve that space.
            this.chapterImageview.setVisibility(chapterImageVisibility);
            io.drasavia.utils.Bindings.visible(this.chapterMark, dataIsLastReadChapter);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.chapterTitle, dataName);
            io.drasavia.utils.Bindings.visible(this.mboundView6, dataBorderSizeFull);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
