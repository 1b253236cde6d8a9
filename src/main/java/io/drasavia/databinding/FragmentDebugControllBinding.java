/*
 * Binds the debug screen's views by plain id lookup, with no data-binding expressions. inflate
 * always inflates detached, adds the root to parent only on request, and then calls bind. bind
 * tries the eleven child views in a fixed order inside a labeled block and leaves the block at the
 * first one missing. The code after the block turns the id last tried into a resource name for the
 * exception. Only when every lookup succeeds does it cast the root to ScrollView and build the
 * holder.
 */
package io.drasavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.drasavia.R;

/**
 * Typed references to the views of the fragment_debug_controll layout (the debug screen). The root
 * must be a ScrollView, and every child view is required.
 */
public final class FragmentDebugControllBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows ViewBinding's return type to
   * ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button debugActServerBtn;

  @NonNull
  public final Button debugActClearData;

  @NonNull
  public final Button debugActClashToken;

  @NonNull
  public final Button debugActClashRefreshToken;

  @NonNull
  public final Button debugActRefreshDeviceUid;

  @NonNull
  public final Button debugActBtnAppinfo;

  @NonNull
  public final Button debugActBtnGoogleplay;

  @NonNull
  public final Button debugGoAccountError;

  @NonNull
  public final SwitchCompat debugMaintenanceMode;

  @NonNull
  public final SwitchCompat debugRetryCountLimit;

  @NonNull
  public final Button dormantMember;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private FragmentDebugControllBinding(@NonNull ScrollView rootView,
      @NonNull Button debugActServerBtn,
      @NonNull Button debugActClearData,
      @NonNull Button debugActClashToken,
      @NonNull Button debugActClashRefreshToken,
      @NonNull Button debugActRefreshDeviceUid,
      @NonNull Button debugActBtnAppinfo,
      @NonNull Button debugActBtnGoogleplay,
      @NonNull Button debugGoAccountError,
      @NonNull SwitchCompat debugMaintenanceMode,
      @NonNull SwitchCompat debugRetryCountLimit,
      @NonNull Button dormantMember) {
    this.rootView = rootView;
    this.debugActServerBtn = debugActServerBtn;
    this.debugActClearData = debugActClearData;
    this.debugActClashToken = debugActClashToken;
    this.debugActClashRefreshToken = debugActClashRefreshToken;
    this.debugActRefreshDeviceUid = debugActRefreshDeviceUid;
    this.debugActBtnAppinfo = debugActBtnAppinfo;
    this.debugActBtnGoogleplay = debugActBtnGoogleplay;
    this.debugGoAccountError = debugGoAccountError;
    this.debugMaintenanceMode = debugMaintenanceMode;
    this.debugRetryCountLimit = debugRetryCountLimit;
    this.dormantMember = dormantMember;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDebugControllBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDebugControllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the return value the layout's own root rather than parent, while a
    // non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_debug_controll, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent; a null one throws NullPointerException
      // here.
      parent.addView(root);
    }
    // bind runs after attaching, so a missing view is reported after root has already joined
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentDebugControllBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so the exception below reports the first missing view by
    // resource name.
    missingId: {
      id = R.id.debug_act_server_btn;
      // findChildViewById searches the views under rootView, not rootView itself, and returns null
      // when none has the id. The result is cast to the declared type at the assignment.
      Button debugActServerBtn = ViewBindings.findChildViewById(rootView, id);
      if (debugActServerBtn == null) {
        break missingId;
      }

      id = R.id.debug_act_clear_data;
      Button debugActClearData = ViewBindings.findChildViewById(rootView, id);
      if (debugActClearData == null) {
        break missingId;
      }

      id = R.id.debug_act_clash_token;
      Button debugActClashToken = ViewBindings.findChildViewById(rootView, id);
      if (debugActClashToken == null) {
        break missingId;
      }

      id = R.id.debug_act_clash_refresh_token;
      Button debugActClashRefreshToken = ViewBindings.findChildViewById(rootView, id);
      if (debugActClashRefreshToken == null) {
        break missingId;
      }

      id = R.id.debug_act_refresh_device_uid;
      Button debugActRefreshDeviceUid = ViewBindings.findChildViewById(rootView, id);
      if (debugActRefreshDeviceUid == null) {
        break missingId;
      }

      id = R.id.debug_act_btn_appinfo;
      Button debugActBtnAppinfo = ViewBindings.findChildViewById(rootView, id);
      if (debugActBtnAppinfo == null) {
        break missingId;
      }

      id = R.id.debug_act_btn_googleplay;
      Button debugActBtnGoogleplay = ViewBindings.findChildViewById(rootView, id);
      if (debugActBtnGoogleplay == null) {
        break missingId;
      }

      id = R.id.debug_go_account_error;
      Button debugGoAccountError = ViewBindings.findChildViewById(rootView, id);
      if (debugGoAccountError == null) {
        break missingId;
      }

      id = R.id.debug_maintenance_mode;
      // Declared as SwitchCompat, so a view with this id but of another class fails with
      // ClassCastException rather than the missing-view error.
      SwitchCompat debugMaintenanceMode = ViewBindings.findChildViewById(rootView, id);
      if (debugMaintenanceMode == null) {
        break missingId;
      }

      id = R.id.debug_retry_count_limit;
      SwitchCompat debugRetryCountLimit = ViewBindings.findChildViewById(rootView, id);
      if (debugRetryCountLimit == null) {
        break missingId;
      }

      id = R.id.dormant_member;
      Button dormantMember = ViewBindings.findChildViewById(rootView, id);
      if (dormantMember == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a ScrollView.
      return new FragmentDebugControllBinding((ScrollView) rootView, debugActServerBtn, debugActClearData, debugActClashToken, debugActClashRefreshToken, debugActRefreshDeviceUid, debugActBtnAppinfo, debugActBtnGoogleplay, debugGoAccountError, debugMaintenanceMode, debugRetryCountLimit, dormantMember);
    }
    // Reached only through a break. getResourceName yields the package:type/entry form; for
    // example, the name ends in id/dormant_member when only the last lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException is unchecked, so inflate passes it on to its caller unchanged.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
