/*
 * Binds one ElementItem to a single RoundImageView that is the layout root. executeBindings passes
 * the item's image URL and rate to Bindings.loadImage, and a click on the image calls the item's
 * onClick with the root's context. setData sets dirty bit 0x1 and invalidateAll sets 0x2. The
 * image is reloaded when either bit is set, but the click listener is attached only on a 0x2 pass.
 * The item is read again at click time, so a later setData changes what a click does even before
 * rebinding.
 */
package io.drasavia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.drasavia.model.item.ElementItem;

import app.binding.callback.ClickCallback;
import app.binding.callback.ClickForwarder;

public class CellHomeBannerListBindingImpl extends CellHomeBannerListBinding implements ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final io.drasavia.library.view.image.RoundImageView mboundView0;
    @Nullable
    private final View.OnClickListener mCallback50;
    // 	isDirty flag value
    private long mDirtyFlags = -1L;

    public CellHomeBannerListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // A single slot holds the root image view, found by its layout tag since there is no id
        // map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private CellHomeBannerListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.mboundView0 = (io.drasavia.library.view.image.RoundImageView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback50 = new ClickForwarder(this, 1);
        // The forwarder is built before invalidateAll, so it already exists when the first pass
        // attaches it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 both reloads the image and attaches the click listener on the next pass.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (10 == variableId) {
            setData((ElementItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable ElementItem Data) {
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
        float dataGetImageRate = 0f;
        java.lang.String dataGetImageUrl = null;
        io.drasavia.model.item.ElementItem data = mData;

        // With a null item the URL stays null and the rate stays 0f, and both are still passed to
        // loadImage under mask 0x3.
        if ((dirtyFlags & 0x3L) != 0) {



                if (data != null) {
                    // read data.getGetImageRate()
                    dataGetImageRate = data.getGetImageRate();
                    // read data.getGetImageUrl()
                    dataGetImageUrl = data.getGetImageUrl();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x2L) != 0) {
            // The listener is attached only when invalidateAll ran, not on every setData.
            this.mboundView0.setOnClickListener(mCallback50);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Runs on setData or invalidateAll, so each new item reloads the image.
            io.drasavia.utils.Bindings.loadImage(this.mboundView0, dataGetImageUrl, Float.valueOf(dataGetImageRate));
        }
    }
    // Listener Stub Implementations

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {

        // data != null
        boolean dataJavaLangObjectNull = false;
        // data
        io.drasavia.model.item.ElementItem data = mData;


        // Only one forwarder exists, so sourceId is not checked. mData is read at click time, and
        // a null item makes the click do nothing.
        dataJavaLangObjectNull = (data) != (null);
        if (dataJavaLangObjectNull) {



            data.onClick(getRoot().getContext());
        }
    }
}
