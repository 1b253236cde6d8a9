/*
 * Declares the data-binding base for fragment_magazine_last_layout, which exposes its single
 * MagazineViewerTailLayout child. Every inflate overload ends in ViewDataBinding.inflateInternal
 * with this layout's resource id. Every bind overload ends in ViewDataBinding's bind with the same
 * id. Each passes either an explicit binding component or DataBindingUtil's default one.
 */
package io.drasavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.drasavia.R;
import io.drasavia.ui.chapter.contentviewer.item.magazine.MagazineViewerTailLayout;

/**
 * Views of fragment_magazine_last_layout, the last page of the paged viewer.
 */
public abstract class FragmentMagazineLastLayoutBinding extends ViewDataBinding {
  @NonNull
  public final MagazineViewerTailLayout lastViewLayout;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the Impl passes zero.
   */
  public FragmentMagazineLastLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, MagazineViewerTailLayout lastViewLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lastViewLayout = lastViewLayout;
  }

  @NonNull
  public static FragmentMagazineLastLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses DataBindingUtil's default component; attaching to root is left to inflateInternal
    // rather than done by hand.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMagazineLastLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMagazineLastLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Unlike the ViewBinding classes, attachToRoot is handed to inflateInternal, which also picks
    // the binding class for the layout id.
    return ViewDataBinding.<FragmentMagazineLastLayoutBinding>inflateInternal(inflater, R.layout.fragment_magazine_last_layout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentMagazineLastLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentMagazineLastLayoutBinding>inflateInternal(inflater, R.layout.fragment_magazine_last_layout, null, false, component);
  }

  public static FragmentMagazineLastLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMagazineLastLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts whatever binding ViewDataBinding returns for this view and layout id to this type.
    return (FragmentMagazineLastLayoutBinding)bind(component, view, R.layout.fragment_magazine_last_layout);
  }
}
