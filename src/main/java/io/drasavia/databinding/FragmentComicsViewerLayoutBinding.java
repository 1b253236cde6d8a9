/*
 * Describes the paged comic viewer's data-binding holder: four non-null view references set once
 * in the constructor, plus static factories that create instances. The inflate and bind overloads
 * without a component argument fetch DataBindingUtil's default component. They pass it to the
 * deprecated overloads, which do the real work through ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.fragment_comics_viewer_layout. The class is abstract, and
 * FragmentComicsViewerLayoutBindingImpl supplies the view lookup and the binding lifecycle.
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
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import io.drasavia.R;
import io.drasavia.ui.chapter.contentviewer.item.magazine.MagazineViewMenuBar;

/**
 * Views of fragment_comics_viewer_layout: the page pager of the paged viewer, its menu and the download progress.
 */
public abstract class FragmentComicsViewerLayoutBinding extends ViewDataBinding {
  @NonNull
  public final MagazineViewMenuBar magazineMenuView;

  @NonNull
  public final FrameLayout pagerLayout;

  @NonNull
  public final LinearProgressIndicator progressIndicator;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Parameter order must match the Impl's casts of bindings[1] to bindings[4]. The views are
   * stored as given, and _localFieldCount goes straight to ViewDataBinding; the Impl passes 0 for
   * it.
   */
  public FragmentComicsViewerLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, MagazineViewMenuBar magazineMenuView, FrameLayout pagerLayout, LinearProgressIndicator progressIndicator, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.magazineMenuView = magazineMenuView;
    this.pagerLayout = pagerLayout;
    this.progressIndicator = progressIndicator;
    this.viewPager = viewPager;
  }

  @NonNull
  public static FragmentComicsViewerLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true the inflated layout is added to root; with false, root only supplies
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentComicsViewerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentComicsViewerLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The type argument fixes the return type, and the layout id ties the result to
    // fragment_comics_viewer_layout.
    return ViewDataBinding.<FragmentComicsViewerLayoutBinding>inflateInternal(inflater, R.layout.fragment_comics_viewer_layout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentComicsViewerLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Null parent and no attach, so the root view gets no layout params from a parent.
    return ViewDataBinding.<FragmentComicsViewerLayoutBinding>inflateInternal(inflater, R.layout.fragment_comics_viewer_layout, null, false, component);
  }

  public static FragmentComicsViewerLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentComicsViewerLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentComicsViewerLayoutBinding)bind(component, view, R.layout.fragment_comics_viewer_layout);
  }
}
