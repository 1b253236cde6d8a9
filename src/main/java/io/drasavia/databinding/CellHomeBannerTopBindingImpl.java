/*
 * Fills a top-banner cell from one ElementItem. The image URL goes to the image view through
 * Bindings.loadImage, the title and additional text go to the two text views, and a click on the
 * root ConstraintLayout calls the item's onClick with the root's context and the clicked view.
 * setData raises dirty bit 0x1 and invalidateAll raises bit 0x2. executeBindings clears both bits
 * under the lock, reapplies image and text when either bit is set, and attaches the listener only
 * for 0x2.
 */
package io.drasavia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.callback.ClickCallback;
import app.binding.callback.ClickForwarder;
import io.drasavia.R;

public class CellHomeBannerTopBindingImpl extends CellHomeBannerTopBinding implements ClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The image layout and badge layout have ids but no bound expression. They are found by id
        // and stored at indices 4 and 5, after the tagged views 0 to 3.
        sViewsWithIds.put(R.id.home_banner_top_image_layout, 4);
        sViewsWithIds.put(R.id.home_banner_top_badge_layout, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback8;

    public CellHomeBannerTopBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots cover the four tagged views plus the two id-only layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private CellHomeBannerTopBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass gets the badge layout from slot 5, the image from slot 1 and the image
        // layout from slot 4, in the order of its constructor parameters.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.RelativeLayout) bindings[4]
            );
        this.homeBannerTopImage.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback8 = new ClickForwarder(this, 1);
        // The first pass runs with flags 0x2, which triggers the listener attachment and, through
        // the 0x3 mask, the image and text assignments.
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
            // Snapshotting and zeroing under the lock lets a concurrent setData raise a new bit
            // for a later pass instead of being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataGetImageUrl = null;
        java.lang.String dataTitle = null;
        io.drasavia.model.item.ElementItem data = mData;
        java.lang.String dataAdditionalText = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null item leaves all three strings null, and they are still passed on. The
                // image loader and both text views then receive null.
                if (data != null) {
                    // read data.getImageUrl()
                    dataGetImageUrl = data.getGetImageUrl();
                    // read data.title
                    dataTitle = data.getTitle();
                    // read data.additionalText
                    dataAdditionalText = data.getAdditionalText();
                }
        }
        // Example: after setData alone the flags are 0x1. Since 0x1 & 0x3 is nonzero, image and
        // text are reapplied. Since 0x1 & 0x2 is zero, the listener attached earlier is left
        // alone.
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView0.setOnClickListener(mCallback8);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            io.drasavia.utils.Bindings.loadImage(this.homeBannerTopImage, dataGetImageUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, dataTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, dataAdditionalText);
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
        // A null item makes the click a no-op. sourceId goes unread because only listener id 1
        // exists.
        if (dataJavaLangObjectNull) {


            data.onClick(getRoot().getContext(), callbackArg_0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
