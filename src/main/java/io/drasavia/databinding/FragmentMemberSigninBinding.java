package io.drasavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import io.drasavia.R;
import io.drasavia.ui.main.account.myaccount.sign.IdpIconComponentLayout;
import io.drasavia.ui.main.account.myaccount.sign.SignInFragment;
import io.drasavia.ui.main.account.myaccount.sign.idp.IdpViewModel;

/**
 * Base of the fragment_member_signin binding.
 */
public abstract class FragmentMemberSigninBinding extends ViewDataBinding {
  @NonNull
  public final ComponentAppbarBinding componentAppbar;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final View divider01;

  @NonNull
  public final View divider02;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final TextView findPasswordButton;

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

  @Bindable
  protected SignInFragment mFragment;

  @Bindable
  protected IdpViewModel mViewModel;

  protected FragmentMemberSigninBinding(Object _bindingComponent, View _root, int _localFieldCount, ComponentAppbarBinding componentAppbar, ConstraintLayout container, View divider01, View divider02, TextView errorMessage, TextView findPasswordButton, IdpIconComponentLayout idpIconInclude, EditText loginEmail, TextView loginEmailButton, EditText loginPassword, TextView withEmail, TextView withEmailDescription, LinearLayout withEmailLayout, TextView withEmailOr, TextView withOr) {
    super(_bindingComponent, _root, _localFieldCount);
    this.componentAppbar = componentAppbar;
    this.container = container;
    this.divider01 = divider01;
    this.divider02 = divider02;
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

  public abstract void setFragment(@Nullable SignInFragment fragment);

  @Nullable
  public SignInFragment getFragment() {
    return mFragment;
  }

  public abstract void setViewModel(@Nullable IdpViewModel viewModel);

  @Nullable
  public IdpViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentMemberSigninBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMemberSigninBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMemberSigninBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMemberSigninBinding>inflateInternal(inflater, R.layout.fragment_member_signin, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentMemberSigninBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentMemberSigninBinding>inflateInternal(inflater, R.layout.fragment_member_signin, null, false, component);
  }

  public static FragmentMemberSigninBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMemberSigninBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentMemberSigninBinding)bind(component, view, R.layout.fragment_member_signin);
  }
}
