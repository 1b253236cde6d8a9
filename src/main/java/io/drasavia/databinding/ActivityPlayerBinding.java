/*
 * Wraps the activity_player layout, exposing the close and replay cards, the end image, the
 * ExoPlayer PlayerView and the volume toggle under a ConstraintLayout root. Callers use inflate
 * for a new tree or bind for one already inflated, and both paths end in bind. bind requires all
 * five views and throws on the first one it can't find. The fields are final, so a binding stays
 * tied to the views it was built with, and a new tree needs a new binding.
 */
package io.drasavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.card.MaterialCardView;

import io.drasavia.R;

public final class ActivityPlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView playerCloseButton;

  @NonNull
  public final ImageFilterView playerEndImage;

  @NonNull
  public final PlayerView playerExoplayer;

  @NonNull
  public final MaterialCardView playerReplayButton;

  @NonNull
  public final ToggleButton playerVolumeButton;

  private ActivityPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView playerCloseButton, @NonNull ImageFilterView playerEndImage,
      @NonNull PlayerView playerExoplayer, @NonNull MaterialCardView playerReplayButton,
      @NonNull ToggleButton playerVolumeButton) {
    this.rootView = rootView;
    this.playerCloseButton = playerCloseButton;
    this.playerEndImage = playerEndImage;
    this.playerExoplayer = playerExoplayer;
    this.playerReplayButton = playerReplayButton;
    this.playerVolumeButton = playerVolumeButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout parameters until it is
    // added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_player, parent, false);
    if (attachToParent) {
      // Added only after inflating with attach false, so bind receives the layout's own top view
      // rather than the parent; a null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlayerBinding bind(@NonNull View rootView) {
    int id;
    // The label lets every failed lookup jump to the shared error path below while id still holds
    // the failing view's identifier.
    missingId: {
      id = R.id.player_close_button;
      MaterialCardView playerCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (playerCloseButton == null) {
        break missingId;
      }

      id = R.id.player_end_image;
      ImageFilterView playerEndImage = ViewBindings.findChildViewById(rootView, id);
      if (playerEndImage == null) {
        break missingId;
      }

      id = R.id.player_exoplayer;
      PlayerView playerExoplayer = ViewBindings.findChildViewById(rootView, id);
      if (playerExoplayer == null) {
        break missingId;
      }

      id = R.id.player_replay_button;
      MaterialCardView playerReplayButton = ViewBindings.findChildViewById(rootView, id);
      if (playerReplayButton == null) {
        break missingId;
      }

      id = R.id.player_volume_button;
      ToggleButton playerVolumeButton = ViewBindings.findChildViewById(rootView, id);
      if (playerVolumeButton == null) {
        break missingId;
      }

      // All five lookups have succeeded at this point; the cast requires the layout's top-level
      // element to be a ConstraintLayout.
      return new ActivityPlayerBinding((ConstraintLayout) rootView, playerCloseButton,
          playerEndImage, playerExoplayer, playerReplayButton, playerVolumeButton);
    }
    // The message reports only the first missing view in lookup order, even if later views are
    // also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
