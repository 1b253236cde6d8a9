/*
 * Wraps an inflated component_idp_list layout whose root is a LinearLayout, exposing its
 * connected_account TextView and recyclerview RecyclerView. inflate always inflates without
 * attaching, adds the root to the parent only on request, then hands the root to bind. bind looks
 * up each required child by id and throws a NullPointerException naming the first one it cannot
 * find.
 */
package io.drasavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.drasavia.R;

public final class ComponentIdpListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView connectedAccount;

    @NonNull
    public final LinearLayout idpComponent;

    @NonNull
    public final RecyclerView recyclerview;

    private ComponentIdpListBinding(@NonNull LinearLayout rootView,
            @NonNull TextView connectedAccount, @NonNull LinearLayout idpComponent,
            @NonNull RecyclerView recyclerview) {
        this.rootView = rootView;
        this.connectedAccount = connectedAccount;
        this.idpComponent = idpComponent;
        this.recyclerview = recyclerview;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ComponentIdpListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ComponentIdpListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false makes this return the layout's own root rather than the
        // parent, which is the view bind expects. Passing attachToParent true with a null parent
        // fails at addView.
        View root = inflater.inflate(R.layout.component_idp_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ComponentIdpListBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id before searching, so a break leaves id naming the view that
        // was not found. For example, if only recyclerview is missing, id is R.id.recyclerview and
        // the message names that resource.
        missingId: {
            id = R.id.connected_account;
            TextView connectedAccount = (TextView) ViewBindings.findChildViewById(rootView, R.id.connected_account);
            if (connectedAccount == null) {
                break missingId;
            }

            // idpComponent is the root itself, not a child lookup, so it is the same object as
            // rootView. A root that is not a LinearLayout fails here with a ClassCastException.
            LinearLayout idpComponent = (LinearLayout) rootView;

            id = R.id.recyclerview;
            RecyclerView recyclerview = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.recyclerview);
            if (recyclerview == null) {
                break missingId;
            }

            return new ComponentIdpListBinding((LinearLayout) rootView, connectedAccount,
                    idpComponent, recyclerview);
        }
        // Reached only through a break from the block above.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
