package io.drasavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import io.drasavia.R;
import io.drasavia.ui.main.account.myaccount.IdpProcessListener;

/**
 * Base of the component_idp_icon_list binding.
 */
public abstract class ComponentIdpIconListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView appleIcon;

  @NonNull
  public final ImageView facebookIcon;

  @NonNull
  public final ImageView googleIcon;

  @NonNull
  public final ImageView kakaoIcon;

  @NonNull
  public final ImageView naverIcon;

  @NonNull
  public final ImageView twitterIcon;

  @Bindable
  protected IdpProcessListener mIdpListener;

  protected ComponentIdpIconListBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView appleIcon, ImageView facebookIcon, ImageView googleIcon, ImageView kakaoIcon, ImageView naverIcon, ImageView twitterIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appleIcon = appleIcon;
    this.facebookIcon = facebookIcon;
    this.googleIcon = googleIcon;
    this.kakaoIcon = kakaoIcon;
    this.naverIcon = naverIcon;
    this.twitterIcon = twitterIcon;
  }

  public abstract void setIdpListener(@Nullable IdpProcessListener idpListener);

  @Nullable
  public IdpProcessListener getIdpListener() {
    return mIdpListener;
  }

  @NonNull
  public static ComponentIdpIconListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ComponentIdpIconListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentIdpIconListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ComponentIdpIconListBinding>inflateInternal(inflater, R.layout.component_idp_icon_list, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ComponentIdpIconListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ComponentIdpIconListBinding>inflateInternal(inflater, R.layout.component_idp_icon_list, null, false, component);
  }

  public static ComponentIdpIconListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ComponentIdpIconListBinding bind(@NonNull View view, @Nullable Object component) {
    return (ComponentIdpIconListBinding)bind(component, view, R.layout.component_idp_icon_list);
  }
}
