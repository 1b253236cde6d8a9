/*
 * Declares typed handles to the three views of a table-of-contents row and the Navi value the row
 * shows, and leaves the setter for that value to a subclass. Every inflate and bind factory passes
 * the item_novel_sheet_dialog layout id to the data-binding library, so the library builds the
 * concrete subclass and locates the views. The overloads without a component argument pass
 * DataBindingUtil's default component.
 */
package io.drasavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.drasavia.R;
import io.drasavia.epub.BaseEpubDatas.Navi;

/**
 * Views of item_novel_sheet_dialog, one table-of-contents row: indentation, title and page.
 */
public abstract class ItemNovelSheetDialogBinding extends ViewDataBinding {
  @NonNull
  public final View indentation;

  @NonNull
  public final TextView tocPage;

  @NonNull
  public final TextView tocTitle;

  @Bindable
  protected Navi mNaviData;

  /**
   * Called by the concrete subclass with views it has already located. _localFieldCount is the
   * number of observable fields the library should track for this binding.
   */
  public ItemNovelSheetDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, View indentation, TextView tocPage, TextView tocTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.indentation = indentation;
    this.tocPage = tocPage;
    this.tocTitle = tocTitle;
  }

  public abstract void setNaviData(@Nullable Navi naviData);

  @Nullable
  public Navi getNaviData() {
    return mNaviData;
  }

  @NonNull
  public static ItemNovelSheetDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemNovelSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemNovelSheetDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflater adds the row to root. With a null root, the layout_*
    // attributes on the row's root element are dropped.
    return ViewDataBinding.<ItemNovelSheetDialogBinding>inflateInternal(inflater, R.layout.item_novel_sheet_dialog, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemNovelSheetDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemNovelSheetDialogBinding>inflateInternal(inflater, R.layout.item_novel_sheet_dialog, null, false, component);
  }

  public static ItemNovelSheetDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemNovelSheetDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from item_novel_sheet_dialog.
    return (ItemNovelSheetDialogBinding)bind(component, view, R.layout.item_novel_sheet_dialog);
  }
}
