/*
 * Shows an EventItem in the menu event cell: the banner image, an expiry text that is hidden for
 * permanent events, and an overlay shown once the event is over. setData records the item, sets
 * dirty bit 0x1 and requests a rebind. executeBindings takes and clears the bits, reads the item
 * into locals and pushes them to the views, attaching the single click listener only on a full
 * invalidation. A click on the cell calls the item's own onClick.
 */
package io.drasavia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.drasavia.model.EventItem;

import app.binding.callback.ClickCallback;
import app.binding.callback.ClickForwarder;

public class CellMenuEventBindingImpl extends CellMenuEventBinding implements ClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // dirty bits: 0x1 data, 0x2 invalidate all
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.FrameLayout mboundView2;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    public CellMenuEventBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the size of the view array; the private constructor reads indices 0 to 3 from it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private CellMenuEventBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (io.drasavia.library.view.image.RoundImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.eventBannerImage.setTag(null);
        this.eventBannerText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.FrameLayout) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new ClickForwarder(this, 1);
        // Begins fully dirty, so the first pass binds the item and attaches the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // 10 matches the id that setData passes to notifyPropertyChanged; any other id is reported
        // as not set.
        if (10 == variableId) {
            setData((io.drasavia.model.EventItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable io.drasavia.model.EventItem Data) {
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
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        EventItem data = mData;
        java.lang.String dataImageUrl = null;
        java.lang.String dataExpireTime = null;
        boolean dataEventOver = false;
        boolean dataPermanent = false;
        boolean notDataPermanent = false;

        // 0x3 covers a new item or a full invalidation. For example, a null item leaves
        // dataPermanent false, so notDataPermanent is true and the expiry text stays visible with
        // null text, while the overlay stays hidden.
        if ((dirtyFlags & 0x3L) != 0) {



                if (data != null) {
                    // read data.imageUrl
                    dataImageUrl = data.getImageUrl();
                    // read data.expireTime(context)
                    dataExpireTime = data.expireTime(getRoot().getContext());
                    // read data.isEventOver
                    dataEventOver = data.isEventOver();
                    // read data.permanent
                    dataPermanent = data.getPermanent();
                }
                // read !data.permanent
                notDataPermanent = !dataPermanent;
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            io.drasavia.utils.Bindings.loadImage(this.eventBannerImage, dataImageUrl);
            io.drasavia.utils.Bindings.visible(this.eventBannerText, notDataPermanent);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.eventBannerText, dataExpireTime);
            // The FrameLayout at index 2 is shown only while isEventOver is true.
            io.drasavia.utils.Bindings.visible(this.mboundView2, dataEventOver);
        }
        // Only the invalidate-all bit attaches the listener. A later setData (0x1 & 0x2 = 0) keeps
        // the existing listener, and the click reads mData when it happens.
        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView0.setOnClickListener(mCallback3);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        EventItem data = mData;
        // With no item set, the click does nothing.
        if (data != null) {
            // data.onClick(context)
            data.onClick(getRoot().getContext());
        }
    }
}
