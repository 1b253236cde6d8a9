/*
 * Declares the typed binding for the cell_home_banner_top layout: three public view references and
 * the @Bindable ElementItem field, with setData left to the concrete subclass. Instances come from
 * the static inflate and bind methods. Each short overload adds DataBindingUtil's default
 * component and delegates to the @Deprecated counterpart that takes a component explicitly.
 */
package io.drasavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.drasavia.R;

public abstract class CellHomeBannerTopBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout homeBannerTopBadgeLayout;

  @NonNull
  public final ImageView homeBannerTopImage;

  @NonNull
  public final RelativeLayout homeBannerTopImageLayout;

  @Bindable
  protected io.drasavia.model.item.ElementItem mData;

  public CellHomeBannerTopBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout homeBannerTopBadgeLayout, ImageView homeBannerTopImage,
      RelativeLayout homeBannerTopImageLayout) {
    // The local field count is forwarded unchanged; the shown subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.homeBannerTopBadgeLayout = homeBannerTopBadgeLayout;
    this.homeBannerTopImage = homeBannerTopImage;
    this.homeBannerTopImageLayout = homeBannerTopImageLayout;
  }

  public abstract void setData(@Nullable io.drasavia.model.item.ElementItem Data);

  @Nullable
  public io.drasavia.model.item.ElementItem getData() {
    // Returns whatever setData last stored, which is null until then.
    return mData;
  }

  @NonNull
  public static CellHomeBannerTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root and attachToRoot reach inflateInternal as given, so a parent can supply layout
    // parameters without the view being attached to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CellHomeBannerTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CellHomeBannerTopBinding>inflateInternal(inflater, R.layout.cell_home_banner_top, root, attachToRoot, component);
  }

  @NonNull
  public static CellHomeBannerTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CellHomeBannerTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the returned root view is detached.
    return ViewDataBinding.<CellHomeBannerTopBinding>inflateInternal(inflater, R.layout.cell_home_banner_top, null, false, component);
  }

  public static CellHomeBannerTopBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CellHomeBannerTopBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes view is the root of a cell_home_banner_top layout; ViewDataBinding.bind
    // resolves the binding for that layout id.
    return (CellHomeBannerTopBinding)bind(component, view, R.layout.cell_home_banner_top);
  }
}
