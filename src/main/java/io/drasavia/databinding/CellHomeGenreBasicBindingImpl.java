/*
 * Binds an ElementItem to the genre cell. setData stores the item, sets dirty bit 0x1 and requests
 * a rebind; executeBindings then loads the item's image URL into the image view and its title into
 * the text view. Bit 0x2, set by invalidateAll from the constructor, also attaches the click
 * listener to the image view. Clicks return through ClickForwarder into _internalCallbackOnClick,
 * which passes the root view's context to the item's onClick when an item is set.
 */
package io.drasavia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CellHomeGenreBasicBindingImpl extends CellHomeGenreBasicBinding implements app.binding.callback.ClickCallback {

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
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback4;

    public CellHomeGenreBasicBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three binding slots: 0 is the root LinearLayout, 1 the image view and 2 the title text
        // view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private CellHomeGenreBasicBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new app.binding.callback.ClickForwarder(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any pending bits with 0x2, which the 0x3 mask still covers, so a full
                // pass also refreshes the image and the title.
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
        // Only id 10 maps to setData; any other id returns false.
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
        // Snapshot and reset happen under one lock, so a setData arriving during binding schedules
        // another pass instead of being dropped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Field variables.
        io.drasavia.model.item.ElementItem userCase = mData;
        // Read user case field names.
        java.lang.String userCaseTitle = null;
        java.lang.String userCaseImageUrl = null;



        // A null item leaves title and URL null, and those nulls are still passed to loadImage and
        // setText.
        if ((dirtyFlags & 0x3L) != 0) {
            if (userCase != null) {
                // read userCase.title
                userCaseTitle = userCase.getTitle();
                // read userCase.imageUrl
                userCaseImageUrl = userCase.getImageUrl();
            }
        }

        if ((dirtyFlags & 0x3L) != 0) {

                io.drasavia.utils.Bindings.loadImage(this.mboundView1, userCaseImageUrl);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, userCaseTitle);
        }
        // The listener is placed on the image view rather than the root layout, so only taps on
        // the image reach the item.
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView1.setOnClickListener(mCallback4);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // userCase
        io.drasavia.model.item.ElementItem userCase = mData;
        // userCase != null
        boolean userCaseJavaLangObjectNull = false;



        // The single read of mData keeps the checked item and the called item the same.
        userCaseJavaLangObjectNull = (userCase) != (null);
        if (userCaseJavaLangObjectNull) {




            // Only the context is passed here, not the clicked view.
            userCase.onClick(getRoot().getContext());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
