/*
 * View-binding holder for the first onboarding page: a RelativeLayout root with two TextViews.
 * inflate inflates fragment_onboarding_p1 and passes the root to bind. bind looks up each child by
 * id in order and either builds the holder or throws, naming the first id it could not find.
 */
package io.drasavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.drasavia.R;

/**
 * Binds fragment_onboarding_p1: the terms text and the agree button of the first onboarding page.
 */
public final class FragmentOnboardingP1Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView onboardingP1Button;

  @NonNull
  public final TextView onboardingP1Htmltext;

  /**
   * Private: instances come only from bind, after both views are found.
   */
  private FragmentOnboardingP1Binding(@NonNull RelativeLayout rootView, @NonNull TextView onboardingP1Button, @NonNull TextView onboardingP1Htmltext) {
    this.rootView = rootView;
    this.onboardingP1Button = onboardingP1Button;
    this.onboardingP1Htmltext = onboardingP1Htmltext;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingP1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingP1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; attaching happens below, so bind sees the same
    // root either way.
    View root = inflater.inflate(R.layout.fragment_onboarding_p1, parent, false);
    // When attachToParent is true, a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingP1Binding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error below, with id still
    // naming that view.
    missingId: {
      id = R.id.onboarding_p1_button;
      TextView onboardingP1Button = ViewBindings.findChildViewById(rootView, id);
      if (onboardingP1Button == null) {
        break missingId;
      }

      id = R.id.onboarding_p1_htmltext;
      TextView onboardingP1Htmltext = ViewBindings.findChildViewById(rootView, id);
      if (onboardingP1Htmltext == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the root is not a RelativeLayout.
      return new FragmentOnboardingP1Binding((RelativeLayout) rootView, onboardingP1Button, onboardingP1Htmltext);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
