/*
 * Declares the typed data-binding class for the email verification layout: it holds final view
 * references and a bindable view model, while a concrete subclass must supply setViewModel. Every
 * static factory ends in ViewDataBinding's internal inflate or bind with this layout's resource
 * ID. The overloads without a component argument fill in the default binding component from
 * DataBindingUtil.
 */
package io.drasavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.drasavia.R;
import io.drasavia.ui.main.account.myaccount.member.viewmodel.EditTextViewModel;
import io.drasavia.utils.otpview.OtpView;

/**
 * Abstract, so any object these factories return is an instance of some concrete subclass.
 */
public abstract class FragmentVerifyEmailBinding extends ViewDataBinding {
    @NonNull
    public final ComponentAppbarBinding componentAppbar;
    @NonNull
    public final TextView findPasswordErrorMessage;
    @NonNull
    public final OtpView otpView;
    @NonNull
    public final TextView registerEmailCaption;
    @NonNull
    public final TextView registerEmailDescription;
    @NonNull
    public final TextView verifyDescription;
    @Bindable
    protected EditTextViewModel mViewModel;

    public FragmentVerifyEmailBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ComponentAppbarBinding componentAppbar, TextView findPasswordErrorMessage, OtpView otpView,
            TextView registerEmailCaption, TextView registerEmailDescription,
            TextView verifyDescription) {
        // The superclass receives the binding component, the root view and the count of observed
        // local fields before the view references are stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.componentAppbar = componentAppbar;
        this.findPasswordErrorMessage = findPasswordErrorMessage;
        this.otpView = otpView;
        this.registerEmailCaption = registerEmailCaption;
        this.registerEmailDescription = registerEmailDescription;
        this.verifyDescription = verifyDescription;
    }

    /**
     * Abstract, so each concrete subclass decides how the model is stored and bound; null is
     * accepted.
     */
    public abstract void setViewModel(@Nullable EditTextViewModel viewModel);

    @Nullable
    public EditTextViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentVerifyEmailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentVerifyEmailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentVerifyEmailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentVerifyEmailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal is given this layout's resource ID, so the result is tied to
        // fragment_verify_email whatever component is passed.
        return ViewDataBinding.<FragmentVerifyEmailBinding>inflateInternal(inflater, R.layout.fragment_verify_email, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static FragmentVerifyEmailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<FragmentVerifyEmailBinding>inflateInternal(inflater, R.layout.fragment_verify_email, null, false, component);
    }

    @Deprecated
    public static FragmentVerifyEmailBinding bind(@NonNull View view, @Nullable Object component) {
        // The superclass bind returns a general ViewDataBinding, so the result is cast down; the
        // layout ID tells the runtime which binding to create for the view.
        return (FragmentVerifyEmailBinding)bind(component, view, R.layout.fragment_verify_email);
    }
}
