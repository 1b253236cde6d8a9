/*
 * Gives typed access to the activity_r2_epub layout: two guidelines, a FrameLayout container, and
 * a progress group. The progress group is a nested ConstraintLayout holding a linear indicator and
 * a percentage text view. bind searches for six ids in a fixed order beneath the root and either
 * returns an instance with every field set or throws naming the first absent id. inflate just
 * inflates the layout and forwards its root to bind.
 */
package io.drasavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import io.drasavia.R;

public final class ActivityR2EpubBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Guidelines draw nothing but are still required by bind, so removing one from the layout makes
   * bind throw.
   */
  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final FrameLayout novelContainer;

  @NonNull
  public final LinearProgressIndicator progressIndicator;

  /**
   * A nested ConstraintLayout distinct from rootView; both share a type, so getRoot and this field
   * refer to different views.
   */
  @NonNull
  public final ConstraintLayout progressLayout;

  @NonNull
  public final AppCompatTextView progressPercent;

  @NonNull
  public final Guideline startGuideline;

  private ActivityR2EpubBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline endGuideline,
      @NonNull FrameLayout novelContainer, @NonNull LinearProgressIndicator progressIndicator,
      @NonNull ConstraintLayout progressLayout, @NonNull AppCompatTextView progressPercent,
      @NonNull Guideline startGuideline) {
    this.rootView = rootView;
    this.endGuideline = endGuideline;
    this.novelContainer = novelContainer;
    this.progressIndicator = progressIndicator;
    this.progressLayout = progressLayout;
    this.progressPercent = progressPercent;
    this.startGuideline = startGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityR2EpubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityR2EpubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so bind gets the layout root, then attaches manually when asked; parent
    // must be non-null in that case.
    View root = inflater.inflate(R.layout.activity_r2_epub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityR2EpubBinding bind(@NonNull View rootView) {
    int id;
    // The order of the six lookups decides which id is reported when several are missing. With
    // both progress_layout and start_guideline absent, the message names progress_layout because
    // the block exits at its check first.
    missingId: {
      id = R.id.end_guideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.novel_container;
      FrameLayout novelContainer = ViewBindings.findChildViewById(rootView, id);
      if (novelContainer == null) {
        break missingId;
      }

      id = R.id.progress_indicator;
      LinearProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.progress_layout;
      ConstraintLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.progress_percent;
      AppCompatTextView progressPercent = ViewBindings.findChildViewById(rootView, id);
      if (progressPercent == null) {
        break missingId;
      }

      id = R.id.start_guideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top element isn't a
      // ConstraintLayout.
      return new ActivityR2EpubBinding((ConstraintLayout) rootView, endGuideline, novelContainer,
          progressIndicator, progressLayout, progressPercent, startGuideline);
    }
    // Converts the failing numeric id into its resource name so the exception shows which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
