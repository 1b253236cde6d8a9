/*
 * Abstract data-binding type for the fragment_novel_sheet_dialog layout, exposing its RecyclerView
 * and title TextView as public final fields. The inflate overloads end in
 * ViewDataBinding.inflateInternal and the bind overloads end in ViewDataBinding.bind, both with
 * this layout's id. The runtime then creates the generated subclass, which calls the constructor.
 */
package io.drasavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import io.drasavia.R;

/**
 * Views of fragment_novel_sheet_dialog, the table-of-contents sheet: its title and list.
 */
public abstract class FragmentNovelSheetDialogBinding extends ViewDataBinding {
  /**
   * Nothing in this class configures the list; it only exposes the view.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView sheetTitle;

  /**
   * _localFieldCount is the number of observable slots the subclass tracks; the shown subclass
   * passes 0.
   */
  public FragmentNovelSheetDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView, TextView sheetTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.sheetTitle = sheetTitle;
  }

  @NonNull
  public static FragmentNovelSheetDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component from DataBindingUtil, which may be null when none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentNovelSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentNovelSheetDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the root is used only for layout parameters.
    return ViewDataBinding.<FragmentNovelSheetDialogBinding>inflateInternal(inflater, R.layout.fragment_novel_sheet_dialog, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentNovelSheetDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is passed, so the root view comes back detached.
    return ViewDataBinding.<FragmentNovelSheetDialogBinding>inflateInternal(inflater, R.layout.fragment_novel_sheet_dialog, null, false, component);
  }

  public static FragmentNovelSheetDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNovelSheetDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from this layout.
    return (FragmentNovelSheetDialogBinding)bind(component, view, R.layout.fragment_novel_sheet_dialog);
  }
}
