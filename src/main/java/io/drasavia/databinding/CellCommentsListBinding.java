/*
 * Declares the views of a comment list row, nineteen in all, and three bindable inputs: the
 * CommentsItem, a CommentListFragment.OnCommentListener and the row position. The static inflate
 * and bind overloads create or attach the binding. Every path reaches ViewDataBinding with one
 * layout resource, using DataBindingUtil's default component when none is given. Concrete
 * subclasses implement the three setters and decide how the inputs reach the views, while the
 * getters here return the protected fields as last stored.
 */
package io.drasavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.drasavia.model.CommentsItem;
import io.drasavia.ui.comment.fragment.CommentListFragment;

public abstract class CellCommentsListBinding extends ViewDataBinding {
  @NonNull
  public final TextView adminComment;

  @NonNull
  public final TextView cellAuthorNickname;

  @NonNull
  public final ImageView cellChapterImage;

  @NonNull
  public final CardView cellChapterImageBg;

  @NonNull
  public final ImageView cellChapterMagazineImage;

  @NonNull
  public final TextView cellComments;

  @NonNull
  public final LinearLayout cellCommentsBg;

  @NonNull
  public final TextView cellCommentsBlock;

  @NonNull
  public final RelativeLayout cellCommentsBottomText;

  @NonNull
  public final TextView cellCommentsDate;

  @NonNull
  public final TextView cellCommentsDelete;

  @NonNull
  public final ImageView cellCommentsImage;

  @NonNull
  public final CardView cellCommentsImageBg;

  @NonNull
  public final TextView cellCommentsReport;

  @NonNull
  public final TextView cellContentName;

  @NonNull
  public final TextView cellCountLikes;

  @NonNull
  public final TextView cellHistoryDate;

  @NonNull
  public final View verticalBar;

  @NonNull
  public final View verticalBar02;

  /**
   * The comment shown by the row; it is nullable and set only through the abstract setData.
   */
  @Bindable
  protected CommentsItem mData;

  /**
   * Stored for the subclass; this class attaches it to no view and only returns it from
   * getListener.
   */
  @Bindable
  protected CommentListFragment.OnCommentListener mListener;

  /**
   * Boxed, so it is null until setPosition runs; unboxing the result of getPosition to int before
   * that would throw a NullPointerException.
   */
  @Bindable
  protected Integer mPosition;

  /**
   * Nineteen views arrive already resolved, in declaration order; swapping two arguments of the
   * same type, such as any of the TextViews, would compile but bind the wrong views.
   */
  public CellCommentsListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView adminComment, TextView cellAuthorNickname, ImageView cellChapterImage,
      CardView cellChapterImageBg, ImageView cellChapterMagazineImage, TextView cellComments,
      LinearLayout cellCommentsBg, TextView cellCommentsBlock,
      RelativeLayout cellCommentsBottomText, TextView cellCommentsDate, TextView cellCommentsDelete,
      ImageView cellCommentsImage, CardView cellCommentsImageBg, TextView cellCommentsReport,
      TextView cellContentName, TextView cellCountLikes, TextView cellHistoryDate,
      View verticalBar, View verticalBar02) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adminComment = adminComment;
    this.cellAuthorNickname = cellAuthorNickname;
    this.cellChapterImage = cellChapterImage;
    this.cellChapterImageBg = cellChapterImageBg;
    this.cellChapterMagazineImage = cellChapterMagazineImage;
    this.cellComments = cellComments;
    this.cellCommentsBg = cellCommentsBg;
    this.cellCommentsBlock = cellCommentsBlock;
    this.cellCommentsBottomText = cellCommentsBottomText;
    this.cellCommentsDate = cellCommentsDate;
    this.cellCommentsDelete = cellCommentsDelete;
    this.cellCommentsImage = cellCommentsImage;
    this.cellCommentsImageBg = cellCommentsImageBg;
    this.cellCommentsReport = cellCommentsReport;
    this.cellContentName = cellContentName;
    this.cellCountLikes = cellCountLikes;
    this.cellHistoryDate = cellHistoryDate;
    this.verticalBar = verticalBar;
    this.verticalBar02 = verticalBar02;
  }

  public abstract void setData(@Nullable CommentsItem data);

  @Nullable
  public CommentsItem getData() {
    return mData;
  }

  /**
   * Abstract like setData and setPosition, so every concrete binding for this layout must
   * implement all three.
   */
  public abstract void setListener(@Nullable CommentListFragment.OnCommentListener listener);

  @Nullable
  public CommentListFragment.OnCommentListener getListener() {
    return mListener;
  }

  public abstract void setPosition(@Nullable Integer position);

  @Nullable
  public Integer getPosition() {
    return mPosition;
  }

  @NonNull
  public static CellCommentsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CellCommentsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  @SuppressWarnings("deprecation")
  public static CellCommentsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CellCommentsListBinding>inflateInternal(inflater, 2131558463, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  @SuppressWarnings("deprecation")
  public static CellCommentsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the root comes back detached, and the caller must
    // add it to a hierarchy.
    return ViewDataBinding.<CellCommentsListBinding>inflateInternal(inflater, 2131558463, null, false, component);
  }

  public static CellCommentsListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @SuppressWarnings("deprecation")
  public static CellCommentsListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only when bind yields a CellCommentsListBinding for this layout id; a view
    // from any other layout makes it fail.
    return (CellCommentsListBinding)bind(component, view, 2131558463);
  }
}
