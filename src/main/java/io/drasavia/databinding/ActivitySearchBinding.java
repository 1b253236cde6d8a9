/*
 * Binds activity_search, a LinearLayout holding an included app bar, a header TextView and an
 * included recycler view layout. For each include, bind finds the include's root by id and passes
 * it to that layout's own binding class. The nested bindings check their own children and may
 * throw before this one is built. The fields expose the nested bindings rather than the raw
 * included views.
 */
package io.drasavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.drasavia.R;

public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding for the included app bar, not a view; its root is the view found under
   * searchAppbar_layout.
   */
  @NonNull
  public final ComponentAppbarBinding searchAppbarLayout;

  @NonNull
  public final TextView searchHeaderText;

  @NonNull
  public final LayoutRecyclerviewBinding searchRecyclerview;

  private ActivitySearchBinding(@NonNull LinearLayout rootView,
      @NonNull ComponentAppbarBinding searchAppbarLayout, @NonNull TextView searchHeaderText,
      @NonNull LayoutRecyclerviewBinding searchRecyclerview) {
    this.rootView = rootView;
    this.searchAppbarLayout = searchAppbarLayout;
    this.searchHeaderText = searchHeaderText;
    this.searchRecyclerview = searchRecyclerview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the LinearLayout root; attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.searchAppbar_layout;
      // Looked up as a plain View because an include tag's id is applied to the included layout's
      // root, whose exact type ComponentAppbarBinding.bind handles.
      View searchAppbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchAppbarLayout == null) {
        break missingId;
      }
      // Runs before the header lookup, so a failure inside the app bar layout comes from this
      // nested bind even if later views are also missing.
      ComponentAppbarBinding binding_searchAppbarLayout = ComponentAppbarBinding.bind(searchAppbarLayout);

      id = R.id.search_header_text;
      TextView searchHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (searchHeaderText == null) {
        break missingId;
      }

      id = R.id.search_recyclerview;
      View searchRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (searchRecyclerview == null) {
        break missingId;
      }
      // Same pattern as the app bar: the found view is the included layout's root, and
      // LayoutRecyclerviewBinding.bind validates its contents.
      LayoutRecyclerviewBinding binding_searchRecyclerview = LayoutRecyclerviewBinding.bind(searchRecyclerview);

      // The root cast throws ClassCastException unless the layout's top element is a LinearLayout.
      return new ActivitySearchBinding((LinearLayout) rootView, binding_searchAppbarLayout,
          searchHeaderText, binding_searchRecyclerview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
