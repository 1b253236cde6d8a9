/*
 * Declares the view references and bindable inputs for a chapter list row, plus the static entry
 * points that create a binding for it. Every inflate overload ends in inflateInternal with the
 * same layout resource, and every bind overload ends in ViewDataBinding.bind. When no component is
 * given, they use DataBindingUtil's default component. Subclasses supply setData and setTitleId,
 * and the getters here only return the protected fields those setters fill.
 */
package io.drasavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.drasavia.library.view.image.RoundImageView;
import io.drasavia.model.item.ChapterItem;

public abstract class CellChapterListBinding extends ViewDataBinding {
  @NonNull
  public final View chapterBorderLeft;

  @NonNull
  public final TextView chapterDate;

  @NonNull
  public final RoundImageView chapterImageview;

  @NonNull
  public final ConstraintLayout chapterList;

  @NonNull
  public final ImageView chapterMark;

  @NonNull
  public final TextView chapterStatus;

  @NonNull
  public final TextView chapterStatusSub;

  @NonNull
  public final TextView chapterTitle;

  /**
   * Holds the chapter whose fields the concrete binding turns into text, visibility and an image;
   * it may be null, and it changes only through the abstract setData.
   */
  @Bindable
  protected ChapterItem mData;

  @Bindable
  protected Integer mTitleId;

  /**
   * The views arrive already located, so this constructor does no lookup; their order must match
   * the order in which the subclass casts its bindings array, or same-typed views such as the
   * TextViews would be swapped silently.
   */
  public CellChapterListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View chapterBorderLeft, TextView chapterDate, RoundImageView chapterImageview,
      ConstraintLayout chapterList, ImageView chapterMark, TextView chapterStatus,
      TextView chapterStatusSub, TextView chapterTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chapterBorderLeft = chapterBorderLeft;
    this.chapterDate = chapterDate;
    this.chapterImageview = chapterImageview;
    this.chapterList = chapterList;
    this.chapterMark = chapterMark;
    this.chapterStatus = chapterStatus;
    this.chapterStatusSub = chapterStatusSub;
    this.chapterTitle = chapterTitle;
  }

  public abstract void setData(@Nullable ChapterItem data);

  @Nullable
  public ChapterItem getData() {
    return mData;
  }

  public abstract void setTitleId(@Nullable Integer titleId);

  @Nullable
  public Integer getTitleId() {
    return mTitleId;
  }

  @NonNull
  public static CellChapterListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component, so callers need not pass one themselves.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CellChapterListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  @SuppressWarnings("deprecation")
  public static CellChapterListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CellChapterListBinding>inflateInternal(inflater, 2131558461, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  @SuppressWarnings("deprecation")
  public static CellChapterListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the returned binding's root is detached, and the
    // caller must add it to a view hierarchy.
    return ViewDataBinding.<CellChapterListBinding>inflateInternal(inflater, 2131558461, null, false, component);
  }

  public static CellChapterListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @SuppressWarnings("deprecation")
  public static CellChapterListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only if bind yields a CellChapterListBinding for this layout id; a view
    // inflated from another layout would make it fail.
    return (CellChapterListBinding)bind(component, view, 2131558461);
  }
}
