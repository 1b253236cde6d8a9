/*
 * Binds component_dialog, a FrameLayout holding two dialog bodies, each with its own title,
 * message and negative and positive buttons as TextViews. bind looks up all ten children by id
 * before it builds the binding, so both bodies must exist in the layout. The first absent id ends
 * the lookups and is named in the thrown exception.
 */
package io.drasavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import io.drasavia.R;

/**
 * The dialog body: a default block with stacked buttons and a block with side-by-side buttons.
 */
public final class ComponentDialogBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Groups with dialogTitle, dialogMessage, dialogNegative and dialogPositive. The four
     * HorizonBt views mirror them one for one, so text set on one set does not appear in the
     * other.
     */
    @NonNull
    public final LinearLayout dialogDefaultLayout;

    /**
     * Container of the side-by-side pair. Its children keep the same roles as the default ones
     * under HorizonBt names.
     */
    @NonNull
    public final LinearLayout dialogHorizonBtLayout;

    @NonNull
    public final TextView dialogHorizonBtMessage;

    @NonNull
    public final TextView dialogHorizonBtNegative;

    @NonNull
    public final TextView dialogHorizonBtPositive;

    @NonNull
    public final TextView dialogHorizonBtTitle;

    @NonNull
    public final TextView dialogMessage;

    @NonNull
    public final TextView dialogNegative;

    @NonNull
    public final TextView dialogPositive;

    @NonNull
    public final TextView dialogTitle;

    /**
     * Ten arguments of only two types, LinearLayout and TextView, so a swap in this order would
     * still compile and bind the wrong view. bind passes them in the declared order.
     */
    private ComponentDialogBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout dialogDefaultLayout, @NonNull LinearLayout dialogHorizonBtLayout, @NonNull TextView dialogHorizonBtMessage, @NonNull TextView dialogHorizonBtNegative, @NonNull TextView dialogHorizonBtPositive, @NonNull TextView dialogHorizonBtTitle, @NonNull TextView dialogMessage, @NonNull TextView dialogNegative, @NonNull TextView dialogPositive, @NonNull TextView dialogTitle) {
        this.rootView = rootView;
        this.dialogDefaultLayout = dialogDefaultLayout;
        this.dialogHorizonBtLayout = dialogHorizonBtLayout;
        this.dialogHorizonBtMessage = dialogHorizonBtMessage;
        this.dialogHorizonBtNegative = dialogHorizonBtNegative;
        this.dialogHorizonBtPositive = dialogHorizonBtPositive;
        this.dialogHorizonBtTitle = dialogHorizonBtTitle;
        this.dialogMessage = dialogMessage;
        this.dialogNegative = dialogNegative;
        this.dialogPositive = dialogPositive;
        this.dialogTitle = dialogTitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ComponentDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ComponentDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches. The step below adds the root and needs a non-null parent
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.component_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ComponentDialogBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The two containers are looked up first, then the horizontal set, then the default
            // set. A layout missing views from both sets reports only the first one in this order.
            id = R.id.dialog_default_layout;
            LinearLayout dialogDefaultLayout = ViewBindings.findChildViewById(rootView, id);
            if (dialogDefaultLayout == null) {
                break missingId;
            }
            id = R.id.dialog_horizon_bt_layout;
            LinearLayout dialogHorizonBtLayout = ViewBindings.findChildViewById(rootView, id);
            if (dialogHorizonBtLayout == null) {
                break missingId;
            }
            id = R.id.dialog_horizon_bt_message;
            TextView dialogHorizonBtMessage = ViewBindings.findChildViewById(rootView, id);
            if (dialogHorizonBtMessage == null) {
                break missingId;
            }
            id = R.id.dialog_horizon_bt_negative;
            TextView dialogHorizonBtNegative = ViewBindings.findChildViewById(rootView, id);
            if (dialogHorizonBtNegative == null) {
                break missingId;
            }
            id = R.id.dialog_horizon_bt_positive;
            TextView dialogHorizonBtPositive = ViewBindings.findChildViewById(rootView, id);
            if (dialogHorizonBtPositive == null) {
                break missingId;
            }
            id = R.id.dialog_horizon_bt_title;
            TextView dialogHorizonBtTitle = ViewBindings.findChildViewById(rootView, id);
            if (dialogHorizonBtTitle == null) {
                break missingId;
            }
            id = R.id.dialog_message;
            TextView dialogMessage = ViewBindings.findChildViewById(rootView, id);
            if (dialogMessage == null) {
                break missingId;
            }
            id = R.id.dialog_negative;
            TextView dialogNegative = ViewBindings.findChildViewById(rootView, id);
            if (dialogNegative == null) {
                break missingId;
            }
            id = R.id.dialog_positive;
            TextView dialogPositive = ViewBindings.findChildViewById(rootView, id);
            if (dialogPositive == null) {
                break missingId;
            }
            id = R.id.dialog_title;
            TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
            if (dialogTitle == null) {
                break missingId;
            }
            // All ten lookups succeeded. The cast requires the layout root to be a FrameLayout.
            return new ComponentDialogBinding((FrameLayout) rootView, dialogDefaultLayout, dialogHorizonBtLayout, dialogHorizonBtMessage, dialogHorizonBtNegative, dialogHorizonBtPositive, dialogHorizonBtTitle, dialogMessage, dialogNegative, dialogPositive, dialogTitle);
        }
        // Example: with dialog_message absent but every earlier id present, the block exits at the
        // seventh lookup and the message names dialog_message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
