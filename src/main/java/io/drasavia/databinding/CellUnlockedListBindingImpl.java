/*
 * Renders a ChapterItem into the unlocked-list row. setData stores the item and schedules a
 * rebind, and executeBindings later reads the item's name, thumbnail URL, rented flag and rented
 * time and pushes them into the row's views. A dirty-flag word guarded by synchronized(this) links
 * the two: setData and invalidateAll set bits, and executeBindings snapshots and clears them. The
 * views are updated only when bit 0x1 (new item) or bit 0x2 (full invalidate) is set. The title
 * view at binding index 2 has no public field and is kept privately as mboundView2.
 */
package io.drasavia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import io.drasavia.R;

public class CellUnlockedListBindingImpl extends CellUnlockedListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Puts the two id-only views, which have no binding expressions, at fixed slots 4 and 5 of
        // the bindings array, so the constructor's casts find them there.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.unlocked_cell_checkbox, 4);
        sViewsWithIds.put(R.id.unlocked_cell_status, 5);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView2;
    /**
     * Starts with every bit set, so hasPendingBindings is true until the constructor's
     * invalidateAll narrows the flags to 0x2.
     */
    private long mDirtyFlags = -1L;

    public CellUnlockedListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots in total: indexes 0 to 3 hold bound views, and 4 and 5 come from
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private CellUnlockedListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[4]
            , (io.drasavia.library.view.image.RoundImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the tags the layout placed on bound views; setRootTag then associates the root
        // with this binding.
        this.unlockedCellLayout.setTag(null);
        this.unlockedCellRental.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.unlockedCellImageview.setTag(null);
        setRootTag(root);
        // Schedules the first binding pass, so the views show the initial state while mData is
        // still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is a plain assignment, not an OR, so a pending 0x1 bit is dropped; that is
                // harmless because 0x2 alone already passes every 0x3 check in executeBindings.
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
        // Only variable id 10 is accepted; any other id returns false, which tells the caller the
        // variable does not belong to this layout.
        if (10 == variableId) {
            // A value that is not a ChapterItem throws ClassCastException here.
            setData((io.drasavia.model.item.ChapterItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable io.drasavia.model.item.ChapterItem Data) {
        this.mData = Data;
        synchronized(this) {
            // The bit is set under the lock so it cannot be lost while executeBindings is
            // snapshotting and clearing the flags.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of property 10 before asking for a rebind.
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
            // Copying and clearing in one locked step means a change that arrives during this pass
            // sets fresh bits and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        io.drasavia.model.item.ChapterItem data = mData;
        java.lang.String dataRentedTime = null;
        int activityRentedColor = 0;
        java.lang.String dataThumbnailUrl = null;
        boolean activityRentedBoolean = false;
        io.drasavia.model.item.Thumbnail dataThumbnail = null;
        io.drasavia.model.item.ActivityChapter dataActivity = null;
        java.lang.String dataName = null;

        // 0x3 covers both a new item (0x1) and a full invalidate (0x2); either one recomputes
        // every value from mData.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item, every local keeps its default: null texts and URL, and rented
                // false, so the rental label receives visible(..., false) and a null text.
                if (data != null) {
                    // read data.rentedTime
                    dataRentedTime = data.getRentedTime();
                    // read data.thumbnail
                    dataThumbnail = data.getThumbnail();
                    // read data.activity
                    dataActivity = data.getActivity();
                    // read data.name
                    dataName = data.getName();
                }


                // Thumbnail and activity are checked separately because either can be null even
                // when data is present.
                if (dataThumbnail != null) {
                    // read data.thumbnail.url
                    dataThumbnailUrl = dataThumbnail.getUrl();
                }
                if (dataActivity != null) {
                    // read data.activity.rented
                    activityRentedBoolean = dataActivity.getRented();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(activityRentedBoolean) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // the title color depends on whether the chapter is rented
                activityRentedColor = androidx.databinding.ViewDataBinding.getColorFromResource(mboundView2, activityRentedBoolean ? 2131099836 : 2131099833);
        }
        // Worked case: a rented chapter with rentedTime "2h" gives visible(rental, true) and the
        // text "2h". A non-rented one still has its rentedTime written, but with visible(rental,
        // false).
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, dataName);
            this.mboundView2.setTextColor(activityRentedColor);
            io.drasavia.utils.Bindings.loadImage(this.unlockedCellImageview, dataThumbnailUrl);
            io.drasavia.utils.Bindings.visible(this.unlockedCellRental, activityRentedBoolean);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.unlockedCellRental, dataRentedTime);
        }
    }
}
