/*
 * Binds component_appbar, whose root is a CGAppBarLayout. inflate creates the tree, and bind looks
 * up nine required children by id in a fixed order. It either returns them with the root or throws
 * with the resource name of the first id not found. ActivityContentBinding reaches this binding
 * through an include.
 */
package io.drasavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import io.drasavia.R;
import io.drasavia.ui.component.CGAppBarLayout;

/**
 * The shared app bar: back button, title, label, tab bar and key-visual slot.
 */
public final class ComponentAppbarBinding implements ViewBinding {
    /**
     * rootView and appbar are the same object. bind passes the root twice, so appbar has no lookup
     * of its own and cannot be reported missing.
     */
    @NonNull
    private final CGAppBarLayout rootView;

    @NonNull
    public final CGAppBarLayout appbar;

    @NonNull
    public final View appbarBorder;

    /**
     * Looked up second, right after the border. The fixed order only decides which missing id is
     * reported when several are absent.
     */
    @NonNull
    public final CollapsingToolbarLayout appbarCollapsing;

    @NonNull
    public final RelativeLayout appbarCustomLayout;

    @NonNull
    public final ImageView appbarItemLeft;

    @NonNull
    public final TextView appbarItemText;

    /**
     * The subscribe (heart) button of the content page's bar: the slot setChapter wires to its
     * subscribed callback.
     */
    @NonNull
    public final ImageView appbarItemSubscribed;

    @NonNull
    public final FrameLayout appbarKeyvisual;

    @NonNull
    public final TabLayout appbarTabbar;

    @NonNull
    public final TextView appbarTitle;

    /**
     * Eleven references, all held for the life of the binding. Argument order must match the call
     * in bind, because several arguments share a type and a swap would still compile.
     */
    private ComponentAppbarBinding(@NonNull CGAppBarLayout rootView, @NonNull CGAppBarLayout appbar, @NonNull View appbarBorder, @NonNull CollapsingToolbarLayout appbarCollapsing, @NonNull RelativeLayout appbarCustomLayout, @NonNull ImageView appbarItemLeft, @NonNull TextView appbarItemText, @NonNull ImageView appbarItemSubscribed, @NonNull FrameLayout appbarKeyvisual, @NonNull TabLayout appbarTabbar, @NonNull TextView appbarTitle) {
        this.rootView = rootView;
        this.appbar = appbar;
        this.appbarBorder = appbarBorder;
        this.appbarCollapsing = appbarCollapsing;
        this.appbarCustomLayout = appbarCustomLayout;
        this.appbarItemLeft = appbarItemLeft;
        this.appbarItemText = appbarItemText;
        this.appbarItemSubscribed = appbarItemSubscribed;
        this.appbarKeyvisual = appbarKeyvisual;
        this.appbarTabbar = appbarTabbar;
        this.appbarTitle = appbarTitle;
    }

    @Override
    @NonNull
    public CGAppBarLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ComponentAppbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ComponentAppbarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params. When attachToParent is true the root is added
        // below, which requires a non-null parent.
        View root = inflater.inflate(R.layout.component_appbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ComponentAppbarBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookups search the root's descendants, not the root, which is why appbar is taken
            // from rootView directly.
            id = R.id.appbar_border;
            View appbarBorder = ViewBindings.findChildViewById(rootView, id);
            if (appbarBorder == null) {
                break missingId;
            }
            id = R.id.appbar_collapsing;
            CollapsingToolbarLayout appbarCollapsing = ViewBindings.findChildViewById(rootView, id);
            if (appbarCollapsing == null) {
                break missingId;
            }
            id = R.id.appbar_custom_layout;
            RelativeLayout appbarCustomLayout = ViewBindings.findChildViewById(rootView, id);
            if (appbarCustomLayout == null) {
                break missingId;
            }
            id = R.id.appbar_item_left;
            ImageView appbarItemLeft = ViewBindings.findChildViewById(rootView, id);
            if (appbarItemLeft == null) {
                break missingId;
            }
            id = R.id.appbar_item_text;
            TextView appbarItemText = ViewBindings.findChildViewById(rootView, id);
            if (appbarItemText == null) {
                break missingId;
            }
            // The subscribe slot is found under the id CGAppBar_Next, not an id matching its field
            // name. Renaming that id in the layout means changing this lookup.
            id = R.id.CGAppBar_Next;
            ImageView appbarItemSubscribed = ViewBindings.findChildViewById(rootView, id);
            if (appbarItemSubscribed == null) {
                break missingId;
            }
            id = R.id.appbar_keyvisual;
            FrameLayout appbarKeyvisual = ViewBindings.findChildViewById(rootView, id);
            if (appbarKeyvisual == null) {
                break missingId;
            }
            id = R.id.appbar_tabbar;
            TabLayout appbarTabbar = ViewBindings.findChildViewById(rootView, id);
            if (appbarTabbar == null) {
                break missingId;
            }
            id = R.id.appbar_title;
            TextView appbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (appbarTitle == null) {
                break missingId;
            }
            // Both casts assume the layout root is a CGAppBarLayout. Another root type fails with
            // a ClassCastException, not the missing-view message.
            return new ComponentAppbarBinding((CGAppBarLayout) rootView, (CGAppBarLayout) rootView, appbarBorder, appbarCollapsing, appbarCustomLayout, appbarItemLeft, appbarItemText, appbarItemSubscribed, appbarKeyvisual, appbarTabbar, appbarTitle);
        }
        // For an absent subscribe button, the message carries the resource name of CGAppBar_Next,
        // not of appbarItemSubscribed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
