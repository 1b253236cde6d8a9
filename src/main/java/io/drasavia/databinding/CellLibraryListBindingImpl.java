/*
 * Fills the library list cell from a ContentItem and routes its two clicks. setData and
 * setListener store the variable, set a dirty bit and ask for a rebind. executeBindings later
 * takes and clears the bits under the lock, copies every needed value from the item into locals,
 * then pushes them to the views through the binding adapters. Click listeners are attached only on
 * a full invalidation, and each click is resolved at click time in _internalCallbackOnClick, which
 * is why a listener change on its own redraws nothing.
 */
package io.drasavia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.drasavia.model.item.BadgeItem;
import io.drasavia.model.item.ContentItem;
import io.drasavia.model.item.InventoryItem;
import io.drasavia.model.item.ReadForFree;
import io.drasavia.model.item.RentalConfig;
import io.drasavia.ui.main.library.LibraryListFragment;

import app.binding.callback.ClickCallback;
import app.binding.callback.ClickForwarder;

public class CellLibraryListBindingImpl extends CellLibraryListBinding implements ClickCallback {

    /**
     * Both tables are null because views are located only through the mapBindings indices, with no
     * included layouts and no id-only lookups.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // dirty bits: 0x1 listener, 0x2 data, 0x4 invalidate all
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Unnamed views at indices 2, 3 and 4: executeBindings shows the first when the rental
     * config's gauge is usable, shows the second for original or exclusive items, and passes the
     * third to setContentBadge.
     */
    @NonNull
    private final android.widget.ImageView mboundView2;
    @NonNull
    private final android.widget.ImageView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public CellLibraryListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the size of the view array that mapBindings fills; the private constructor reads
        // indices 0 to 10 from it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private CellLibraryListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing inside the item is observed, so a change inside a
        // ContentItem is redrawn only after setData or invalidateAll.
        super(bindingComponent, root, 0
            , (io.drasavia.library.view.image.RoundImageView) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[9]
            );
        // mapBindings found these views by their tags; clearing the tags afterwards leaves them
        // free.
        this.comicRoundimage.setTag(null);
        this.libraryAge.setTag(null);
        this.libraryAuthor.setTag(null);
        this.libraryDelete.setTag(null);
        this.libraryDescription.setTag(null);
        this.libraryName.setTag(null);
        this.libraryStatus.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        // Lets bind(view) and DataBindingUtil find this binding again from the root view.
        setRootTag(root);
        // listeners
        mCallback2 = new ClickForwarder(this, 2);
        mCallback1 = new ClickForwarder(this, 1);
        // Starting fully dirty makes the first executeBindings fill every view and attach both
        // click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because the invalidate-all bit alone already passes
                // both checks in executeBindings (0x6 and 0x4).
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 27 and 10 are the same ids the setters pass to notifyPropertyChanged; any other id
        // returns false, so a caller can tell that the variable does not belong to this layout.
        if (27 == variableId) {
            setListener((io.drasavia.ui.main.library.LibraryListFragment.OnLibraryListener) variable);
        }
        else if (10 == variableId) {
            setData((io.drasavia.model.item.ContentItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListener(@Nullable io.drasavia.ui.main.library.LibraryListFragment.OnLibraryListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // The listener bit is outside the 0x6 mask, so this rebind updates no view; the new
            // listener takes effect at the next click, because _internalCallbackOnClick reads
            // mListener then.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }
    @Override
    public void setData(@Nullable io.drasavia.model.item.ContentItem Data) {
        this.mData = Data;
        synchronized(this) {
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
        synchronized(this) {
            // Taking and clearing the flags under the lock means a setter that runs during this
            // pass sets fresh bits and triggers a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        ContentItem data = mData;
        String dataAuthorAll = null;
        String dataThemeColor = null;
        String dataThumbnailCover = null;
        String dataStatus = null;
        String dataName = null;
        String description = null;
        String dataBadgeLabel = null;
        String dataBadgeType = null;
        String statusText = null;
        Integer dataRestrictedAge = null;
        boolean dataOriginal = false;
        boolean dataEditModeFromLibrary = false;
        boolean rentalConfigGaugeUsable = false;

        // 0x6 covers a new item (0x2) or a full invalidation (0x4). For example, setData after the
        // first pass leaves the flags at 0x2: 0x2 & 0x6 = 2, so the item is read again, while 0x2
        // & 0x4 = 0 leaves the click listeners as they are.
        if ((dirtyFlags & 0x6L) != 0) {
            boolean dataExclusive = false;
            BadgeItem dataBadge = null;
            RentalConfig dataRentalConfig = null;
            InventoryItem dataInventory = null;
            ReadForFree dataInventoryReadForFree = null;

            // With a null item every local keeps its default (null strings and age, false flags),
            // and the status text below falls to the second string.
            if (data != null) {
                dataOriginal = data.getOriginal();
                dataExclusive = data.getExclusive();
                dataEditModeFromLibrary = data.isEditModeFromLibrary();
                dataAuthorAll = data.getAuthorAll();
                dataBadge = data.getBadge();
                dataRentalConfig = data.getRentalConfig();
                dataThumbnailCover = data.getThumbnailCover();
                dataInventory = data.getInventory();
                dataStatus = data.getStatus();
                dataRestrictedAge = data.getRestrictedAge();
                dataName = data.getName();
                dataThemeColor = data.getThemeColor();
                description = data.cellLibraryDescription(getRoot().getContext());
            }

            // read data.original || data.exclusive
            dataOriginal = dataOriginal | dataExclusive;

            if (dataBadge != null) {
                dataBadgeLabel = dataBadge.getLabel();
                dataBadgeType = dataBadge.getType();
            }

            if (dataRentalConfig != null) {
                rentalConfigGaugeUsable = dataRentalConfig.getGaugeUsable();
            }

            if (dataInventory != null) {
                dataInventoryReadForFree = dataInventory.getReadForFree();
            }

            // status text depends on whether a free read is available
            boolean hasReadForFree = (dataInventoryReadForFree != null ? dataInventoryReadForFree.getAmount() : 0) > 0;
            if (hasReadForFree) {
                dirtyFlags |= 0x10L;
            }
            else {
                dirtyFlags |= 0x8L;
            }
            statusText = libraryStatus.getResources().getString(hasReadForFree ? 2131886966 : 2131886438);
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {
            io.drasavia.utils.Bindings.setBackgroundColor(this.comicRoundimage, dataThemeColor);
            io.drasavia.utils.Bindings.loadImage(this.comicRoundimage, dataThumbnailCover);
            io.drasavia.utils.BindingAdapter.setDrawAge(this.libraryAge, dataRestrictedAge);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.libraryAuthor, dataAuthorAll);
            io.drasavia.utils.Bindings.visible(this.libraryDelete, dataEditModeFromLibrary);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.libraryDescription, description);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.libraryName, dataName);
            // Runs after the plain setText on the same name view, so whatever it writes there is
            // applied last.
            io.drasavia.utils.BindingAdapter.setTitleWithAge(this.libraryName, dataName, dataRestrictedAge);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.libraryStatus, statusText);
            io.drasavia.utils.Bindings.visible(this.mboundView2, rentalConfigGaugeUsable);
            io.drasavia.utils.Bindings.visible(this.mboundView3, dataOriginal);
            io.drasavia.utils.Bindings.setContentBadge(this.mboundView4, dataStatus, dataBadgeType, dataBadgeLabel);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Attached only on a full invalidation; the forwarders are final and the variables are
            // read at click time, so a data change needs no reattaching.
            this.libraryDelete.setOnClickListener(mCallback2);
            this.mboundView0.setOnClickListener(mCallback1);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                LibraryListFragment.OnLibraryListener listener = mListener;
                ContentItem data = mData;
                // The delete callback receives the item even when it is null; only a missing
                // listener skips the call.
                if (listener != null) {
                    listener.onDelete(getRoot().getContext(), data);
                }
                break;
            }
            case 1: {
                // A tap on the cell goes to the item itself together with the clicked view;
                // nothing happens while no item is set.
                ContentItem data = mData;
                if (data != null) {
                    data.onClick(getRoot().getContext(), callbackArg_0);
                }
                break;
            }
        }
    }
}
