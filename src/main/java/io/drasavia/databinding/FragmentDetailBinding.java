/*
 * Abstract data-binding holder for the vertical comic viewer: seven non-null view fields, set once
 * in the constructor, plus static factories. The inflate and bind overloads without a component
 * argument fetch DataBindingUtil's default component and delegate to the deprecated overloads.
 * Those call ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.fragment_detail. FragmentDetailBindingImpl supplies the concrete view lookup and the
 * binding lifecycle.
 */
package io.drasavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.drasavia.R;
import io.drasavia.ui.chapter.contentviewer.item.ComicViewMenuBottomBar;
import io.drasavia.ui.chapter.contentviewer.item.ComicViewMenuTopBar;
import io.drasavia.ui.chapter.contentviewer.item.ComicViewerScrollView;

/**
 * Views of fragment_detail: the vertical comic scroll view, its top and bottom menus, the fast-scroll bar and the reload button.
 */
public abstract class FragmentDetailBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout detailMenuFastscroll;

  @NonNull
  public final ImageView detailMenuFastscrollCurrent;

  @NonNull
  public final TextView detailMenuFastscrollPosition;

  @NonNull
  public final ImageView imageReloadBtn;

  @NonNull
  public final ComicViewMenuBottomBar menuBottomBar;

  @NonNull
  public final ComicViewMenuTopBar menuTopBar;

  @NonNull
  public final ComicViewerScrollView scrollView;

  /**
   * Parameter order must match the Impl's casts of bindings[1] to bindings[7]. The views are
   * stored as given, and _localFieldCount goes straight to ViewDataBinding; the Impl passes 0 for
   * it.
   */
  public FragmentDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout detailMenuFastscroll, ImageView detailMenuFastscrollCurrent, TextView detailMenuFastscrollPosition, ImageView imageReloadBtn, ComicViewMenuBottomBar menuBottomBar, ComicViewMenuTopBar menuTopBar, ComicViewerScrollView scrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.detailMenuFastscroll = detailMenuFastscroll;
    this.detailMenuFastscrollCurrent = detailMenuFastscrollCurrent;
    this.detailMenuFastscrollPosition = detailMenuFastscrollPosition;
    this.imageReloadBtn = imageReloadBtn;
    this.menuBottomBar = menuBottomBar;
    this.menuTopBar = menuTopBar;
    this.scrollView = scrollView;
  }

  @NonNull
  public static FragmentDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true the inflated layout is added to root; with false, root only supplies
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The type argument fixes the return type, so no cast is needed here.
    return ViewDataBinding.<FragmentDetailBinding>inflateInternal(inflater, R.layout.fragment_detail, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Null parent and no attach, so the root view gets no layout params from a parent.
    return ViewDataBinding.<FragmentDetailBinding>inflateInternal(inflater, R.layout.fragment_detail, null, false, component);
  }

  public static FragmentDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind receives the layout id to create the binding for this layout, and the
    // result is cast to this type.
    return (FragmentDetailBinding)bind(component, view, R.layout.fragment_detail);
  }
}
