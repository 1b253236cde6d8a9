/*
 * Binds the comment app-bar layout by finding each required child view by id and holding them as
 * final fields; the root CommentAppBarLayout itself doubles as commentAppbar. inflate inflates
 * R.layout.comment_appbar without attaching, adds the root to the parent if asked, and then calls
 * bind. bind checks the views in a fixed order inside a labeled block. The first lookup that
 * returns null breaks out, and the id recorded just before it becomes a resource name in the
 * thrown NullPointerException. It holds no data model and does no rebinding.
 */
package io.drasavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.CollapsingToolbarLayout;

import io.drasavia.R;
import io.drasavia.ui.comment.appbar.CommentAppBarLayout;
import io.drasavia.ui.main.account.myaccount.member.ProfileLayout;

public final class CommentAppbarBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object stored in commentAppbar.
   */
  @NonNull
  private final CommentAppBarLayout rootView;

  @NonNull
  public final CollapsingToolbarLayout appbarCollapsing;

  @NonNull
  public final RelativeLayout appbarCollapsingLayout;

  /**
   * Not a child view: bind assigns the root itself to this field.
   */
  @NonNull
  public final CommentAppBarLayout commentAppbar;

  @NonNull
  public final FrameLayout commentAppbarBorder;

  @NonNull
  public final RelativeLayout commentAppbarContentLayout;

  @NonNull
  public final RelativeLayout commentAppbarCustomLayout;

  @NonNull
  public final ImageView commentAppbarItemLeft;

  @NonNull
  public final LinearLayout commentAppbarLeftLayout;

  @NonNull
  public final TextView commentAppbarTitle;

  @NonNull
  public final FrameLayout commentToolbarBorder;

  @NonNull
  public final ProfileLayout viewProfileInclude;

  /**
   * Private, so instances come only from bind, which has already checked every view for null.
   */
  private CommentAppbarBinding(@NonNull CommentAppBarLayout rootView,
      @NonNull CollapsingToolbarLayout appbarCollapsing,
      @NonNull RelativeLayout appbarCollapsingLayout, @NonNull CommentAppBarLayout commentAppbar,
      @NonNull FrameLayout commentAppbarBorder, @NonNull RelativeLayout commentAppbarContentLayout,
      @NonNull RelativeLayout commentAppbarCustomLayout, @NonNull ImageView commentAppbarItemLeft,
      @NonNull LinearLayout commentAppbarLeftLayout, @NonNull TextView commentAppbarTitle,
      @NonNull FrameLayout commentToolbarBorder, @NonNull ProfileLayout viewProfileInclude) {
    this.rootView = rootView;
    this.appbarCollapsing = appbarCollapsing;
    this.appbarCollapsingLayout = appbarCollapsingLayout;
    this.commentAppbar = commentAppbar;
    this.commentAppbarBorder = commentAppbarBorder;
    this.commentAppbarContentLayout = commentAppbarContentLayout;
    this.commentAppbarCustomLayout = commentAppbarCustomLayout;
    this.commentAppbarItemLeft = commentAppbarItemLeft;
    this.commentAppbarLeftLayout = commentAppbarLeftLayout;
    this.commentAppbarTitle = commentAppbarTitle;
    this.commentToolbarBorder = commentToolbarBorder;
    this.viewProfileInclude = viewProfileInclude;
  }

  @Override
  @NonNull
  public CommentAppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentAppbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params generated from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentAppbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and calling addView separately keeps the parent-derived
    // layout params while bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.comment_appbar, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentAppbarBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so the code after the block can name the view that
    // was not found.
    int id;
    // Any failed lookup breaks out of this block; reaching the return inside means every view was
    // found.
    missingId: {
      id = R.id.appbar_collapsing;
      // findChildViewById searches rootView's descendants for the id and returns null when none
      // matches.
      CollapsingToolbarLayout appbarCollapsing = ViewBindings.findChildViewById(rootView, id);
      if (appbarCollapsing == null) {
        break missingId;
      }

      id = R.id.appbar_collapsing_layout;
      RelativeLayout appbarCollapsingLayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarCollapsingLayout == null) {
        break missingId;
      }

      // The root is cast rather than looked up; a root of any other class throws
      // ClassCastException here, before the remaining lookups run.
      CommentAppBarLayout commentAppbar = (CommentAppBarLayout) rootView;

      id = R.id.comment_appbar_border;
      FrameLayout commentAppbarBorder = ViewBindings.findChildViewById(rootView, id);
      if (commentAppbarBorder == null) {
        break missingId;
      }

      id = R.id.comment_appbar_content_layout;
      RelativeLayout commentAppbarContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentAppbarContentLayout == null) {
        break missingId;
      }

      id = R.id.comment_appbar_custom_layout;
      RelativeLayout commentAppbarCustomLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentAppbarCustomLayout == null) {
        break missingId;
      }

      id = R.id.comment_appbar_item_left;
      ImageView commentAppbarItemLeft = ViewBindings.findChildViewById(rootView, id);
      if (commentAppbarItemLeft == null) {
        break missingId;
      }

      id = R.id.comment_appbar_left_layout;
      LinearLayout commentAppbarLeftLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentAppbarLeftLayout == null) {
        break missingId;
      }

      id = R.id.comment_appbar_title;
      TextView commentAppbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (commentAppbarTitle == null) {
        break missingId;
      }

      id = R.id.comment_toolbar_border;
      FrameLayout commentToolbarBorder = ViewBindings.findChildViewById(rootView, id);
      if (commentToolbarBorder == null) {
        break missingId;
      }

      // Last lookup; the view with this include id must be a ProfileLayout.
      id = R.id.view_profile_include;
      ProfileLayout viewProfileInclude = ViewBindings.findChildViewById(rootView, id);
      if (viewProfileInclude == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as commentAppbar.
      return new CommentAppbarBinding((CommentAppBarLayout) rootView, appbarCollapsing,
          appbarCollapsingLayout, commentAppbar, commentAppbarBorder, commentAppbarContentLayout,
          commentAppbarCustomLayout, commentAppbarItemLeft, commentAppbarLeftLayout,
          commentAppbarTitle, commentToolbarBorder, viewProfileInclude);
    }
    // Worked case: if comment_appbar_title is absent, id still holds R.id.comment_appbar_title,
    // and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
