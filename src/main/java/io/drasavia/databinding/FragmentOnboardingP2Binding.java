/*
 * View-binding holder for the second onboarding page: a RelativeLayout root and one TextView.
 * inflate inflates fragment_onboarding_p2 and hands the root to bind. bind finds the TextView by
 * id and throws if it is absent.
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
 * Binds fragment_onboarding_p2: the continue button of the second onboarding page.
 */
public final class FragmentOnboardingP2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView onboardingP2Button;

  private FragmentOnboardingP2Binding(@NonNull RelativeLayout rootView, @NonNull TextView onboardingP2Button) {
    this.rootView = rootView;
    this.onboardingP2Button = onboardingP2Button;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingP2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached; the caller adds getRoot to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingP2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root correct layout parameters without attaching it yet.
    View root = inflater.inflate(R.layout.fragment_onboarding_p2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingP2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.onboarding_p2_button;
      // Searches the root's descendants; a null result means the layout lacks this id.
      TextView onboardingP2Button = ViewBindings.findChildViewById(rootView, id);
      if (onboardingP2Button == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or the cast fails.
      return new FragmentOnboardingP2Binding((RelativeLayout) rootView, onboardingP2Button);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is thrown instead of returning a holder with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
