package io.drasavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.drasavia.R;
import io.drasavia.core.TermsKindsVisibility;
import io.drasavia.ui.main.account.myaccount.member.MemberRegisterMobileFragment;
import io.drasavia.ui.main.account.myaccount.member.viewmodel.TermUseViewModel;

/**
 * Base binding for component_terms_agree. It holds the eight checkbox and link views plus four
 * bindable variables; the concrete subclass implements the setters.
 */
public abstract class ComponentTermsAgreeBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox ageLimitCheck;

  @NonNull
  public final CheckBox allAgreeCheck;

  @NonNull
  public final CheckBox allowedAdvertisementAgreeCheck;

  @NonNull
  public final ImageView goPrivacy;

  @NonNull
  public final ImageView goTerms;

  @NonNull
  public final CheckBox marketingAgreeCheck;

  @NonNull
  public final CheckBox privacyCheck;

  @NonNull
  public final CheckBox termsOfServiceCheck;

  /**
   * A boxed Boolean, so null stands for an unset value distinct from false.
   */
  @Bindable
  protected Boolean mIsSignUp;

  @Bindable
  protected MemberRegisterMobileFragment.SwitchChanged mSwitchChanged;

  @Bindable
  protected TermUseViewModel mTermUserModel;

  @Bindable
  protected TermsKindsVisibility mTermsKindsVisibility;

  /**
   * Every view reference is final and assigned once here. _localFieldCount is passed straight to
   * ViewDataBinding.
   */
  public ComponentTermsAgreeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox ageLimitCheck, CheckBox allAgreeCheck, CheckBox allowedAdvertisementAgreeCheck,
      ImageView goPrivacy, ImageView goTerms, CheckBox marketingAgreeCheck, CheckBox privacyCheck,
      CheckBox termsOfServiceCheck) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ageLimitCheck = ageLimitCheck;
    this.allAgreeCheck = allAgreeCheck;
    this.allowedAdvertisementAgreeCheck = allowedAdvertisementAgreeCheck;
    this.goPrivacy = goPrivacy;
    this.goTerms = goTerms;
    this.marketingAgreeCheck = marketingAgreeCheck;
    this.privacyCheck = privacyCheck;
    this.termsOfServiceCheck = termsOfServiceCheck;
  }

  /**
   * @param view The root view of inflated layout. Normally, this is a {@link android.view.ViewGroup}.
   * @param bindingComponent The bindable components used for data binding callbacks.
   * @return The generated Binding, or {@code null} if the layout was inflated without binding.
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static ComponentTermsAgreeBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast relies on component_terms_agree mapping to this binding type.
    return (ComponentTermsAgreeBinding)bind(bindingComponent, view, R.layout.component_terms_agree);
  }

  /**
   * @param layoutInflater The LayoutInflater used to inflate the view.
   * @param parent The parent to inflate the layout within. If false, {@code parent} is only used to create the correct {@link ViewGroup.LayoutParams}.
   * @param attachToParent Whether the inflated hierarchy should be attached to the {@code parent} parameter. If false, a {@code null} View may be returned.
   * @param bindingComponent The bindable components used for data binding callbacks.
   * @return The generated Binding, or {@code null} if a {@code null} View was inflated without binding.
   * @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static ComponentTermsAgreeBinding inflate(@NonNull LayoutInflater layoutInflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
    return (ComponentTermsAgreeBinding)inflateInternal(layoutInflater, R.layout.component_terms_agree, parent, attachToParent, bindingComponent);
  }

  /**
   * @param layoutInflater The LayoutInflater used to inflate the view.
   * @param bindingComponent The bindable components used for data binding callbacks.
   * @return The generated Binding, or {@code null} if the layout was inflated without binding.
   * @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static ComponentTermsAgreeBinding inflate(@NonNull LayoutInflater layoutInflater,
      @Nullable Object bindingComponent) {
    return (ComponentTermsAgreeBinding)inflateInternal(layoutInflater, R.layout.component_terms_agree, null, false, bindingComponent);
  }

  @NonNull
  public static ComponentTermsAgreeBinding inflate(@NonNull LayoutInflater layoutInflater) {
    // Uses whatever component DataBindingUtil holds as default, which is null when none has been
    // set.
    return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ComponentTermsAgreeBinding inflate(@NonNull LayoutInflater layoutInflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same as the four-argument form, using the default binding component.
    return inflate(layoutInflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  public static ComponentTermsAgreeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Each getter returns the last value stored in its protected field, which is null until the
   * matching setter writes it.
   */
  @Nullable
  public Boolean getIsSignUp() {
    return mIsSignUp;
  }

  @Nullable
  public MemberRegisterMobileFragment.SwitchChanged getSwitchChanged() {
    return mSwitchChanged;
  }

  @Nullable
  public TermUseViewModel getTermUserModel() {
    return mTermUserModel;
  }

  @Nullable
  public TermsKindsVisibility getTermsKindsVisibility() {
    return mTermsKindsVisibility;
  }

  /**
   * The getters read the protected fields directly. An implementation must therefore store the
   * value in the matching field, or the getter will not reflect it.
   */
  public abstract void setIsSignUp(@Nullable Boolean isSignUp);

  public abstract void setSwitchChanged(@Nullable MemberRegisterMobileFragment.SwitchChanged switchChanged);

  public abstract void setTermUserModel(@Nullable TermUseViewModel termUserModel);

  public abstract void setTermsKindsVisibility(@Nullable TermsKindsVisibility termsKindsVisibility);
}
