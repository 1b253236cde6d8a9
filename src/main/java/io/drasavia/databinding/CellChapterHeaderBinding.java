/*
 * Declares the data-binding holder for cell_chapter_header: nine final view fields plus two
 * bindable values, a ContentItem and a ranking string, that the layout's expressions read. The
 * class and its setters are abstract, so writing mData and mRanking and refreshing the views
 * happens in a subclass. The getters only read the fields. The static inflate and bind methods
 * route through ViewDataBinding with this layout id, which returns the binding object for that
 * layout.
 */
package io.drasavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.drasavia.R;
import io.drasavia.model.item.ContentItem;

public abstract class CellChapterHeaderBinding extends ViewDataBinding {
  @NonNull
  public final TextView chapterHeaderAd;

  @NonNull
  public final ConstraintLayout chapterHeaderBg;

  @NonNull
  public final LinearLayout chapterHeaderChargeLayout;

  @NonNull
  public final TextView chapterHeaderUnlockeall;

  @NonNull
  public final ImageView chapterHelp;

  @NonNull
  public final ProgressBar chapterProgress;

  @NonNull
  public final TextView chapterProgressNoticeInside;

  @NonNull
  public final ToggleButton chapterSort;

  @NonNull
  public final LinearLayout chapterTextBannerLayout;

  /**
   * Starts null because the constructor never sets it; getData returns whatever it holds at the
   * time of the call.
   */
  @Bindable
  protected ContentItem mData;

  /**
   * Also null until a subclass setter stores a value; getRanking returns it unchanged.
   */
  @Bindable
  protected String mRanking;

  /**
   * Forwards the component, root and local field count to ViewDataBinding and stores views the
   * caller has already found. It does no lookups or null checks of its own.
   */
  public CellChapterHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView chapterHeaderAd, ConstraintLayout chapterHeaderBg,
      LinearLayout chapterHeaderChargeLayout, TextView chapterHeaderUnlockeall,
      ImageView chapterHelp, ProgressBar chapterProgress, TextView chapterProgressNoticeInside,
      ToggleButton chapterSort, LinearLayout chapterTextBannerLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chapterHeaderAd = chapterHeaderAd;
    this.chapterHeaderBg = chapterHeaderBg;
    this.chapterHeaderChargeLayout = chapterHeaderChargeLayout;
    this.chapterHeaderUnlockeall = chapterHeaderUnlockeall;
    this.chapterHelp = chapterHelp;
    this.chapterProgress = chapterProgress;
    this.chapterProgressNoticeInside = chapterProgressNoticeInside;
    this.chapterSort = chapterSort;
    this.chapterTextBannerLayout = chapterTextBannerLayout;
  }

  /**
   * Abstract: the subclass decides how a new item is stored in mData and pushed to the bound
   * views.
   */
  public abstract void setData(@Nullable ContentItem data);

  @Nullable
  public ContentItem getData() {
    return mData;
  }

  public abstract void setRanking(@Nullable String ranking);

  @Nullable
  public String getRanking() {
    return mRanking;
  }

  /**
   * Uses the default component from DataBindingUtil, so it behaves like the deprecated overloads
   * called with that component.
   */
  @NonNull
  public static CellChapterHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CellChapterHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellChapterHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.cell_chapter_header and binds the result; the layout id
    // determines which binding comes back, so the type argument must match this layout.
    return ViewDataBinding.<CellChapterHeaderBinding>inflateInternal(inflater, R.layout.cell_chapter_header, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static CellChapterHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and no attach, so the inflated cell gets no layout parameters from any parent.
    return ViewDataBinding.<CellChapterHeaderBinding>inflateInternal(inflater, R.layout.cell_chapter_header, null, false, component);
  }

  public static CellChapterHeaderBinding bind(@NonNull View view) {
    // Delegates with the default component; view must be the root of a cell_chapter_header layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CellChapterHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on ViewDataBinding.bind resolving R.layout.cell_chapter_header to this
    // binding type for the given view.
    return (CellChapterHeaderBinding)bind(component, view, R.layout.cell_chapter_header);
  }
}
