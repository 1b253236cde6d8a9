/*
 * Declares typed handles for the views of layout_scrollview_detail: a HorizontalScrollView, a
 * ComicViewTailLayout and a LinearLayout. It has no bindable variables. Its inflate and bind
 * factories pass this layout id to the data-binding library, which creates the concrete subclass.
 * The overloads without a component use DataBindingUtil's default component.
 */
package io.drasavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.drasavia.R;
import io.drasavia.ui.chapter.contentviewer.item.ComicViewTailLayout;

/**
 * Views of layout_scrollview_detail, the content of the comic scroll view: the zoomable image column and the chapter tail.
 */
public abstract class LayoutScrollviewDetailBinding extends ViewDataBinding {
  @NonNull
  public final HorizontalScrollView detailScrollHorizonview;

  @NonNull
  public final ComicViewTailLayout tailViewLayout;

  @NonNull
  public final LinearLayout viewerLayout;

  /**
   * Called by the concrete subclass once it has located the three views. _localFieldCount is how
   * many observable fields the library should track.
   */
  public LayoutScrollviewDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, HorizontalScrollView detailScrollHorizonview, ComicViewTailLayout tailViewLayout, LinearLayout viewerLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.detailScrollHorizonview = detailScrollHorizonview;
    this.tailViewLayout = tailViewLayout;
    this.viewerLayout = viewerLayout;
  }

  @NonNull
  public static LayoutScrollviewDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component, which is null unless one was set with
    // setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutScrollviewDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutScrollviewDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root receives the inflated layout only when attachToRoot is true; otherwise it only supplies
    // layout params.
    return ViewDataBinding.<LayoutScrollviewDetailBinding>inflateInternal(inflater, R.layout.layout_scrollview_detail, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LayoutScrollviewDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LayoutScrollviewDetailBinding>inflateInternal(inflater, R.layout.layout_scrollview_detail, null, false, component);
  }

  public static LayoutScrollviewDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutScrollviewDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from layout_scrollview_detail for the cast to hold.
    return (LayoutScrollviewDetailBinding)bind(component, view, R.layout.layout_scrollview_detail);
  }
}
