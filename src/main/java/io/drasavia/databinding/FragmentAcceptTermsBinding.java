/*
 * Declares the data-binding base for the fragment_accept_terms layout: view fields that the
 * constructor fills once, four bindable variables kept in protected fields, and static inflate and
 * bind factories. The getters only return the protected fields, and the abstract setters leave it
 * to the subclass to store each value and decide whether a rebind follows. The non-deprecated
 * factories pass DataBindingUtil's default component to the deprecated overloads. Those overloads
 * hand R.layout.fragment_accept_terms to ViewDataBinding.inflateInternal or bind, which build the
 * concrete binding.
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
import io.drasavia.R;
import io.drasavia.ui.main.account.myaccount.member.viewmodel.EditTextViewModel;
import io.drasavia.ui.main.account.myaccount.member.viewmodel.TermUseViewModel;
import io.drasavia.ui.main.account.myaccount.sign.RequiredTermsComponentLayout;

/**
 * Base of the fragment_accept_terms binding.
 */
public abstract class FragmentAcceptTermsBinding extends ViewDataBinding {
  /**
   * The included app bar's own binding object rather than a view, so its children are reached
   * through this field.
   */
  @NonNull
  public final ComponentAppbarBinding componentAppbarInclude;

  @NonNull
  public final View divider;

  @NonNull
  public final EditText mobile;

  @NonNull
  public final TextView mobileErrorMessage;

  @NonNull
  public final RequiredTermsComponentLayout requiredTerms;

  @NonNull
  public final TextView sendSignup;

  @NonNull
  public final TextView termsUpdateDescription;

  /**
   * A boxed Boolean that may be null; the subclass reads it with safeUnbox, so null counts as
   * false.
   */
  @Bindable
  protected Boolean mIsGuest;

  @Bindable
  protected Boolean mIsMobile;

  @Bindable
  protected TermUseViewModel mTermUserModel;

  @Bindable
  protected EditTextViewModel mViewModel;

  /**
   * _localFieldCount sizes the table of observed fields; the subclass passes 2, one for each
   * LiveData it watches.
   */
  protected FragmentAcceptTermsBinding(Object _bindingComponent, View _root, int _localFieldCount, ComponentAppbarBinding componentAppbarInclude, View divider, EditText mobile, TextView mobileErrorMessage, RequiredTermsComponentLayout requiredTerms, TextView sendSignup, TextView termsUpdateDescription) {
    super(_bindingComponent, _root, _localFieldCount);
    this.componentAppbarInclude = componentAppbarInclude;
    this.divider = divider;
    this.mobile = mobile;
    this.mobileErrorMessage = mobileErrorMessage;
    this.requiredTerms = requiredTerms;
    this.sendSignup = sendSignup;
    this.termsUpdateDescription = termsUpdateDescription;
  }

  /**
   * The implementation stores the value, sets a dirty bit and asks for a rebind, so the view
   * updates on the next binding pass rather than at once.
   */
  public abstract void setIsGuest(@Nullable Boolean isGuest);

  @Nullable
  public Boolean getIsGuest() {
    return mIsGuest;
  }

  public abstract void setIsMobile(@Nullable Boolean isMobile);

  @Nullable
  public Boolean getIsMobile() {
    return mIsMobile;
  }

  /**
   * The implementation only stores this model, so setting it alone redraws nothing.
   */
  public abstract void setTermUserModel(@Nullable TermUseViewModel termUserModel);

  @Nullable
  public TermUseViewModel getTermUserModel() {
    return mTermUserModel;
  }

  public abstract void setViewModel(@Nullable EditTextViewModel viewModel);

  @Nullable
  public EditTextViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses DataBindingUtil's default component; attachToRoot decides whether the inflated view is
   * added to root at once.
   */
  @NonNull
  public static FragmentAcceptTermsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentAcceptTermsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Explicit-component overload: inflateInternal inflates the layout and returns the binding
   * created for that layout id.
   */
  @NonNull
  @Deprecated
  public static FragmentAcceptTermsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAcceptTermsBinding>inflateInternal(inflater, R.layout.fragment_accept_terms, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentAcceptTermsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and no attach, so the caller must add the returned root to a view
    // hierarchy itself.
    return ViewDataBinding.<FragmentAcceptTermsBinding>inflateInternal(inflater, R.layout.fragment_accept_terms, null, false, component);
  }

  /**
   * Wraps a view that is already inflated from this layout, without inflating again.
   */
  public static FragmentAcceptTermsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAcceptTermsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the inherited bind returns the general ViewDataBinding type.
    return (FragmentAcceptTermsBinding)bind(component, view, R.layout.fragment_accept_terms);
  }
}
