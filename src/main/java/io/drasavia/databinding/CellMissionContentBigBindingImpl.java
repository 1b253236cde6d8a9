/*
 * Binds one element item to a large mission content cell: its image URL is loaded into a round
 * image, and a click listener on the root LinearLayout forwards taps to the item. setData raises
 * dirty bit 0x1 and invalidateAll sets 0x2. Each requests a rebind, after which executeBindings
 * takes and clears the bits under lock. Bit 0x2 attaches the listener, and either bit reloads the
 * image.
 */
package io.drasavia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.binding.callback.ClickCallback;
import app.binding.callback.ClickForwarder;

public class CellMissionContentBigBindingImpl extends CellMissionContentBigBinding implements ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback52;

    public CellMissionContentBigBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Only two views are mapped: index 0 is the root layout and index 1 the round image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private CellMissionContentBigBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (io.drasavia.library.view.image.RoundImageView) bindings[1]
            );
        this.homeContentBigRoundimage.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback52 = new ClickForwarder(this, 1);
        // Overwrites the all-ones initial flags with 0x2, so the first pass loads the image and
        // attaches the listener.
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
        // Only id 10 is handled, the id setData notifies with. Anything else returns false.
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
            // Taking and zeroing the flags in one locked step keeps a concurrent setData from
            // being lost. Its new bit schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        io.drasavia.model.item.ElementItem data = mData;
        java.lang.String dataImageUrl = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null element leaves the URL null, and loadImage is still called with it.
                if (data != null) {
                    // read data.imageUrl
                    dataImageUrl = data.getImageUrl();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            io.drasavia.utils.Bindings.loadImage(this.homeContentBigRoundimage, dataImageUrl);
        }
        // setData alone never re-attaches the listener. The handler reads mData at click time, so
        // it still uses the newest element.
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView0.setOnClickListener(mCallback52);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is ignored, and the element is read once so the check and the call see the same
        // object.
        io.drasavia.model.item.ElementItem mData = this.mData;
        // mData != null
        boolean mDataJavaLangObjectNull = false;



        mDataJavaLangObjectNull = (mData) != (null);
        if (mDataJavaLangObjectNull) {


            // The click goes to the element with the root view's context. With no element set,
            // nothing happens.
            mData.onClick(getRoot().getContext(), callbackArg_0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
