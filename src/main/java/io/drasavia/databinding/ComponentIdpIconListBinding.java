/*
 * Gives the sign-in icon list a typed handle on its six icon views and one bindable listener.
 * inflate and bind hand the layout to the data-binding library, which returns the concrete
 * subclass. That subclass fills the icons through the constructor and implements setIdpListener.
 */
package io.drasavia.databinding;

import android.widget.ImageView;
import io.drasavia.ui.main.account.myaccount.IdpProcessListener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for component_idp_icon_list: the six sign-in provider icons and the listener their clicks go to.
 * (Kept by hand in place of the class the data-binding compiler generates; fields in name order,
 * as ComponentIdpIconListBindingImpl passes them.)
 */
public abstract class ComponentIdpIconListBinding extends ViewDataBinding {
    @NonNull
    public final ImageView appleIcon;
    @NonNull
    public final ImageView facebookIcon;
    @NonNull
    public final ImageView googleIcon;
    @NonNull
    public final ImageView kakaoIcon;
    @NonNull
    public final ImageView naverIcon;
    @NonNull
    public final ImageView twitterIcon;
    // variables
    @Bindable
    protected IdpProcessListener mIdpListener;

    /**
     * _localFieldCount is handed to ViewDataBinding, which sizes its tracking of observable fields
     * by it. The icons are stored as given, with no lookup here.
     */
    protected ComponentIdpIconListBinding(@Nullable java.lang.Object _bindingComponent, @NonNull android.view.View _root, int _localFieldCount
        , @NonNull ImageView appleIcon
        , @NonNull ImageView facebookIcon
        , @NonNull ImageView googleIcon
        , @NonNull ImageView kakaoIcon
        , @NonNull ImageView naverIcon
        , @NonNull ImageView twitterIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appleIcon = appleIcon;
        this.facebookIcon = facebookIcon;
        this.googleIcon = googleIcon;
        this.kakaoIcon = kakaoIcon;
        this.naverIcon = naverIcon;
        this.twitterIcon = twitterIcon;
    }

    /**
     * Abstract here, so the subclass decides how a new listener reaches the views.
     */
    public abstract void setIdpListener(@Nullable IdpProcessListener IdpListener);

    /**
     * Returns mIdpListener as it stands, which is null until something assigns it.
     */
    @Nullable
    public IdpProcessListener getIdpListener() {
        return mIdpListener;
    }

    @NonNull
    public static ComponentIdpIconListBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default component from DataBindingUtil, which may be null.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ComponentIdpIconListBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable java.lang.Object component) {
        // inflateInternal inflates the layout through the library and returns the binding it
        // creates for this layout id.
        return ViewDataBinding.<ComponentIdpIconListBinding>inflateInternal(inflater, io.drasavia.R.layout.component_idp_icon_list, root, attachToRoot, component);
    }

    @NonNull
    public static ComponentIdpIconListBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ComponentIdpIconListBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable java.lang.Object component) {
        // Null parent and no attach, so the root gets no layout params from a container.
        return ViewDataBinding.<ComponentIdpIconListBinding>inflateInternal(inflater, io.drasavia.R.layout.component_idp_icon_list, null, false, component);
    }

    public static ComponentIdpIconListBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ComponentIdpIconListBinding bind(@NonNull android.view.View view, @Nullable java.lang.Object component) {
        // Looks up or creates the binding for an already inflated view of this layout and casts it
        // to this type.
        return (ComponentIdpIconListBinding) bind(component, view, io.drasavia.R.layout.component_idp_icon_list);
    }
}
