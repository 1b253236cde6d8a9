/*
 * Declares the binding for the cell_inbox_gift layout. It holds ten non-null view references and
 * two bindable variables, a GiftFragment.OnActiveListener and a GiftItem, plus static factories
 * that inflate or bind that layout. Every inflate overload ends in ViewDataBinding.inflateInternal
 * with R.layout.cell_inbox_gift, and bind goes through ViewDataBinding.bind, so callers get the
 * concrete subclass back typed as this class. The setters are abstract; in
 * CellInboxGiftBindingImpl they store the value, mark it dirty and schedule a rebind, while the
 * getters here only read the protected fields.
 */
package io.drasavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import io.drasavia.R;
import io.drasavia.library.view.image.RoundImageView;
import io.drasavia.model.GiftItem;
import io.drasavia.ui.main.inbox.GiftFragment;

public abstract class CellInboxGiftBinding extends ViewDataBinding {
  @NonNull
  public final TextView cellInboxGiftActive;

  @NonNull
  public final LinearLayout cellInboxGiftBg;

  @NonNull
  public final ConstraintLayout cellInboxGiftBottomText;

  @NonNull
  public final TextView cellInboxGiftDate;

  @NonNull
  public final TextView cellInboxGiftDescription;

  @NonNull
  public final ImageView cellInboxGiftImage;

  @NonNull
  public final CardView cellInboxGiftImageBg;

  @NonNull
  public final MaterialCardView cellInboxGiftLayout;

  @NonNull
  public final RoundImageView cellInboxGiftThumbnail;

  @NonNull
  public final TextView cellInboxGiftTitle;

  /**
   * Read by the subclass's click callback at tap time, not during executeBindings, so a
   * replacement listener applies from the next tap onward.
   */
  @Bindable
  protected GiftFragment.OnActiveListener mListener;

  /**
   * Supplies the expiry text and the description; when it is null the subclass passes null to both
   * text setters.
   */
  @Bindable
  protected GiftItem mData;

  /**
   * _localFieldCount is the number of observable fields the subclass watches; the subclass passes
   * 0, which matches its onFieldChange always returning false.
   */
  public CellInboxGiftBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cellInboxGiftActive, LinearLayout cellInboxGiftBg,
      ConstraintLayout cellInboxGiftBottomText, TextView cellInboxGiftDate,
      TextView cellInboxGiftDescription, ImageView cellInboxGiftImage,
      CardView cellInboxGiftImageBg, MaterialCardView cellInboxGiftLayout,
      RoundImageView cellInboxGiftThumbnail, TextView cellInboxGiftTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cellInboxGiftActive = cellInboxGiftActive;
    this.cellInboxGiftBg = cellInboxGiftBg;
    this.cellInboxGiftBottomText = cellInboxGiftBottomText;
    this.cellInboxGiftDate = cellInboxGiftDate;
    this.cellInboxGiftDescription = cellInboxGiftDescription;
    this.cellInboxGiftImage = cellInboxGiftImage;
    this.cellInboxGiftImageBg = cellInboxGiftImageBg;
    this.cellInboxGiftLayout = cellInboxGiftLayout;
    this.cellInboxGiftThumbnail = cellInboxGiftThumbnail;
    this.cellInboxGiftTitle = cellInboxGiftTitle;
  }

  public abstract void setListener(@Nullable GiftFragment.OnActiveListener listener);

  @Nullable
  public GiftFragment.OnActiveListener getListener() {
    return mListener;
  }

  public abstract void setData(@Nullable GiftItem data);

  @Nullable
  public GiftItem getData() {
    return mData;
  }

  @NonNull
  public static CellInboxGiftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component set through DataBindingUtil; with attachToRoot false the root
    // only supplies layout params and the new view is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CellInboxGiftBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the returned root gets no container layout params until it is
    // added to one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellInboxGiftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CellInboxGiftBinding>inflateInternal(inflater, R.layout.cell_inbox_gift, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static CellInboxGiftBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<CellInboxGiftBinding>inflateInternal(inflater, R.layout.cell_inbox_gift, null, false, component);
  }

  public static CellInboxGiftBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CellInboxGiftBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view tree already built from cell_inbox_gift instead of inflating a new one.
    return (CellInboxGiftBinding)bind(component, view, R.layout.cell_inbox_gift);
  }
}
