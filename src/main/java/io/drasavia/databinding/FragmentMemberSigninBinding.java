/*
 * Abstract binding for the fragment_member_signin layout. It has fifteen view fields: the e-mail
 * and password inputs with their dividers, the error text, the find-password and e-mail sign-in
 * buttons, the with-e-mail and or labels and their layout, the provider icon row, the container
 * and the app bar binding. It also has two bindable variables, the SignInFragment and an
 * IdpViewModel. A subclass passes the mapped views to the constructor and implements both setters
 * so the getters return what was stored. The static inflate and bind methods resolve an instance
 * from R.layout.fragment_member_signin, and the shorter forms fill in DataBindingUtil's default
 * component.
 */
package io.drasavia.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import io.drasavia.ui.main.account.myaccount.sign.IdpIconComponentLayout;
import io.drasavia.ui.main.account.myaccount.sign.SignInFragment;
import io.drasavia.ui.main.account.myaccount.sign.idp.IdpViewModel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for fragment_member_signin: the e-mail sign-in form, the provider icons and the included app bar.
 * (Kept by hand in place of the class the data-binding compiler generates; fields in name order,
 * as FragmentMemberSigninBindingImpl passes them.)
 */
public abstract class FragmentMemberSigninBinding extends ViewDataBinding {
    @Nullable
    public final ComponentAppbarBinding componentAppbar;
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final View dividerEmail;
    @NonNull
    public final View dividerPassword;
    @NonNull
    public final TextView errorMessage;
    @NonNull
    public final TextView findPasswordButton;
    /**
     * A custom layout class for the identity-provider icons, not a plain view group.
     */
    @NonNull
    public final IdpIconComponentLayout idpIconInclude;
    @NonNull
    public final EditText loginEmail;
    @NonNull
    public final TextView loginEmailButton;
    @NonNull
    public final EditText loginPassword;
    @NonNull
    public final TextView withEmail;
    @NonNull
    public final TextView withEmailDescription;
    @NonNull
    public final LinearLayout withEmailLayout;
    @NonNull
    public final TextView withEmailOr;
    @NonNull
    public final TextView withOr;
    // variables
    @Bindable
    protected SignInFragment mFragment;
    /**
     * Written by the subclass's setViewModel and read through getViewModel; both fields are
     * protected so only subclasses write them.
     */
    @Bindable
    protected IdpViewModel mViewModel;

    /**
     * Parameter order matches field order and is the order in which the subclass supplies its
     * mapped views. Several share a type, so a swap would compile yet bind the wrong view.
     */
    protected FragmentMemberSigninBinding(@Nullable java.lang.Object _bindingComponent, @NonNull android.view.View _root, int _localFieldCount
        , @Nullable ComponentAppbarBinding componentAppbar
        , @NonNull ConstraintLayout container
        , @NonNull View dividerEmail
        , @NonNull View dividerPassword
        , @NonNull TextView errorMessage
        , @NonNull TextView findPasswordButton
        , @NonNull IdpIconComponentLayout idpIconInclude
        , @NonNull EditText loginEmail
        , @NonNull TextView loginEmailButton
        , @NonNull EditText loginPassword
        , @NonNull TextView withEmail
        , @NonNull TextView withEmailDescription
        , @NonNull LinearLayout withEmailLayout
        , @NonNull TextView withEmailOr
        , @NonNull TextView withOr) {
        // _localFieldCount reserves the observable slots the subclass will register.
        super(_bindingComponent, _root, _localFieldCount);
        this.componentAppbar = componentAppbar;
        this.container = container;
        this.dividerEmail = dividerEmail;
        this.dividerPassword = dividerPassword;
        this.errorMessage = errorMessage;
        this.findPasswordButton = findPasswordButton;
        this.idpIconInclude = idpIconInclude;
        this.loginEmail = loginEmail;
        this.loginEmailButton = loginEmailButton;
        this.loginPassword = loginPassword;
        this.withEmail = withEmail;
        this.withEmailDescription = withEmailDescription;
        this.withEmailLayout = withEmailLayout;
        this.withEmailOr = withEmailOr;
        this.withOr = withOr;
    }

    /**
     * getFragment returns only what an implementation stores in mFragment; null is accepted.
     */
    public abstract void setFragment(@Nullable SignInFragment Fragment);

    @Nullable
    public SignInFragment getFragment() {
        return mFragment;
    }

    public abstract void setViewModel(@Nullable IdpViewModel ViewModel);

    @Nullable
    public IdpViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentMemberSigninBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentMemberSigninBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable java.lang.Object component) {
        return ViewDataBinding.<FragmentMemberSigninBinding>inflateInternal(inflater, io.drasavia.R.layout.fragment_member_signin, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentMemberSigninBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentMemberSigninBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable java.lang.Object component) {
        // Null root and no attach: the caller must add the returned root view itself.
        return ViewDataBinding.<FragmentMemberSigninBinding>inflateInternal(inflater, io.drasavia.R.layout.fragment_member_signin, null, false, component);
    }

    /**
     * view must be the root of an inflated fragment_member_signin layout, since the lookup uses
     * that layout id.
     */
    public static FragmentMemberSigninBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentMemberSigninBinding bind(@NonNull android.view.View view, @Nullable java.lang.Object component) {
        return (FragmentMemberSigninBinding) bind(component, view, io.drasavia.R.layout.fragment_member_signin);
    }
}
