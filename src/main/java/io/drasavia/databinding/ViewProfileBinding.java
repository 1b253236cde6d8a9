/*
 * Declares the abstract data-binding type for the profile layout: typed final fields for its nine
 * named views, plus a bindable isEditable variable whose setter a subclass supplies. Every inflate
 * overload ends in ViewDataBinding.inflateInternal with R.layout.view_profile. bind hands off to
 * the base bind with that same layout. As a result, the data binding framework picks the concrete
 * instance, not this class. Overloads that take no component fall back to DataBindingUtil's
 * default component.
 */
package io.drasavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.drasavia.R;

public abstract class ViewProfileBinding extends ViewDataBinding {
  @NonNull
  public final CardView cameraCardview;

  @NonNull
  public final ImageView cameraImage;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final CardView cardViewSmall;

  @NonNull
  public final ImageView profileImage;

  @NonNull
  public final ImageView profileImageSmall;

  @NonNull
  public final ConstraintLayout profileLayout;

  @NonNull
  public final TextView profileNickname;

  @NonNull
  public final ConstraintLayout profileSubLayout;

  /**
   * Holds the value of the isEditable variable. It stays null until it is set, and getIsEditable
   * returns it boxed, so callers may receive null.
   */
  @Bindable
  protected Boolean mIsEditable;

  /**
   * _localFieldCount tells the base class how many observable fields to track; the assignments
   * only store views the caller has already resolved.
   */
  public ViewProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cameraCardview, ImageView cameraImage, CardView cardView, CardView cardViewSmall,
      ImageView profileImage, ImageView profileImageSmall, ConstraintLayout profileLayout,
      TextView profileNickname, ConstraintLayout profileSubLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cameraCardview = cameraCardview;
    this.cameraImage = cameraImage;
    this.cardView = cardView;
    this.cardViewSmall = cardViewSmall;
    this.profileImage = profileImage;
    this.profileImageSmall = profileImageSmall;
    this.profileLayout = profileLayout;
    this.profileNickname = profileNickname;
    this.profileSubLayout = profileSubLayout;
  }

  /**
   * Abstract, so the concrete binding can mark the change and schedule a rebind; writing
   * mIsEditable directly would skip both steps.
   */
  public abstract void setIsEditable(@Nullable Boolean isEditable);

  @Nullable
  public Boolean getIsEditable() {
    return mIsEditable;
  }

  @NonNull
  public static ViewProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component and passes root and attachToRoot through unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.view_profile, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ViewProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.view_profile, null, false, component);
  }

  public static ViewProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewProfileBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind resolves the binding for R.layout.view_profile; the cast narrows its
    // ViewDataBinding result to this type.
    return (ViewProfileBinding)bind(component, view, R.layout.view_profile);
  }
}
