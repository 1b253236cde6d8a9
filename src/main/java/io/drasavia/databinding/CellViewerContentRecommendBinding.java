/*
 * Declares the typed view holder for the cell_viewer_content_recommend layout. It exposes the
 * badge text, the rounded cover image and the view-count text as final fields and holds the
 * ElementItem to render in mData. The static inflate and bind overloads route to
 * ViewDataBinding.inflateInternal or bind with that layout id, using
 * DataBindingUtil.getDefaultComponent() when no component is given. setData is abstract, so dirty
 * tracking and rebinding are left to the concrete subclass.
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
import io.drasavia.library.view.image.RoundImageView;
import io.drasavia.model.item.ElementItem;

@SuppressWarnings("unchecked")
public abstract class CellViewerContentRecommendBinding extends ViewDataBinding {

  @NonNull
  public final TextView homeContentBadge;

  @NonNull
  public final RoundImageView homeContentBigRoundimage;

  @NonNull
  public final TextView homeContentViewCount;

  /**
   * Null until setData is called; the concrete subclass reads it both while binding and when the
   * root is clicked.
   */
  @Bindable
  protected ElementItem mData;

  /**
   * Receives views already resolved from the bindings array; _localFieldCount goes straight to
   * ViewDataBinding.
   */
  public CellViewerContentRecommendBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView homeContentBadge, RoundImageView homeContentBigRoundimage,
      TextView homeContentViewCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.homeContentBadge = homeContentBadge;
    this.homeContentBigRoundimage = homeContentBigRoundimage;
    this.homeContentViewCount = homeContentViewCount;
  }

  public abstract void setData(@Nullable ElementItem data);

  @Nullable
  public ElementItem getData() {
    return mData;
  }

  @NonNull
  public static CellViewerContentRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Chains to the four-argument overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CellViewerContentRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching; the caller places the root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellViewerContentRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CellViewerContentRecommendBinding>inflateInternal(inflater, R.layout.cell_viewer_content_recommend, null, false, component);
  }

  @NonNull
  @Deprecated
  public static CellViewerContentRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CellViewerContentRecommendBinding>inflateInternal(inflater, R.layout.cell_viewer_content_recommend, root, attachToRoot, component);
  }

  public static CellViewerContentRecommendBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CellViewerContentRecommendBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view inflated from cell_viewer_content_recommend, because bind
    // resolves the binding class from that layout id.
    return (CellViewerContentRecommendBinding)bind(component, view, R.layout.cell_viewer_content_recommend);
  }
}
