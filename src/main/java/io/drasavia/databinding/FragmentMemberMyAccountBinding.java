/*
 * Abstract binding for the fragment_member_my_account layout. It holds eighteen view fields:
 * captions, values and the ConstraintLayout rows for number, nickname, email, mobile, password and
 * adult verification, plus sign-out, the SNS idp component, the profile block and the app bar
 * binding. It also holds two bindable variables, an IdpProcessListener and an AccountViewModel. A
 * subclass fills the fields through the constructor and implements the two setters, storing into
 * mIdpListener and mViewModel so the getters return them. Instances come from the inflate and bind
 * factories, all keyed by R.layout.fragment_member_my_account.
 */
package io.drasavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import io.drasavia.R;
import io.drasavia.ui.component.IdpComponent;
import io.drasavia.ui.main.account.myaccount.IdpProcessListener;
import io.drasavia.ui.main.account.myaccount.member.ProfileLayout;
import io.drasavia.ui.main.account.myaccount.member.viewmodel.AccountViewModel;

/**
 * Base of the fragment_member_my_account binding.
 */
public abstract class FragmentMemberMyAccountBinding extends ViewDataBinding {
  @NonNull
  public final TextView adultCaption;

  @NonNull
  public final ImageView adultMoreArrow;

  @NonNull
  public final TextView adultValue;

  /**
   * A nested binding for the included app bar, not a View; reach the app bar's views through this
   * binding's own fields.
   */
  @NonNull
  public final ComponentAppbarBinding componentAppbar;

  @NonNull
  public final TextView emailCaption;

  @NonNull
  public final TextView emailValue;

  /**
   * The subclass's executeBindings pushes the view model's external idps and the listener into
   * this component through Bindings.setIdpData.
   */
  @NonNull
  public final IdpComponent includeIdpComponent;

  @NonNull
  public final TextView mobileCaption;

  @NonNull
  public final TextView mobileValue;

  @NonNull
  public final TextView signOut;

  @NonNull
  public final ConstraintLayout userAdultLayout;

  @NonNull
  public final ConstraintLayout userEmailLayout;

  @NonNull
  public final ConstraintLayout userMobileLayout;

  @NonNull
  public final ConstraintLayout userNicknameLayout;

  @NonNull
  public final TextView userNoValue;

  @NonNull
  public final ConstraintLayout userNumberLayout;

  @NonNull
  public final ConstraintLayout userPasswordLayout;

  @NonNull
  public final ProfileLayout viewProfileInclude;

  @Bindable
  protected IdpProcessListener mIdpListener;

  @Bindable
  protected AccountViewModel mViewModel;

  /**
   * Argument order must match the order in which the subclass casts its mapped slots. Many
   * arguments share TextView or ConstraintLayout types, so a swap would still compile but wire the
   * wrong view.
   */
  protected FragmentMemberMyAccountBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView adultCaption, ImageView adultMoreArrow, TextView adultValue, ComponentAppbarBinding componentAppbar, TextView emailCaption, TextView emailValue, IdpComponent includeIdpComponent, TextView mobileCaption, TextView mobileValue, TextView signOut, ConstraintLayout userAdultLayout, ConstraintLayout userEmailLayout, ConstraintLayout userMobileLayout, ConstraintLayout userNicknameLayout, TextView userNoValue, ConstraintLayout userNumberLayout, ConstraintLayout userPasswordLayout, ProfileLayout viewProfileInclude) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adultCaption = adultCaption;
    this.adultMoreArrow = adultMoreArrow;
    this.adultValue = adultValue;
    this.componentAppbar = componentAppbar;
    this.emailCaption = emailCaption;
    this.emailValue = emailValue;
    this.includeIdpComponent = includeIdpComponent;
    this.mobileCaption = mobileCaption;
    this.mobileValue = mobileValue;
    this.signOut = signOut;
    this.userAdultLayout = userAdultLayout;
    this.userEmailLayout = userEmailLayout;
    this.userMobileLayout = userMobileLayout;
    this.userNicknameLayout = userNicknameLayout;
    this.userNoValue = userNoValue;
    this.userNumberLayout = userNumberLayout;
    this.userPasswordLayout = userPasswordLayout;
    this.viewProfileInclude = viewProfileInclude;
  }

  /**
   * The implementation stores the listener, sets its dirty bit and requests a rebind; null is
   * accepted and stops further idp updates.
   */
  public abstract void setIdpListener(@Nullable IdpProcessListener idpListener);

  @Nullable
  public IdpProcessListener getIdpListener() {
    return mIdpListener;
  }

  /**
   * Passing null leaves every view-model text set to null on the next rebind, which clears those
   * views.
   */
  public abstract void setViewModel(@Nullable AccountViewModel viewModel);

  @Nullable
  public AccountViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentMemberMyAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMemberMyAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMemberMyAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMemberMyAccountBinding>inflateInternal(inflater, R.layout.fragment_member_my_account, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentMemberMyAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentMemberMyAccountBinding>inflateInternal(inflater, R.layout.fragment_member_my_account, null, false, component);
  }

  /**
   * view must be the root of an inflated fragment_member_my_account layout, since the lookup uses
   * that layout id.
   */
  public static FragmentMemberMyAccountBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMemberMyAccountBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentMemberMyAccountBinding)bind(component, view, R.layout.fragment_member_my_account);
  }
}
