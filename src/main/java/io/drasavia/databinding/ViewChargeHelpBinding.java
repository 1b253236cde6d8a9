/*
 * Holds typed references to the views of a help dialog layout and offers static factories that
 * either inflate that layout or attach to a view already inflated from it. Each factory ends in
 * the data binding library, which builds the concrete subclass for the layout, locates the views
 * and passes them into the constructor, where they are kept in public final fields. Callers
 * normally use the one-argument bind or the inflate overloads without a component; these fill in
 * DataBindingUtil's default component and forward to the deprecated overloads that take one.
 */
package io.drasavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ViewChargeHelpBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout chargeHelpBg;

  @NonNull
  public final ImageView chargeHelpClose;

  @NonNull
  public final RelativeLayout chargeHelpDialog;

  @NonNull
  public final TextView howToRentalForFreeText;

  @NonNull
  public final LinearLayout howToRentalWithAdLayout;

  @NonNull
  public final LinearLayout howToRentalWithGaugeLayout;

  @NonNull
  public final LinearLayout howToRentalWithTicketLayout;

  /**
   * Receives views already located by the subclass, in the order the subclass passes them, so
   * adding or reordering a field means changing both constructors together.
   */
  public ViewChargeHelpBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout chargeHelpBg, ImageView chargeHelpClose, RelativeLayout chargeHelpDialog,
      TextView howToRentalForFreeText, LinearLayout howToRentalWithAdLayout,
      LinearLayout howToRentalWithGaugeLayout, LinearLayout howToRentalWithTicketLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chargeHelpBg = chargeHelpBg;
    this.chargeHelpClose = chargeHelpClose;
    this.chargeHelpDialog = chargeHelpDialog;
    this.howToRentalForFreeText = howToRentalForFreeText;
    this.howToRentalWithAdLayout = howToRentalWithAdLayout;
    this.howToRentalWithGaugeLayout = howToRentalWithGaugeLayout;
    this.howToRentalWithTicketLayout = howToRentalWithTicketLayout;
  }

  public static ViewChargeHelpBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewChargeHelpBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Resolves the binding through the library by layout id and casts the result; the same id
    // appears in both inflateInternal calls below, so all three must change together.
    return (ViewChargeHelpBinding) ViewDataBinding.bind(bindingComponent, view, 2131558733);
  }

  @NonNull
  public static ViewChargeHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root, so root must then be non-null;
    // with false, root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewChargeHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewChargeHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (ViewChargeHelpBinding) ViewDataBinding.inflateInternal(inflater, 2131558733, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static ViewChargeHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // With no parent, the root view's layout_ attributes have no container to be resolved against
    // and the tree is left unattached.
    return (ViewChargeHelpBinding) ViewDataBinding.inflateInternal(inflater, 2131558733, null, false, bindingComponent);
  }
}
