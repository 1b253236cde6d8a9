/*
 * Binds the activity_onboard layout. inflate creates the tree, and bind resolves the popup card,
 * the two text buttons and the pager under the RelativeLayout root into final fields. Lookups run
 * in field order and stop at the first missing view, whose resource name goes into the thrown
 * NullPointerException. A built instance therefore always has all four views.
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

import com.google.android.material.card.MaterialCardView;

import io.drasavia.R;
import io.drasavia.library.view.pager.ViewPager;

public final class ActivityOnboardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialCardView fragmentOnboardingPopup;

  @NonNull
  public final TextView onboardingCancelButton;

  @NonNull
  public final TextView onboardingStartButton;

  /**
   * This is the project's own ViewPager class from io.drasavia.library, so the view with this id
   * in the layout has to be of that class for the typed lookup to succeed.
   */
  @NonNull
  public final ViewPager viewpager;

  private ActivityOnboardBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialCardView fragmentOnboardingPopup,
      @NonNull TextView onboardingCancelButton, @NonNull TextView onboardingStartButton,
      @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.fragmentOnboardingPopup = fragmentOnboardingPopup;
    this.onboardingCancelButton = onboardingCancelButton;
    this.onboardingStartButton = onboardingStartButton;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned root is the layout's top view, and attaches it
    // by hand afterwards if asked; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_onboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnboardBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so that, when break leaves the block, it still names the
    // view that failed. For example, if the cancel button is absent, id equals
    // onboarding_cancel_button and the start button and pager are never searched.
    missingId: {
      id = R.id.fragment_onboarding_popup;
      MaterialCardView fragmentOnboardingPopup = ViewBindings.findChildViewById(rootView, id);
      if (fragmentOnboardingPopup == null) {
        break missingId;
      }

      id = R.id.onboarding_cancel_button;
      TextView onboardingCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (onboardingCancelButton == null) {
        break missingId;
      }

      id = R.id.onboarding_start_button;
      TextView onboardingStartButton = ViewBindings.findChildViewById(rootView, id);
      if (onboardingStartButton == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the cast throws ClassCastException if the
      // layout's top-level element isn't a RelativeLayout.
      return new ActivityOnboardBinding((RelativeLayout) rootView, fragmentOnboardingPopup,
          onboardingCancelButton, onboardingStartButton, viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
