/*
 * Abstract binding for the fragment_member_legacy_guest_signin_error layout, exposing its single
 * retry TextView as a field. Every inflate and bind factory ends in
 * ViewDataBinding.inflateInternal or bind, keyed by that layout id. The shorter forms fill in
 * DataBindingUtil's default component. No variables or observables are declared, so a subclass
 * only has to find the view and pass it up.
 */
package io.drasavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import io.drasavia.R;

/**
 * Base of the fragment_member_legacy_guest_signin_error binding; the layout has no variables, so it only maps views to fields.
 */
public abstract class FragmentMemberLegacyGuestSigninErrorBinding extends ViewDataBinding {
  @NonNull
  public final TextView loginRetryButton;

  /**
   * Receives the view the subclass has already found. _localFieldCount is forwarded unchanged and
   * tells the base how many observable slots to reserve.
   */
  protected FragmentMemberLegacyGuestSigninErrorBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView loginRetryButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loginRetryButton = loginRetryButton;
  }

  @NonNull
  public static FragmentMemberLegacyGuestSigninErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMemberLegacyGuestSigninErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMemberLegacyGuestSigninErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMemberLegacyGuestSigninErrorBinding>inflateInternal(inflater, R.layout.fragment_member_legacy_guest_signin_error, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentMemberLegacyGuestSigninErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null root and no attach, so the returned root view is never added to a parent; the
    // caller must place it.
    return ViewDataBinding.<FragmentMemberLegacyGuestSigninErrorBinding>inflateInternal(inflater, R.layout.fragment_member_legacy_guest_signin_error, null, false, component);
  }

  /**
   * view must be the root of an inflated fragment_member_legacy_guest_signin_error layout, because
   * the lookup is keyed by that layout id.
   */
  public static FragmentMemberLegacyGuestSigninErrorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMemberLegacyGuestSigninErrorBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentMemberLegacyGuestSigninErrorBinding)bind(component, view, R.layout.fragment_member_legacy_guest_signin_error);
  }
}
