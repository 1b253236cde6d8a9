/*
 * Holds typed references to the views of a report form (an edit text, a RecyclerView, several text
 * views and a divider), a nested binding for an included app bar layout, and the ContentItem the
 * form is bound to. The static bind and inflate factories forward to the data binding library,
 * which builds the concrete subclass and passes in the located views; overloads without a
 * component supply DataBindingUtil's default one. The item is stored through the abstract setData,
 * implemented by the subclass, and read back with getData.
 */
package io.drasavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import io.drasavia.model.item.ContentItem;

public abstract class ViewCommentReportBinding extends ViewDataBinding {
  /**
   * A binding for the included app bar layout rather than a view; the subclass builds it from the
   * included layout's root.
   */
  @NonNull
  public final ComponentAppbarBinding componentAppbarInclude;

  @NonNull
  public final View dividerLine;

  @NonNull
  public final EditText inquiryEditText;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final TextView reportDescription;

  @NonNull
  public final TextView reportDescriptionNotRequired;

  @NonNull
  public final TextView reportReasonText;

  @NonNull
  public final TextView requiredText;

  /**
   * The last item passed to setData, null until then; marked as a bindable property of this
   * binding.
   */
  @Bindable
  protected ContentItem mData;

  /**
   * Views arrive in the order the subclass passes them, so a field added or moved here needs the
   * matching change in the subclass constructor.
   */
  public ViewCommentReportBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ComponentAppbarBinding componentAppbarInclude, View dividerLine, EditText inquiryEditText,
      RecyclerView recyclerview, TextView reportDescription,
      TextView reportDescriptionNotRequired, TextView reportReasonText, TextView requiredText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.componentAppbarInclude = componentAppbarInclude;
    this.dividerLine = dividerLine;
    this.inquiryEditText = inquiryEditText;
    this.recyclerview = recyclerview;
    this.reportDescription = reportDescription;
    this.reportDescriptionNotRequired = reportDescriptionNotRequired;
    this.reportReasonText = reportReasonText;
    this.requiredText = requiredText;
  }

  /**
   * Each implementation decides whether storing the item also marks the binding dirty and requests
   * a rebind.
   */
  public abstract void setData(@Nullable ContentItem data);

  @Nullable
  public ContentItem getData() {
    return mData;
  }

  public static ViewCommentReportBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewCommentReportBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Resolves the binding through the library by layout id and casts it; both inflateInternal
    // calls below use the same id, so they must change together.
    return (ViewCommentReportBinding) ViewDataBinding.bind(bindingComponent, view, 2131558735);
  }

  @NonNull
  public static ViewCommentReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root, which must then be non-null; with
    // false, root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewCommentReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewCommentReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (ViewCommentReportBinding) ViewDataBinding.inflateInternal(inflater, 2131558735, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static ViewCommentReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // With no parent the tree stays unattached and its root's layout_ attributes are not resolved
    // against any container.
    return (ViewCommentReportBinding) ViewDataBinding.inflateInternal(inflater, 2131558735, null, false, bindingComponent);
  }
}
