/*
 * Holds typed references to the four views of the fragment_darkmode_select layout: a border view
 * and three row layouts. It declares no bindable variables, so callers use it only to reach views.
 * Instances come from the inflate overloads, which inflate the layout, or from bind, which wraps a
 * view already inflated from it; each path is keyed by R.layout.fragment_darkmode_select.
 */
package io.drasavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.drasavia.R;

public abstract class FragmentDarkmodeSelectBinding extends ViewDataBinding {
  @NonNull
  public final View borderView;

  @NonNull
  public final LinearLayout darkModeLayout;

  @NonNull
  public final LinearLayout lightModeLayout;

  @NonNull
  public final LinearLayout systemModeLayout;

  /**
   * The subclass passes 0 as the local field count, since nothing in this layout is observed.
   */
  public FragmentDarkmodeSelectBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View borderView, LinearLayout darkModeLayout,
      LinearLayout lightModeLayout, LinearLayout systemModeLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.borderView = borderView;
    this.darkModeLayout = darkModeLayout;
    this.lightModeLayout = lightModeLayout;
    this.systemModeLayout = systemModeLayout;
  }

  @NonNull
  public static FragmentDarkmodeSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDarkmodeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns the layout's root unattached and without
    // parent layout parameters.
    return ViewDataBinding.<FragmentDarkmodeSelectBinding>inflateInternal(inflater, R.layout.fragment_darkmode_select, null, false, component);
  }

  @NonNull
  public static FragmentDarkmodeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated root is added to root at once; with false, root only
    // supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDarkmodeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDarkmodeSelectBinding>inflateInternal(inflater, R.layout.fragment_darkmode_select, root, attachToRoot, component);
  }

  /**
   * The view must already have been inflated from fragment_darkmode_select.
   */
  public static FragmentDarkmodeSelectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDarkmodeSelectBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentDarkmodeSelectBinding)bind(component, view, R.layout.fragment_darkmode_select);
  }
}
