/*
 * Declares the binding for the cell_inbox_message layout. It holds five view references and one
 * bindable MessageItem, plus static factories that inflate or bind that layout. The inflate
 * overloads all end in ViewDataBinding.inflateInternal with R.layout.cell_inbox_message, and bind
 * delegates to ViewDataBinding.bind. setData is abstract; the subclass stores the item, marks it
 * dirty and schedules the rebind that copies the item's text, image and click state into these
 * views.
 */
package io.drasavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.drasavia.R;
import io.drasavia.library.view.image.RoundImageView;
import io.drasavia.model.MessageItem;

public abstract class CellInboxMessageBinding extends ViewDataBinding {
  @NonNull
  public final TextView inboxDate;

  @NonNull
  public final TextView inboxGiftDescription;

  @NonNull
  public final RoundImageView inboxImageview;

  @NonNull
  public final ConstraintLayout inboxMessageLayout;

  @NonNull
  public final TextView inboxTitle;

  /**
   * The only bindable variable; the subclass reads the title, description, image URL, sent time,
   * clickable flag and click action from it.
   */
  @Bindable
  protected MessageItem mData;

  /**
   * The root LinearLayout is not among these parameters; only the five inner views are exposed
   * publicly.
   */
  public CellInboxMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView inboxDate, TextView inboxGiftDescription, RoundImageView inboxImageview,
      ConstraintLayout inboxMessageLayout, TextView inboxTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.inboxDate = inboxDate;
    this.inboxGiftDescription = inboxGiftDescription;
    this.inboxImageview = inboxImageview;
    this.inboxMessageLayout = inboxMessageLayout;
    this.inboxTitle = inboxTitle;
  }

  public abstract void setData(@Nullable MessageItem data);

  @Nullable
  public MessageItem getData() {
    return mData;
  }

  @NonNull
  public static CellInboxMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Resolves the default component through DataBindingUtil, then defers to the four-argument
    // overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CellInboxMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the caller must add the returned root to
    // a container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellInboxMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CellInboxMessageBinding>inflateInternal(inflater, R.layout.cell_inbox_message, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static CellInboxMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<CellInboxMessageBinding>inflateInternal(inflater, R.layout.cell_inbox_message, null, false, component);
  }

  public static CellInboxMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CellInboxMessageBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view tree already built from cell_inbox_message instead of inflating a new one.
    return (CellInboxMessageBinding)bind(component, view, R.layout.cell_inbox_message);
  }
}
