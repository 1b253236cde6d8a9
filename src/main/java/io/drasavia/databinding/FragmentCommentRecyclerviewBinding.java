/*
 * Holds typed references to the views of the fragment_comment_recyclerview layout and to two
 * bindable variables: a comment listener and a CommentTextViewModel. Callers get an instance from
 * an inflate overload, which inflates the layout, or from bind, which wraps a view already
 * inflated from it. Every path ends in the library's inflateInternal or bind lookup, keyed by
 * R.layout.fragment_comment_recyclerview. The setters are abstract, so storing a variable and
 * scheduling a rebind happen in the concrete subclass, while the getters here read the protected
 * fields that subclass writes.
 */
package io.drasavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import io.drasavia.R;
import io.drasavia.model.CommentTextViewModel;
import io.drasavia.ui.comment.fragment.CommentListFragment;
import io.drasavia.ui.component.EmptyView;

public abstract class FragmentCommentRecyclerviewBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout addComment;

  @NonNull
  public final Group addCommentGroup;

  @NonNull
  public final ConstraintLayout addTest;

  @NonNull
  public final EditText commentEditText;

  /**
   * Nested binding for an included layout, built from the included layout's root view, so that
   * layout's own views are reached through this object.
   */
  @NonNull
  public final CommentAppbarBinding componentCommentAppbar;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final RelativeLayout editLayout;

  @NonNull
  public final EmptyView emptyview;

  @NonNull
  public final TextView limitCount;

  @NonNull
  public final TextView postButton;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final View verticalBar;

  /**
   * Written by the subclass's setListener and read when a click arrives rather than during
   * rebinding, so a new listener affects the next click.
   */
  @Bindable
  protected CommentListFragment.OnCommentListener mListener;

  /**
   * Written by setViewModel; once the subclass rebinds, its LiveData values are observed, so
   * replacing it switches every observed source at once.
   */
  @Bindable
  protected CommentTextViewModel mViewModel;

  /**
   * Receives views the subclass has already located in the inflated hierarchy; _localFieldCount
   * sizes the library's table of observed fields, and the subclass passes 6 for its six LiveData
   * sources.
   */
  public FragmentCommentRecyclerviewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout addComment, Group addCommentGroup,
      ConstraintLayout addTest, EditText commentEditText, CommentAppbarBinding componentCommentAppbar,
      CoordinatorLayout coordinatorLayout, RelativeLayout editLayout, EmptyView emptyview,
      TextView limitCount, TextView postButton, RecyclerView recyclerview, View verticalBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addComment = addComment;
    this.addCommentGroup = addCommentGroup;
    this.addTest = addTest;
    this.commentEditText = commentEditText;
    this.componentCommentAppbar = componentCommentAppbar;
    this.coordinatorLayout = coordinatorLayout;
    this.editLayout = editLayout;
    this.emptyview = emptyview;
    this.limitCount = limitCount;
    this.postButton = postButton;
    this.recyclerview = recyclerview;
    this.verticalBar = verticalBar;
  }

  @Nullable
  public CommentListFragment.OnCommentListener getListener() {
    return mListener;
  }

  public abstract void setListener(@Nullable CommentListFragment.OnCommentListener listener);

  @Nullable
  public CommentTextViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable CommentTextViewModel viewModel);

  /**
   * Inflates with no parent, so the returned root gets no layout parameters from a container.
   */
  @NonNull
  public static FragmentCommentRecyclerviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCommentRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentCommentRecyclerviewBinding>inflateInternal(inflater, R.layout.fragment_comment_recyclerview, null, false, component);
  }

  /**
   * With attachToRoot true the inflated root is added to root at once; with false, root only
   * supplies layout parameters.
   */
  @NonNull
  public static FragmentCommentRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCommentRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCommentRecyclerviewBinding>inflateInternal(inflater, R.layout.fragment_comment_recyclerview, root, attachToRoot, component);
  }

  /**
   * The view must already have been inflated from fragment_comment_recyclerview.
   */
  public static FragmentCommentRecyclerviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCommentRecyclerviewBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentCommentRecyclerviewBinding)bind(component, view, R.layout.fragment_comment_recyclerview);
  }
}
