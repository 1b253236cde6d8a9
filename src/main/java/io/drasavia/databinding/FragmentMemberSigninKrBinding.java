/*
 * Declares the view fields and three bindable variables of a sign-in layout, plus static factories
 * that inflate or bind that layout. A concrete subclass implements the setters for the fragment,
 * the IdP listener and the view model, and assigns the protected fields that the getters return.
 * Each inflate and bind overload ends in a call with the same layout id, so all of them yield a
 * binding for one layout.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.drasavia.ui.main.account.myaccount.IdpProcessListener;
import io.drasavia.ui.main.account.myaccount.sign.IdpIconComponentLayout;
import io.drasavia.ui.main.account.myaccount.sign.MainLoginFragment;
import io.drasavia.ui.main.account.myaccount.sign.idp.IdpViewModel;

public abstract class FragmentMemberSigninKrBinding extends ViewDataBinding {
  @NonNull
  public final ImageView drasaviaLog;

  @NonNull
  public final ComponentAppbarBinding componentAppbarInclude;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ConstraintLayout emailLoginLayout;

  @NonNull
  public final TextView findPasswordButton;

  @NonNull
  public final IdpIconComponentLayout idpIconInclude;

  @NonNull
  public final TextView orText;

  @NonNull
  public final TextView paycoLogText;

  @NonNull
  public final ConstraintLayout solteLorLayout;

  @NonNull
  public final TextView paycoWarring;

  @NonNull
  public final TextView signinWarring;

  @NonNull
  public final Guideline topGuideline;

  /**
   * Protected so the subclass setters can assign it; getFragment returns the last value set, or
   * null before any set.
   */
  @Bindable
  protected MainLoginFragment mFragment;

  @Bindable
  protected IdpProcessListener mIdpListener;

  @Bindable
  protected IdpViewModel mViewModel;

  /**
   * The subclass calls this with views already cast from its slot array. Each view field is final
   * and assigned once, after the parent constructor returns.
   */
  public FragmentMemberSigninKrBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView drasaviaLog, ComponentAppbarBinding componentAppbarInclude,
      ConstraintLayout container, ConstraintLayout emailLoginLayout, TextView findPasswordButton,
      IdpIconComponentLayout idpIconInclude, TextView orText, TextView paycoLogText,
      ConstraintLayout solteLorLayout, TextView paycoWarring, TextView signinWarring,
      Guideline topGuideline) {
    super(_bindingComponent, _root, _localFieldCount);
    this.drasaviaLog = drasaviaLog;
    this.componentAppbarInclude = componentAppbarInclude;
    this.container = container;
    this.emailLoginLayout = emailLoginLayout;
    this.findPasswordButton = findPasswordButton;
    this.idpIconInclude = idpIconInclude;
    this.orText = orText;
    this.paycoLogText = paycoLogText;
    this.solteLorLayout = solteLorLayout;
    this.paycoWarring = paycoWarring;
    this.signinWarring = signinWarring;
    this.topGuideline = topGuideline;
  }

  /**
   * Abstract so the subclass decides which dirty bit this sets and whether a rebind follows.
   */
  public abstract void setFragment(@Nullable MainLoginFragment fragment);

  @Nullable
  public MainLoginFragment getFragment() {
    return mFragment;
  }

  public abstract void setViewModel(@Nullable IdpViewModel viewModel);

  @Nullable
  public IdpViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Like the other setters, its effect on dirty state is defined by the subclass. getIdpListener
   * returns the stored value directly.
   */
  public abstract void setIdpListener(@Nullable IdpProcessListener idpListener);

  @Nullable
  public IdpProcessListener getIdpListener() {
    return mIdpListener;
  }

  /**
   * Uses the default binding component; the inflated view is attached to root only when
   * attachToRoot is true.
   */
  @NonNull
  public static FragmentMemberSigninKrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMemberSigninKrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMemberSigninKrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Explicit-component form that the non-deprecated overloads call. The type argument only sets
    // the return type of inflateInternal.
    return ViewDataBinding.<FragmentMemberSigninKrBinding>inflateInternal(inflater, 2131558561, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentMemberSigninKrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMemberSigninKrBinding>inflateInternal(inflater, 2131558561, null, false, component);
  }

  /**
   * Binds a view that is already inflated, using the default component.
   */
  public static FragmentMemberSigninKrBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMemberSigninKrBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only when bind returns this binding type for the given layout id.
    return (FragmentMemberSigninKrBinding)bind(component, view, 2131558561);
  }
}
