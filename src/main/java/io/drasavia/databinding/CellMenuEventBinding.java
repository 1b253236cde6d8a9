/*
 * Declares the binding for the menu event cell. The banner image and its text are exposed as
 * fields, and one bindable EventItem is held in mData, with setData left abstract for a subclass.
 * The static inflate and bind overloads supply DataBindingUtil.getDefaultComponent() when no
 * component is given, and all of them end in R.layout.cell_menu_event.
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
import io.drasavia.model.EventItem;

public abstract class CellMenuEventBinding extends ViewDataBinding {
  @NonNull
  public final RoundImageView eventBannerImage;

  @NonNull
  public final TextView eventBannerText;

  @Bindable
  protected EventItem mData;

  /**
   * The two views come already located; the observed field count is handed unchanged to
   * ViewDataBinding.
   */
  public CellMenuEventBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundImageView eventBannerImage, TextView eventBannerText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.eventBannerImage = eventBannerImage;
    this.eventBannerText = eventBannerText;
  }

  public abstract void setData(@Nullable EventItem data);

  @Nullable
  public EventItem getData() {
    return mData;
  }

  @NonNull
  public static CellMenuEventBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the component overload, so the view is inflated with no parent and is not
    // attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CellMenuEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CellMenuEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CellMenuEventBinding>inflateInternal(inflater, R.layout.cell_menu_event, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static CellMenuEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached view, which the caller adds to a
    // hierarchy itself.
    return ViewDataBinding.<CellMenuEventBinding>inflateInternal(inflater, R.layout.cell_menu_event, null, false, component);
  }

  public static CellMenuEventBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CellMenuEventBinding bind(@NonNull View view, @Nullable Object component) {
    // Valid only for a view inflated from cell_menu_event, because the result is cast to this
    // type.
    return (CellMenuEventBinding)bind(component, view, R.layout.cell_menu_event);
  }
}
