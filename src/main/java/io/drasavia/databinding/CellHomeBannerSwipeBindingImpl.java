/*
 * Binds one ElementItem to a single ImageView that is the root of its layout. The item's image URL
 * goes to Bindings.loadImage, and a click on the image calls the item's onClick with the root's
 * context. setData raises dirty bit 0x1 and invalidateAll raises bit 0x2; each then requests a
 * rebind. executeBindings takes and clears both bits under the object's lock before touching the
 * view. The click listener is built once in the constructor and is attached only on a pass where
 * bit 0x2 is set.
 */
package io.drasavia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.callback.ClickCallback;
import app.binding.callback.ClickForwarder;

public class CellHomeBannerSwipeBindingImpl extends CellHomeBannerSwipeBinding implements ClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.ImageView mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback11;

    public CellHomeBannerSwipeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The layout has exactly one bound view, so mapBindings is asked for a one-slot array.
        // There are no includes and no id-only views, so both lookup tables are null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private CellHomeBannerSwipeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.ImageView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback11 = new ClickForwarder(this, 1);
        // invalidateAll replaces the all-ones initial flags with just 0x2. Because 0x2 also falls
        // inside the 0x3 mask, the first pass both attaches the listener and loads the image.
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
        // 10 is the id of the data variable
        if (10 == variableId) {
            setData((io.drasavia.model.item.ElementItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setData(@Nullable io.drasavia.model.item.ElementItem Data) {
        // The item is stored before bit 0x1 is raised, so the pass that follows reads it. Bit 0x1
        // alone reloads the image without reattaching the listener.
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
            // Snapshotting and zeroing under the lock means a setData arriving during this pass
            // raises a fresh bit for the next pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataGetImageUrl = null;
        io.drasavia.model.item.ElementItem data = mData;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item the URL stays null, and loadImage is still called with null.
                if (data != null) {
                    // read data.getImageUrl()
                    dataGetImageUrl = data.getGetImageUrl();
                }
        }
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView0.setOnClickListener(mCallback11);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            io.drasavia.utils.Bindings.loadImage(this.mboundView0, dataGetImageUrl);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        io.drasavia.model.item.ElementItem data = mData;
        // data != null
        boolean dataJavaLangObjectNull = false;



        dataJavaLangObjectNull = (data) != (null);
        // A click before any item is set, or after setData(null), does nothing. sourceId goes
        // unread because only the one listener, id 1, exists.
        if (dataJavaLangObjectNull) {


            // Only the root's context is passed here, not the clicked view.
            data.onClick(getRoot().getContext());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
