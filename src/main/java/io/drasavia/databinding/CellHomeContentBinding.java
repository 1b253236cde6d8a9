/*
 * Declares the typed binding for the cell_home_content layout. It exposes the additional-info
 * layout, the badge TextView and the RoundImageView publicly, holds the @Bindable ElementItem, and
 * leaves setData abstract. The short inflate and bind overloads add DataBindingUtil's default
 * component and delegate to the @Deprecated forms that accept one.
 */
package io.drasavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.drasavia.R;
import io.drasavia.library.view.image.RoundImageView;

public abstract class CellHomeContentBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout homeContentAdditional;

  @NonNull
  public final TextView homeContentBadge;

  @NonNull
  public final RoundImageView homeContentRoundimage;

  @Bindable
  protected io.drasavia.model.item.ElementItem mData;

  public CellHomeContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout homeContentAdditional, TextView homeContentBadge,
      RoundImageView homeContentRoundimage) {
    // The local field count passes straight to ViewDataBinding, which sizes its observable-field
    // tracking from it.
    super(_bindingComponent, _root, _localFieldCount);
    this.homeContentAdditional = homeContentAdditional;
    this.homeContentBadge = homeContentBadge;
    this.homeContentRoundimage = homeContentRoundimage;
  }

  public abstract void setData(@Nullable io.drasavia.model.item.ElementItem Data);

  @Nullable
  public io.drasavia.model.item.ElementItem getData() {
    // Returns the item last stored by setData, or null if none has been set.
    return mData;
  }

  @NonNull
  public static CellHomeContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root and attachToRoot go to inflateInternal unchanged, so a parent can supply layout
    // parameters without the view being attached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CellHomeContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CellHomeContentBinding>inflateInternal(inflater, R.layout.cell_home_content, root, attachToRoot, component);
  }

  @NonNull
  public static CellHomeContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CellHomeContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the returned root is not attached to
    // anything.
    return ViewDataBinding.<CellHomeContentBinding>inflateInternal(inflater, R.layout.cell_home_content, null, false, component);
  }

  public static CellHomeContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CellHomeContentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes view is the root of a cell_home_content layout; ViewDataBinding.bind looks
    // up the binding for that layout id.
    return (CellHomeContentBinding)bind(component, view, R.layout.cell_home_content);
  }
}
