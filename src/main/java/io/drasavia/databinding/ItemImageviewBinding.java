/*
 * Abstract data binding for item_imageview that exposes the reload button and the TouchImageView,
 * with no bindable variables. A concrete subclass locates the views and passes them to the
 * constructor. Every inflate and bind overload ends in ViewDataBinding with this layout id, and
 * DataBindingUtil's default component is used when the caller passes none.
 */
package io.drasavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.drasavia.R;
import io.drasavia.ui.chapter.contentviewer.controller.TouchImageView;

/**
 * Views of item_imageview, one page of the paged viewer: the zoomable image and the reload button.
 */
public abstract class ItemImageviewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageReloadBtn;

  @NonNull
  public final TouchImageView imageView;

  /**
   * Stores the two views as found; _localFieldCount goes to ViewDataBinding unchanged.
   */
  public ItemImageviewBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imageReloadBtn, TouchImageView imageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageReloadBtn = imageReloadBtn;
    this.imageView = imageView;
  }

  @NonNull
  public static ItemImageviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Same as the four-argument form with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemImageviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, through the two-argument form and the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemImageviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // A true attachToRoot attaches the layout to root; component may be null and is passed on
    // unchanged.
    return ViewDataBinding.<ItemImageviewBinding>inflateInternal(inflater, R.layout.item_imageview, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemImageviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent and false, the returned binding's root is the layout's own root.
    return ViewDataBinding.<ItemImageviewBinding>inflateInternal(inflater, R.layout.item_imageview, null, false, component);
  }

  public static ItemImageviewBinding bind(@NonNull View view) {
    // Binds an already inflated item_imageview view, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemImageviewBinding bind(@NonNull View view, @Nullable Object component) {
    // The result of ViewDataBinding.bind for this layout id is cast to this type.
    return (ItemImageviewBinding)bind(component, view, R.layout.item_imageview);
  }
}
