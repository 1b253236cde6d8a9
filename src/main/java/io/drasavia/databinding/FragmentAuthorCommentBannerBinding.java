/*
 * Declares the data-binding base for fragment_author_comment_banner: two view fields filled once
 * by the constructor, and static inflate and bind factories. It declares no variables, so it has
 * no setters or getters. Overloads without a component use DataBindingUtil's default component and
 * forward to the deprecated ones. Those pass the layout id to ViewDataBinding.inflateInternal or
 * bind.
 */
package io.drasavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.drasavia.R;
import io.drasavia.ui.chapter.contentviewer.view.AuthorCommentView;

/**
 * Views of fragment_author_comment_banner, the author comment page of the paged viewers.
 */
public abstract class FragmentAuthorCommentBannerBinding extends ViewDataBinding {
  @NonNull
  public final AuthorCommentView authorCommentView;

  /**
   * The frame at the root of the layout; the subclass passes bindings[0] here.
   */
  @NonNull
  public final FrameLayout authorCommentsViewRoot;

  /**
   * _localFieldCount is 0 in the subclass because nothing in this layout is observed.
   */
  public FragmentAuthorCommentBannerBinding(Object _bindingComponent, View _root, int _localFieldCount, AuthorCommentView authorCommentView, FrameLayout authorCommentsViewRoot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.authorCommentView = authorCommentView;
    this.authorCommentsViewRoot = authorCommentsViewRoot;
  }

  @NonNull
  public static FragmentAuthorCommentBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot decides whether the inflated view is added to root immediately.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentAuthorCommentBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAuthorCommentBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding class created for that layout
    // id.
    return ViewDataBinding.<FragmentAuthorCommentBannerBinding>inflateInternal(inflater, R.layout.fragment_author_comment_banner, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentAuthorCommentBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Null parent and no attach: the caller places the returned root itself.
    return ViewDataBinding.<FragmentAuthorCommentBannerBinding>inflateInternal(inflater, R.layout.fragment_author_comment_banner, null, false, component);
  }

  public static FragmentAuthorCommentBannerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAuthorCommentBannerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the general ViewDataBinding that bind returns.
    return (FragmentAuthorCommentBannerBinding)bind(component, view, R.layout.fragment_author_comment_banner);
  }
}
