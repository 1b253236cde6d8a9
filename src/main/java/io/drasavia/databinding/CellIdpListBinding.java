/*
 * Declares the typed binding for the cell_idp_list layout. Static inflate and bind methods load or
 * attach that layout, and two public fields expose its icon image and its root ConstraintLayout.
 * Three @Bindable fields hold the display state, the click listener and the view model that
 * subclasses set. The non-deprecated overloads forward to the deprecated ones with
 * DataBindingUtil's default component.
 */
package io.drasavia.databinding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import io.drasavia.ui.component.DisplayIdpState;
import io.drasavia.ui.main.account.myaccount.IdpProcessListener;
import io.drasavia.ui.main.account.myaccount.sign.idp.IdpViewModel;

public abstract class CellIdpListBinding extends ViewDataBinding {
    @NonNull
    public static CellIdpListBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CellIdpListBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static CellIdpListBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static CellIdpListBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable java.lang.Object component) {
        // inflateInternal inflates cell_idp_list and returns the binding attached to it.
        return androidx.databinding.ViewDataBinding.<CellIdpListBinding>inflateInternal(inflater, io.drasavia.R.layout.cell_idp_list, root, attachToRoot, component);
    }
    @NonNull
    @Deprecated
    public static CellIdpListBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable java.lang.Object component) {
        return androidx.databinding.ViewDataBinding.<CellIdpListBinding>inflateInternal(inflater, io.drasavia.R.layout.cell_idp_list, null, false, component);
    }
    @Deprecated
    public static CellIdpListBinding bind(@NonNull android.view.View view, @Nullable java.lang.Object component) {
        // The layout resource id selects the matching binding, and the result is cast to this
        // type.
        return (CellIdpListBinding)bind(component, view, io.drasavia.R.layout.cell_idp_list);
    }
    /**
     * Each setter is abstract, so the subclass decides which of them set dirty bits and request a
     * rebind.
     */
    public abstract void setData(@Nullable io.drasavia.ui.component.DisplayIdpState Data);
    public abstract void setListener(@Nullable io.drasavia.ui.main.account.myaccount.IdpProcessListener Listener);
    public abstract void setViewModel(@Nullable io.drasavia.ui.main.account.myaccount.sign.idp.IdpViewModel ViewModel);
    @Nullable public DisplayIdpState getData() { return mData; }
    @Nullable public IdpProcessListener getListener() { return mListener; }
    @Nullable public IdpViewModel getViewModel() { return mViewModel; }
    // variables.
    @Bindable
    protected DisplayIdpState mData;
    @Bindable
    protected IdpProcessListener mListener;
    @Bindable
    protected IdpViewModel mViewModel;
    /**
     * Taken from binding slot 1; its image is set from the display state's icon id.
     */
    @NonNull
    public final ImageView appleIconImageview;
    /**
     * Taken from binding slot 0, the root of the cell.
     */
    @NonNull
    public final ConstraintLayout idpAppleLayout;
    /**
     * The views arrive in the order the subclass passes them, after the local field count.
     */
    public CellIdpListBinding(@Nullable java.lang.Object _bindingComponent, @NonNull android.view.View _root, int _localFieldCount
        ,@NonNull ImageView appleIconImageview,@NonNull ConstraintLayout idpAppleLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appleIconImageview = appleIconImageview;
        this.idpAppleLayout = idpAppleLayout;
    }
}
