/*
 * Declares the data-binding holder for an email registration screen. It has public fields for the
 * app bar binding, the email input and its text views, plus a bindable EditTextViewModel. A
 * subclass supplies setViewModel. The static factories inflate or bind one layout resource and
 * return the binding the data binding runtime creates for it.
 */
package io.drasavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.drasavia.ui.main.account.myaccount.member.viewmodel.EditTextViewModel;

public abstract class FragmentRegisterEmailBinding extends ViewDataBinding {
    @NonNull
    public final ComponentAppbarBinding componentAppbar;
    @NonNull
    public final View divider;
    @NonNull
    public final EditText email;
    @NonNull
    public final TextView emailDescription;
    @NonNull
    public final TextView findPasswordErrorMessage;
    @NonNull
    public final TextView mailSendButton;
    @NonNull
    public final TextView registerEmailCaption;
    @NonNull
    public final TextView registerEmailDescription;
    /**
     * Set through the subclass's setViewModel; getViewModel returns it as is.
     */
    @Bindable
    protected EditTextViewModel mViewModel;

    public FragmentRegisterEmailBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ComponentAppbarBinding componentAppbar, View divider, EditText email, TextView emailDescription,
        TextView findPasswordErrorMessage, TextView mailSendButton, TextView registerEmailCaption,
        TextView registerEmailDescription) {
        // _localFieldCount goes to ViewDataBinding, which sizes its table of observed fields from
        // it.
        super(_bindingComponent, _root, _localFieldCount);
        this.componentAppbar = componentAppbar;
        this.divider = divider;
        this.email = email;
        this.emailDescription = emailDescription;
        this.findPasswordErrorMessage = findPasswordErrorMessage;
        this.mailSendButton = mailSendButton;
        this.registerEmailCaption = registerEmailCaption;
        this.registerEmailDescription = registerEmailDescription;
    }

    public abstract void setViewModel(@Nullable EditTextViewModel viewModel);

    @Nullable
    public EditTextViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentRegisterEmailBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // The non-deprecated factories fill in DataBindingUtil's default component and delegate to
        // the deprecated overloads.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentRegisterEmailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentRegisterEmailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentRegisterEmailBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout id shared by all three factories and returns the
        // binding created for it. It attaches to root only when attachToRoot is true.
        return ViewDataBinding.<FragmentRegisterEmailBinding>inflateInternal(inflater, 2131558575, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static FragmentRegisterEmailBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<FragmentRegisterEmailBinding>inflateInternal(inflater, 2131558575, null, false, component);
    }

    @Deprecated
    public static FragmentRegisterEmailBinding bind(@NonNull View view, @Nullable Object component) {
        // Asks the runtime for the binding registered for the same layout id on an
        // already-inflated view; the cast expects a FragmentRegisterEmailBinding subclass.
        return (FragmentRegisterEmailBinding)bind(component, view, 2131558575);
    }
}
