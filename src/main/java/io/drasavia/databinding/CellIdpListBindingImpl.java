/*
 * Binds a DisplayIdpState and an IdpProcessListener to the idp list cell. setData sets bit 0x4,
 * setListener sets bit 0x1, and invalidateAll sets 0x8. executeBindings snapshots and clears the
 * bits; when 0x4 or 0x8 is set, it copies the state's icon, name and active state name into the
 * views, and the unselectable flag chooses between the two status texts. Bit 0x8 also attaches the
 * click listener to one status text, and clicks are forwarded to the listener together with the
 * current state.
 */
package io.drasavia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CellIdpListBindingImpl extends CellIdpListBinding implements app.binding.callback.ClickCallback {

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
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    public CellIdpListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five binding slots: 0 is the root layout, 1 the icon, and 2 to 4 the name and the two
        // status texts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private CellIdpListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 becomes appleIconImageview and slot 0 becomes idpAppleLayout, matching the base
        // constructor's parameter order.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        this.appleIconImageview.setTag(null);
        this.idpAppleLayout.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new app.binding.callback.ClickForwarder(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 is the full-invalidation bit; it passes the 0xc mask and also triggers
                // listener attachment.
                mDirtyFlags = 0x8L;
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
        // Ids 27, 39 and 10 map to the listener, view model and data setters; any other id returns
        // false.
        if (27 == variableId) {
            setListener((io.drasavia.ui.main.account.myaccount.IdpProcessListener) variable);
        }
        else if (39 == variableId) {
            setViewModel((io.drasavia.ui.main.account.myaccount.sign.idp.IdpViewModel) variable);
        }
        else if (10 == variableId) {
            setData((io.drasavia.ui.component.DisplayIdpState) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable io.drasavia.ui.component.DisplayIdpState Data) {
        this.mData = Data;
        synchronized(this) {
            // Bit 0x4 lies inside the 0xc mask, so new data refreshes every view.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setListener(@Nullable io.drasavia.ui.main.account.myaccount.IdpProcessListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // Bit 0x1 lies outside the 0xc mask, so a new listener refreshes no view; the listener
            // is read fresh on each click instead.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable io.drasavia.ui.main.account.myaccount.sign.idp.IdpViewModel ViewModel) {
        this.mViewModel = ViewModel;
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
        // Field variables.
        io.drasavia.ui.component.DisplayIdpState data = mData;
        // Read user case field names.
        java.lang.String dataActiveStateName = null;
        java.lang.Integer dataIdpIcon = null;
        boolean unselectable = false;
        boolean dataUnselectable = false;
        int dataIdpIconValue = 0;
        boolean dataUnselectableBooleanFalse = false;
        java.lang.String dataIdpName = null;

        // 0xc is 0x4 | 0x8, so a data change or a full invalidation runs this block.
        if ((dirtyFlags & 0xcL) != 0) {
            // With null data, unselectable stays false, the icon stays null and the texts stay
            // null, which gives view 3 a true flag, view 4 a false flag and an icon value of 0.
            if (data != null) {
                // read data.unselectable
                unselectable = data.unselectable;
                // read data.idpIcon
                dataIdpIcon = data.idpIcon;
                // read data.idpName
                dataIdpName = data.idpName;
                // read data.activeStateName
                dataActiveStateName = data.activeStateName;
            }


            // read data.unselectable
            dataUnselectable = unselectable;
            // read !data.unselectable
            dataUnselectableBooleanFalse = !dataUnselectable;
            // read data.idpIcon, 0 when absent
            dataIdpIconValue = androidx.databinding.ViewDataBinding.safeUnbox(dataIdpIcon);
        }

        if ((dirtyFlags & 0xcL) != 0) {

                // A null icon id unboxes to 0 before it reaches setSrcCompat.
                io.drasavia.utils.Bindings.setSrcCompat(this.appleIconImageview, dataIdpIconValue);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, dataIdpName);
                // Both status texts get the same active state name. View 3 receives !unselectable
                // and view 4 receives unselectable, so their flags are always opposite; for
                // example, unselectable true gives view 3 false and view 4 true.
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, dataActiveStateName);
                io.drasavia.utils.Bindings.visible(this.mboundView3, dataUnselectableBooleanFalse);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, dataActiveStateName);
                io.drasavia.utils.Bindings.visible(this.mboundView4, dataUnselectable);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Only view 3, whose flag is !unselectable, receives the click listener.
            this.mboundView3.setOnClickListener(mCallback3);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // data
        io.drasavia.ui.component.DisplayIdpState data = mData;
        // listener
        io.drasavia.ui.main.account.myaccount.IdpProcessListener listener = mListener;
        // listener != null
        boolean listenerJavaLangObjectNull = false;



        // Only the listener is checked; the data may be null and is passed on unchanged.
        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {




            // The listener receives the state that was current at click time, not the state from
            // the last binding pass.
            listener.onClick(data);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
