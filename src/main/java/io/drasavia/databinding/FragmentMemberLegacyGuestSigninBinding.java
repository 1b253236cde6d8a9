/*
 * Declares the data-binding base for fragment_member_legacy_guest_signin. It holds four child
 * views, set once by the subclass constructor, and two bindable variables: a reaction listener and
 * an IdpViewModel. The setters are abstract so the subclass can mark dirty bits and raise
 * property-change notifications; the getters here just return the protected fields. Inflation goes
 * through ViewDataBinding.inflateInternal and binding through ViewDataBinding's bind. Both use
 * this layout's resource id and either an explicit or the default binding component.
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
import io.drasavia.ui.main.account.myaccount.sign.IdpIconComponentLayout;
import io.drasavia.ui.main.account.myaccount.sign.activity.LegacyMemberSingInActivity.OnLegacyUserReactionListener;
import io.drasavia.ui.main.account.myaccount.sign.idp.IdpViewModel;

/**
 * Base of the fragment_member_legacy_guest_signin binding.
 */
public abstract class FragmentMemberLegacyGuestSigninBinding extends ViewDataBinding {
  @NonNull
  public final TextView guestLoginLink;

  @NonNull
  public final IdpIconComponentLayout idpIconInclude;

  @NonNull
  public final TextView privacyPolicy;

  @NonNull
  public final TextView termsOfUse;

  /**
   * Written by the subclass setter and read by the subclass each time a click arrives.
   */
  @Bindable
  protected OnLegacyUserReactionListener mOnLegacyUserReactionListener;

  /**
   * Written by the subclass setter; no expression in the subclass reads it.
   */
  @Bindable
  protected IdpViewModel mViewModel;

  protected FragmentMemberLegacyGuestSigninBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView guestLoginLink, IdpIconComponentLayout idpIconInclude, TextView privacyPolicy, TextView termsOfUse) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guestLoginLink = guestLoginLink;
    this.idpIconInclude = idpIconInclude;
    this.privacyPolicy = privacyPolicy;
    this.termsOfUse = termsOfUse;
  }

  /**
   * The implementation stores the listener, sets dirty bit 0x1 and notifies property id 31. With
   * null, clicks do nothing.
   */
  public abstract void setOnLegacyUserReactionListener(@Nullable OnLegacyUserReactionListener onLegacyUserReactionListener);

  @Nullable
  public OnLegacyUserReactionListener getOnLegacyUserReactionListener() {
    return mOnLegacyUserReactionListener;
  }

  /**
   * The implementation stores the model, sets dirty bit 0x2 and notifies property id 39.
   */
  public abstract void setViewModel(@Nullable IdpViewModel viewModel);

  @Nullable
  public IdpViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentMemberLegacyGuestSigninBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component; attachToRoot is applied by inflateInternal.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMemberLegacyGuestSigninBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMemberLegacyGuestSigninBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMemberLegacyGuestSigninBinding>inflateInternal(inflater, R.layout.fragment_member_legacy_guest_signin, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentMemberLegacyGuestSigninBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentMemberLegacyGuestSigninBinding>inflateInternal(inflater, R.layout.fragment_member_legacy_guest_signin, null, false, component);
  }

  public static FragmentMemberLegacyGuestSigninBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMemberLegacyGuestSigninBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts whatever binding ViewDataBinding returns for this view and layout id to this type.
    return (FragmentMemberLegacyGuestSigninBinding)bind(component, view, R.layout.fragment_member_legacy_guest_signin);
  }
}
