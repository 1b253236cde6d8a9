/*
 * Declares the typed view holder for the cell_unlocked_list layout: five row views are exposed as
 * final fields, and the ChapterItem to render is held in mData. The static inflate and bind
 * factories all end in ViewDataBinding.inflateInternal or bind with R.layout.cell_unlocked_list.
 * The overloads that take no component pass DataBindingUtil.getDefaultComponent(). setData is
 * abstract, so callers set the item through a concrete subclass and read it back with getData.
 */
package io.drasavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.drasavia.R;
import io.drasavia.library.view.image.RoundImageView;
import io.drasavia.model.item.ChapterItem;

@SuppressWarnings("unchecked")
public abstract class CellUnlockedListBinding extends ViewDataBinding {

  @NonNull
  public final CheckBox unlockedCellCheckbox;

  @NonNull
  public final RoundImageView unlockedCellImageview;

  @NonNull
  public final ConstraintLayout unlockedCellLayout;

  @NonNull
  public final TextView unlockedCellRental;

  @NonNull
  public final TextView unlockedCellStatus;

  @Bindable
  protected ChapterItem mData;

  /**
   * The view arguments arrive already resolved from the inflated layout; _localFieldCount is
   * passed through to ViewDataBinding as the number of observable local fields it tracks.
   */
  public CellUnlockedListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox unlockedCellCheckbox, RoundImageView unlockedCellImageview,
      ConstraintLayout unlockedCellLayout, TextView unlockedCellRental,
      TextView unlockedCellStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.unlockedCellCheckbox = unlockedCellCheckbox;
    this.unlockedCellImageview = unlockedCellImageview;
    this.unlockedCellLayout = unlockedCellLayout;
    this.unlockedCellRental = unlockedCellRental;
    this.unlockedCellStatus = unlockedCellStatus;
  }

  /**
   * Abstract so the concrete subclass can mark its dirty state and schedule a rebind whenever the
   * item changes.
   */
  public abstract void setData(@Nullable ChapterItem data);

  @Nullable
  public ChapterItem getData() {
    return mData;
  }

  @NonNull
  public static CellUnlockedListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Chains to the four-argument overload, so every inflate path with a parent shares one
    // inflateInternal call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CellUnlockedListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must add the root to a hierarchy
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellUnlockedListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CellUnlockedListBinding>inflateInternal(inflater, R.layout.cell_unlocked_list, null, false, component);
  }

  @NonNull
  @Deprecated
  public static CellUnlockedListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CellUnlockedListBinding>inflateInternal(inflater, R.layout.cell_unlocked_list, root, attachToRoot, component);
  }

  public static CellUnlockedListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CellUnlockedListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from cell_unlocked_list, because bind
    // resolves the binding class from that layout id.
    return (CellUnlockedListBinding)bind(component, view, R.layout.cell_unlocked_list);
  }
}
