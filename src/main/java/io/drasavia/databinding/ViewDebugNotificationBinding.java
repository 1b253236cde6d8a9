/*
 * Binds the views of the view_debug_notification layout to typed fields: a LinearLayout root
 * holding a Button, an ImageView and a TextView. Both inflate overloads build the hierarchy and
 * pass its root to bind. bind looks up each child by ID and either returns the binding or throws
 * when a child is absent. Instances never change after construction and only reference views owned
 * by the inflated hierarchy.
 */
package io.drasavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.drasavia.R;

public final class ViewDebugNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button debugNotificationBtnDebugActivity;

  @NonNull
  public final ImageView debugNotificationIcon;

  @NonNull
  public final TextView debugNotificationTvServerState;

  private ViewDebugNotificationBinding(@NonNull LinearLayout rootView,
      @NonNull Button debugNotificationBtnDebugActivity, @NonNull ImageView debugNotificationIcon,
      @NonNull TextView debugNotificationTvServerState) {
    this.rootView = rootView;
    this.debugNotificationBtnDebugActivity = debugNotificationBtnDebugActivity;
    this.debugNotificationIcon = debugNotificationIcon;
    this.debugNotificationTvServerState = debugNotificationTvServerState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDebugNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a parent and is not attached, so the
    // caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDebugNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated with attach set to false, so the inflated root itself is
    // returned and the parent only supplies layout params. When attachToParent is true, parent
    // must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.view_debug_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDebugNotificationBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so a break leaves id holding the first
    // missing child's ID for the message below. The lookup order is button, icon, then text view.
    missingId: {
      id = R.id.debug_notification_btn_debug_activity;
      Button debugNotificationBtnDebugActivity = ViewBindings.findChildViewById(rootView, id);
      if (debugNotificationBtnDebugActivity == null) {
        break missingId;
      }

      id = R.id.debug_notification_icon;
      ImageView debugNotificationIcon = ViewBindings.findChildViewById(rootView, id);
      if (debugNotificationIcon == null) {
        break missingId;
      }

      id = R.id.debug_notification_tv_server_state;
      TextView debugNotificationTvServerState = ViewBindings.findChildViewById(rootView, id);
      if (debugNotificationTvServerState == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a LinearLayout, even after all
      // three children were found.
      return new ViewDebugNotificationBinding((LinearLayout) rootView,
          debugNotificationBtnDebugActivity, debugNotificationIcon, debugNotificationTvServerState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
