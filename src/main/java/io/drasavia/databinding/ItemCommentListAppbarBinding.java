/*
 * Declares the three views exposed for the comment list app bar layout: two plain text views and a
 * sort control. It also declares two bindable variables, a comment listener and a sort view model.
 * Static inflate overloads create the layout and return its binding, and bind wraps a view that is
 * already inflated. The setters are abstract, so a subclass must store the value and schedule a
 * rebind. The getters simply return the protected fields the subclass writes.
 */
package io.drasavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.drasavia.model.CommentSortViewModel;
import io.drasavia.ui.comment.fragment.CommentListFragment;

public abstract class ItemCommentListAppbarBinding extends ViewDataBinding {

  @NonNull
  public final TextView commentCustomCount;

  @NonNull
  public final TextView commentCustomTitle;

  @NonNull
  public final AppCompatTextView sortChange;

  /**
   * Read directly by the subclass at click time, so it needs no rebind to take effect.
   */
  @Bindable
  protected CommentListFragment.OnCommentListener mListener;

  @Bindable
  protected CommentSortViewModel mViewModel;

  /**
   * _localFieldCount is how many observable slots the subclass tracks. The views arrive from the
   * subclass's mapped bindings array.
   */
  public ItemCommentListAppbarBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView commentCustomCount, TextView commentCustomTitle,
      AppCompatTextView sortChange) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commentCustomCount = commentCustomCount;
    this.commentCustomTitle = commentCustomTitle;
    this.sortChange = sortChange;
  }

  /**
   * Implementations must store the listener in mListener, because getListener returns that field.
   */
  public abstract void setListener(@Nullable CommentListFragment.OnCommentListener listener);

  @Nullable
  public CommentListFragment.OnCommentListener getListener() {
    return mListener;
  }

  public abstract void setViewModel(@Nullable CommentSortViewModel viewModel);

  @Nullable
  public CommentSortViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemCommentListAppbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemCommentListAppbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout resource and returns the binding made for it. The cast
    // assumes the layout maps to this type.
    return (ItemCommentListAppbarBinding)ViewDataBinding.inflateInternal(inflater, io.drasavia.R.layout.item_comment_list_appbar, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCommentListAppbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the two-argument overload, which inflates with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemCommentListAppbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the view is returned unattached, and layout
    // params that would come from a parent are not applied.
    return (ItemCommentListAppbarBinding)ViewDataBinding.inflateInternal(inflater, io.drasavia.R.layout.item_comment_list_appbar, null, false, component);
  }

  public static ItemCommentListAppbarBinding bind(@NonNull View view) {
    // Uses the default component, as the inflate overloads do.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCommentListAppbarBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Calls the inherited static bind with this layout's id to get the binding for an
    // already-inflated view.
    return (ItemCommentListAppbarBinding)bind(component, view, io.drasavia.R.layout.item_comment_list_appbar);
  }
}
