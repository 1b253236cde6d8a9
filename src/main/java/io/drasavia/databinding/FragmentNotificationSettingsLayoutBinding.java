/*
 * Abstract data-binding type for fragment_notification_settings_layout. It holds the app bar
 * binding, the five switches and one LinearLayout as public final fields, and offers static
 * inflate and bind entry points. Each inflate overload ends in ViewDataBinding.inflateInternal
 * with this layout's resource id, and each bind overload ends in ViewDataBinding.bind. In both
 * cases the generated subclass that the data-binding runtime creates fills the fields through the
 * protected constructor.
 */
package io.drasavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import io.drasavia.R;

/**
 * Base of the fragment_notification_settings_layout binding; the layout has no variables, so it only maps views to fields.
 */
public abstract class FragmentNotificationSettingsLayoutBinding extends ViewDataBinding {
  /**
   * A binding for the included app bar layout rather than a view; the app bar's own views are
   * reached through it.
   */
  @NonNull
  public final ComponentAppbarBinding componentAppbar;

  @NonNull
  public final SwitchCompat giftNotificationSwitch;

  @NonNull
  public final SwitchCompat libraryNotificationSwitch;

  @NonNull
  public final SwitchCompat mailNotificationSwitch;

  @NonNull
  public final LinearLayout mailNotificationSwitchLayout;

  @NonNull
  public final SwitchCompat notificationSwitch;

  @NonNull
  public final SwitchCompat rentalNotificationSwitch;

  /**
   * Only the generated subclass calls this. _localFieldCount is the number of observable slots it
   * tracks and goes straight to ViewDataBinding.
   */
  protected FragmentNotificationSettingsLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, ComponentAppbarBinding componentAppbar, SwitchCompat giftNotificationSwitch, SwitchCompat libraryNotificationSwitch, SwitchCompat mailNotificationSwitch, LinearLayout mailNotificationSwitchLayout, SwitchCompat notificationSwitch, SwitchCompat rentalNotificationSwitch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.componentAppbar = componentAppbar;
    this.giftNotificationSwitch = giftNotificationSwitch;
    this.libraryNotificationSwitch = libraryNotificationSwitch;
    this.mailNotificationSwitch = mailNotificationSwitch;
    this.mailNotificationSwitchLayout = mailNotificationSwitchLayout;
    this.notificationSwitch = notificationSwitch;
    this.rentalNotificationSwitch = rentalNotificationSwitch;
  }

  @NonNull
  public static FragmentNotificationSettingsLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component set through DataBindingUtil, which may be null when none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentNotificationSettingsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The deprecated overloads let a caller pass a specific binding component; the plain overloads
   * forward here with the default one.
   */
  @NonNull
  @Deprecated
  public static FragmentNotificationSettingsLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentNotificationSettingsLayoutBinding>inflateInternal(inflater, R.layout.fragment_notification_settings_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentNotificationSettingsLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // itself.
    return ViewDataBinding.<FragmentNotificationSettingsLayoutBinding>inflateInternal(inflater, R.layout.fragment_notification_settings_layout, null, false, component);
  }

  public static FragmentNotificationSettingsLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNotificationSettingsLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from this layout, since the runtime picks the binding
    // class by the layout id.
    return (FragmentNotificationSettingsLayoutBinding)bind(component, view, R.layout.fragment_notification_settings_layout);
  }
}
