/*
 * Abstract binding for the fragment_my_account_edit layout. It holds top, middle and bottom
 * caption and edit pairs separated by three dividers, three ConstraintLayout Groups, the top text,
 * a find-password button, a warning text and the app bar binding. There are no bindable variables,
 * so callers show, hide or fill views through these fields directly. The inflate and bind
 * factories all resolve through R.layout.fragment_my_account_edit.
 */
package io.drasavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import io.drasavia.R;

/**
 * Base of the fragment_my_account_edit binding; the layout has no variables, so it only maps views to fields.
 */
public abstract class FragmentMyAccountEditBinding extends ViewDataBinding {
  @NonNull
  public final ComponentAppbarBinding componentAppbar;

  @NonNull
  public final View dividerBot;

  @NonNull
  public final View dividerMid;

  @NonNull
  public final View dividerTop;

  @NonNull
  public final TextView editBotCaption;

  @NonNull
  public final EditText editBotEdit;

  /**
   * A ConstraintLayout Group applies a visibility change to every view it references, so one call
   * hides or shows several views together.
   */
  @NonNull
  public final Group editGroup;

  @NonNull
  public final Group editGroupBottom;

  @NonNull
  public final Group editGroupMid;

  @NonNull
  public final TextView editMidCaption;

  @NonNull
  public final EditText editMidEdit;

  @NonNull
  public final TextView editTopCaption;

  @NonNull
  public final EditText editTopEdit;

  @NonNull
  public final TextView editTopText;

  @NonNull
  public final TextView findPasswordButton;

  /**
   * The name follows the view id input_warring_text and must stay in step with it.
   */
  @NonNull
  public final TextView inputWarringText;

  /**
   * Sixteen views, in the same order in which the subclass casts its slots 1 to 16. Several share
   * the View, TextView or EditText types, so a reordering compiles but miswires.
   */
  protected FragmentMyAccountEditBinding(Object _bindingComponent, View _root, int _localFieldCount, ComponentAppbarBinding componentAppbar, View dividerBot, View dividerMid, View dividerTop, TextView editBotCaption, EditText editBotEdit, Group editGroup, Group editGroupBottom, Group editGroupMid, TextView editMidCaption, EditText editMidEdit, TextView editTopCaption, EditText editTopEdit, TextView editTopText, TextView findPasswordButton, TextView inputWarringText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.componentAppbar = componentAppbar;
    this.dividerBot = dividerBot;
    this.dividerMid = dividerMid;
    this.dividerTop = dividerTop;
    this.editBotCaption = editBotCaption;
    this.editBotEdit = editBotEdit;
    this.editGroup = editGroup;
    this.editGroupBottom = editGroupBottom;
    this.editGroupMid = editGroupMid;
    this.editMidCaption = editMidCaption;
    this.editMidEdit = editMidEdit;
    this.editTopCaption = editTopCaption;
    this.editTopEdit = editTopEdit;
    this.editTopText = editTopText;
    this.findPasswordButton = findPasswordButton;
    this.inputWarringText = inputWarringText;
  }

  @NonNull
  public static FragmentMyAccountEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMyAccountEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyAccountEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates by layout id; the subclass is created from the inflated root.
    return ViewDataBinding.<FragmentMyAccountEditBinding>inflateInternal(inflater, R.layout.fragment_my_account_edit, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentMyAccountEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentMyAccountEditBinding>inflateInternal(inflater, R.layout.fragment_my_account_edit, null, false, component);
  }

  /**
   * view must be the root of an inflated fragment_my_account_edit layout.
   */
  public static FragmentMyAccountEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMyAccountEditBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentMyAccountEditBinding)bind(component, view, R.layout.fragment_my_account_edit);
  }
}
