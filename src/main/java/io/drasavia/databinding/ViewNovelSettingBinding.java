/*
 * Declares the data-binding type for the view_novel_setting layout. It holds public final fields
 * for the layout's views and one bindable variable, mIsPhone. Every static inflate and bind path
 * ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.view_novel_setting. The non-deprecated overloads supply
 * DataBindingUtil.getDefaultComponent() as the component. The data binding library's mapping of
 * that layout decides which concrete subclass is built. The class is abstract because setIsPhone,
 * which must store the value and schedule a rebind, is left to that subclass.
 */
package io.drasavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.drasavia.R;

public abstract class ViewNovelSettingBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout backgroundColor1;

  @NonNull
  public final RelativeLayout backgroundColor2;

  @NonNull
  public final RelativeLayout backgroundColor3;

  @NonNull
  public final RelativeLayout backgroundColor4;

  @NonNull
  public final RelativeLayout backgroundColor5;

  @NonNull
  public final ConstraintLayout backgroundColorLayout;

  @NonNull
  public final View backgroundInnerColor1;

  @NonNull
  public final View backgroundInnerColor2;

  @NonNull
  public final View backgroundInnerColor3;

  @NonNull
  public final View backgroundInnerColor4;

  @NonNull
  public final View backgroundInnerColor5;

  @NonNull
  public final ImageView font1;

  @NonNull
  public final ImageView font2;

  @NonNull
  public final ImageView font3;

  @NonNull
  public final ConstraintLayout fontLayout;

  @NonNull
  public final ConstraintLayout fontSizeLayout;

  @NonNull
  public final RelativeLayout novelSettingBg;

  @NonNull
  public final ConstraintLayout novelSettingDialog;

  @NonNull
  public final RelativeLayout novelSettingLayout;

  @NonNull
  public final ImageView reading1;

  @NonNull
  public final ImageView reading2;

  @NonNull
  public final ImageView reading3;

  @NonNull
  public final ImageView reading4;

  @NonNull
  public final ConstraintLayout readingLayout;

  @NonNull
  public final ImageView sizeT1;

  @NonNull
  public final ImageView sizeT2;

  @NonNull
  public final ImageView sizeT3;

  @NonNull
  public final ImageView sizeT4;

  @NonNull
  public final ImageView sizeT5;

  @NonNull
  public final ImageView topSideShadow;

  /**
   * Holds the last value given to setIsPhone, and may be null. Subclasses write it, and getIsPhone
   * reads it without taking any lock.
   */
  @Bindable
  protected Boolean mIsPhone;

  /**
   * _localFieldCount tells the base class how many observable local fields to track. Each view
   * argument is stored unchanged into the field of the same name, in declaration order.
   */
  public ViewNovelSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout backgroundColor1, RelativeLayout backgroundColor2,
      RelativeLayout backgroundColor3, RelativeLayout backgroundColor4,
      RelativeLayout backgroundColor5, ConstraintLayout backgroundColorLayout,
      View backgroundInnerColor1, View backgroundInnerColor2, View backgroundInnerColor3,
      View backgroundInnerColor4, View backgroundInnerColor5, ImageView font1, ImageView font2,
      ImageView font3, ConstraintLayout fontLayout, ConstraintLayout fontSizeLayout,
      RelativeLayout novelSettingBg, ConstraintLayout novelSettingDialog,
      RelativeLayout novelSettingLayout, ImageView reading1, ImageView reading2, ImageView reading3,
      ImageView reading4, ConstraintLayout readingLayout, ImageView sizeT1, ImageView sizeT2,
      ImageView sizeT3, ImageView sizeT4, ImageView sizeT5, ImageView topSideShadow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundColor1 = backgroundColor1;
    this.backgroundColor2 = backgroundColor2;
    this.backgroundColor3 = backgroundColor3;
    this.backgroundColor4 = backgroundColor4;
    this.backgroundColor5 = backgroundColor5;
    this.backgroundColorLayout = backgroundColorLayout;
    this.backgroundInnerColor1 = backgroundInnerColor1;
    this.backgroundInnerColor2 = backgroundInnerColor2;
    this.backgroundInnerColor3 = backgroundInnerColor3;
    this.backgroundInnerColor4 = backgroundInnerColor4;
    this.backgroundInnerColor5 = backgroundInnerColor5;
    this.font1 = font1;
    this.font2 = font2;
    this.font3 = font3;
    this.fontLayout = fontLayout;
    this.fontSizeLayout = fontSizeLayout;
    this.novelSettingBg = novelSettingBg;
    this.novelSettingDialog = novelSettingDialog;
    this.novelSettingLayout = novelSettingLayout;
    this.reading1 = reading1;
    this.reading2 = reading2;
    this.reading3 = reading3;
    this.reading4 = reading4;
    this.readingLayout = readingLayout;
    this.sizeT1 = sizeT1;
    this.sizeT2 = sizeT2;
    this.sizeT3 = sizeT3;
    this.sizeT4 = sizeT4;
    this.sizeT5 = sizeT5;
    this.topSideShadow = topSideShadow;
  }

  /**
   * Implementations must write mIsPhone and request a rebind so bound views reflect the new value;
   * null is accepted and must be handled by the binding expressions.
   */
  public abstract void setIsPhone(@Nullable Boolean isPhone);

  @Nullable
  public Boolean getIsPhone() {
    return mIsPhone;
  }

  @NonNull
  public static ViewNovelSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default component, which is null unless the
    // app installed one through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewNovelSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attach false, so the returned root has no parent layout params
    // and must be added to a container by the caller.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of a view_novel_setting hierarchy; the default component is passed
   * on unchanged.
   */
  public static ViewNovelSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewNovelSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast relies on the layout ID resolving to a ViewNovelSettingBinding subclass; root and
    // attachToRoot are handed to the library unchanged.
    return (ViewNovelSettingBinding) ViewDataBinding.inflateInternal(inflater, R.layout.view_novel_setting, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ViewNovelSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to the four-argument form with a null parent and no attachment.
    return (ViewNovelSettingBinding) ViewDataBinding.inflateInternal(inflater, R.layout.view_novel_setting, null, false, component);
  }

  @Deprecated
  public static ViewNovelSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // Calls the protected static ViewDataBinding.bind; the layout ID selects the binding class
    // that is built around the given view.
    return (ViewNovelSettingBinding)bind(component, view, R.layout.view_novel_setting);
  }
}
