/*
 * Holds the views of a sign-up layout as final public fields, together with one bindable
 * EditTextViewModel. It also offers static factories that inflate or bind that layout. A subclass
 * implements setViewModel and passes the views, already cast, to the constructor, which only
 * stores them. Every inflate and bind overload ends at the same layout id; the shorter overloads
 * fill in the default binding component.
 */
package io.drasavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.drasavia.ui.main.account.myaccount.member.viewmodel.EditTextViewModel;
import io.drasavia.ui.main.account.myaccount.sign.RequiredTermsComponentLayout;

public abstract class FragmentMemberSignupBinding extends ViewDataBinding {
  @NonNull
  public final ComponentAppbarBinding componentAppbar;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final View divider01;

  @NonNull
  public final View divider02;

  @NonNull
  public final View divider03;

  @NonNull
  public final View divider04;

  @NonNull
  public final View divider05;

  @NonNull
  public final View dividerMobile;

  @NonNull
  public final TextView email;

  @NonNull
  public final TextView emailCaption;

  @NonNull
  public final EditText mobile;

  @NonNull
  public final TextView mobileCaption;

  @NonNull
  public final ConstraintLayout mobileLayout;

  @NonNull
  public final EditText nickname;

  @NonNull
  public final TextView nicknameCaption;

  @NonNull
  public final EditText password;

  @NonNull
  public final TextView passwordCaption;

  @NonNull
  public final TextView privacyPolicy;

  @NonNull
  public final RequiredTermsComponentLayout requiredTerms;

  @NonNull
  public final EditText retypePassword;

  @NonNull
  public final TextView retypePasswordCaption;

  @NonNull
  public final TextView signupEmail;

  @NonNull
  public final TextView signupErrorMessage;

  @NonNull
  public final TextView termsOfUse;

  @NonNull
  public final RelativeLayout termsOfUsePolicyLayout;

  /**
   * Protected so the subclass setter can assign it; getViewModel returns it, or null before any
   * set.
   */
  @Bindable
  protected EditTextViewModel mViewModel;

  /**
   * The subclass must pass the views in this parameter order. Each argument is stored, unchecked,
   * in the field of the same name.
   */
  public FragmentMemberSignupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ComponentAppbarBinding componentAppbar, ConstraintLayout container, View divider01,
      View divider02, View divider03, View divider04, View divider05, View dividerMobile,
      TextView email, TextView emailCaption, EditText mobile, TextView mobileCaption,
      ConstraintLayout mobileLayout, EditText nickname, TextView nicknameCaption,
      EditText password, TextView passwordCaption, TextView privacyPolicy,
      RequiredTermsComponentLayout requiredTerms, EditText retypePassword,
      TextView retypePasswordCaption, TextView signupEmail, TextView signupErrorMessage,
      TextView termsOfUse, RelativeLayout termsOfUsePolicyLayout) {
    // The parent is constructed first, so the view fields are still unassigned while the parent
    // constructor runs.
    super(_bindingComponent, _root, _localFieldCount);
    this.componentAppbar = componentAppbar;
    this.container = container;
    this.divider01 = divider01;
    this.divider02 = divider02;
    this.divider03 = divider03;
    this.divider04 = divider04;
    this.divider05 = divider05;
    this.dividerMobile = dividerMobile;
    this.email = email;
    this.emailCaption = emailCaption;
    this.mobile = mobile;
    this.mobileCaption = mobileCaption;
    this.mobileLayout = mobileLayout;
    this.nickname = nickname;
    this.nicknameCaption = nicknameCaption;
    this.password = password;
    this.passwordCaption = passwordCaption;
    this.privacyPolicy = privacyPolicy;
    // Stored with its own custom layout type, so callers can use that type's methods without a
    // cast.
    this.requiredTerms = requiredTerms;
    this.retypePassword = retypePassword;
    this.retypePasswordCaption = retypePasswordCaption;
    this.signupEmail = signupEmail;
    this.signupErrorMessage = signupErrorMessage;
    this.termsOfUse = termsOfUse;
    this.termsOfUsePolicyLayout = termsOfUsePolicyLayout;
  }

  /**
   * Abstract so the subclass decides whether setting the model marks the binding dirty and
   * schedules a rebind.
   */
  public abstract void setViewModel(@Nullable EditTextViewModel viewModel);

  @Nullable
  public EditTextViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default binding component; the inflated view is attached to root only when
   * attachToRoot is true.
   */
  @NonNull
  public static FragmentMemberSignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMemberSignupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMemberSignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Explicit-component form that the three-argument overload calls. The type argument only sets
    // the return type.
    return ViewDataBinding.<FragmentMemberSignupBinding>inflateInternal(inflater, 2131558562, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentMemberSignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same layout id as the other overloads, with a null parent and no attaching.
    return ViewDataBinding.<FragmentMemberSignupBinding>inflateInternal(inflater, 2131558562, null, false, component);
  }

  /**
   * Binds a view that is already inflated, using the default component.
   */
  public static FragmentMemberSignupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMemberSignupBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only when bind returns this binding type for the given layout id.
    return (FragmentMemberSignupBinding)bind(component, view, 2131558562);
  }
}
