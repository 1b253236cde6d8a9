/*
 * Wraps an inflated fragment_inbox_mission tree. inflate creates the tree from the layout resource
 * and passes its root to bind. bind looks up fifteen child views by id in a fixed order and
 * returns a binding holding all of them, or throws naming the first id it could not find. The root
 * is itself a SwipeRefreshLayout and is exposed twice, through getRoot and as
 * swipeRefreshRecyclerview. The list area is an included layout, so it is held as a
 * LayoutRecyclerviewBinding rather than a raw view.
 */
package io.drasavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import io.drasavia.R;
import io.drasavia.ui.component.EmptyView;

/**
 * Holds the views of fragment_inbox_mission; bind throws unless every child view exists.
 */
public final class FragmentInboxMissionBinding implements ViewBinding {

    /**
     * Same object as swipeRefreshRecyclerview, because bind passes the root view for both.
     */
    @NonNull
    private final SwipeRefreshLayout rootView;
    /**
     * Not looked up by id: it is the layout's root view, cast once more to SwipeRefreshLayout.
     */
    @NonNull
    public final SwipeRefreshLayout swipeRefreshRecyclerview;
    @NonNull
    public final TextView inboxMissionDescription;
    @NonNull
    public final EmptyView inboxMissionEmptyview;
    @NonNull
    public final LinearLayout inboxMissionLayout;
    /**
     * A LinearLayout rather than a button widget; its two text lines are held separately in
     * inboxMissionNextButtonTop and inboxMissionNextButtonBottom.
     */
    @NonNull
    public final LinearLayout inboxMissionNextButton;
    @NonNull
    public final TextView inboxMissionNextButtonBottom;
    @NonNull
    public final TextView inboxMissionNextButtonTop;
    @NonNull
    public final TextView inboxMissionNotice;
    @NonNull
    public final ProgressBar inboxMissionProgressBar;
    @NonNull
    public final LinearLayout inboxMissionProgressLayout;
    @NonNull
    public final TextView inboxMissionProgressText;
    @NonNull
    public final TextView inboxMissionReward;
    @NonNull
    public final TextView inboxMissionStart;
    @NonNull
    public final LinearLayout inboxMissionStartMain;
    @NonNull
    public final TextView inboxMissionStatus;
    /**
     * Binding of the included list layout, built in bind from the view found under
     * mission_recycler_layout; the views inside it are reached through this binding.
     */
    @NonNull
    public final LayoutRecyclerviewBinding missionRecyclerLayout;

    /**
     * Private, so instances come only from bind, which has already checked every argument for null
     * before calling it.
     */
    private FragmentInboxMissionBinding(@NonNull SwipeRefreshLayout rootView, @NonNull SwipeRefreshLayout swipeRefreshRecyclerview, @NonNull TextView inboxMissionDescription, @NonNull EmptyView inboxMissionEmptyview, @NonNull LinearLayout inboxMissionLayout, @NonNull LinearLayout inboxMissionNextButton, @NonNull TextView inboxMissionNextButtonBottom, @NonNull TextView inboxMissionNextButtonTop, @NonNull TextView inboxMissionNotice, @NonNull ProgressBar inboxMissionProgressBar, @NonNull LinearLayout inboxMissionProgressLayout, @NonNull TextView inboxMissionProgressText, @NonNull TextView inboxMissionReward, @NonNull TextView inboxMissionStart, @NonNull LinearLayout inboxMissionStartMain, @NonNull TextView inboxMissionStatus, @NonNull LayoutRecyclerviewBinding missionRecyclerLayout) {
        this.rootView = rootView;
        this.swipeRefreshRecyclerview = swipeRefreshRecyclerview;
        this.inboxMissionDescription = inboxMissionDescription;
        this.inboxMissionEmptyview = inboxMissionEmptyview;
        this.inboxMissionLayout = inboxMissionLayout;
        this.inboxMissionNextButton = inboxMissionNextButton;
        this.inboxMissionNextButtonBottom = inboxMissionNextButtonBottom;
        this.inboxMissionNextButtonTop = inboxMissionNextButtonTop;
        this.inboxMissionNotice = inboxMissionNotice;
        this.inboxMissionProgressBar = inboxMissionProgressBar;
        this.inboxMissionProgressLayout = inboxMissionProgressLayout;
        this.inboxMissionProgressText = inboxMissionProgressText;
        this.inboxMissionReward = inboxMissionReward;
        this.inboxMissionStart = inboxMissionStart;
        this.inboxMissionStartMain = inboxMissionStartMain;
        this.inboxMissionStatus = inboxMissionStatus;
        this.missionRecyclerLayout = missionRecyclerLayout;
    }

    @Override
    @NonNull
    public SwipeRefreshLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentInboxMissionBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static FragmentInboxMissionBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated detached; with false, the parent only supplies layout params for the
        // root.
        View root = layoutInflater.inflate(R.layout.fragment_inbox_mission, parent, false);
        if (attachToParent) {
            // With attachToParent true, a null parent throws NullPointerException here, so callers
            // asking to attach must pass a parent.
            parent.addView(root);
        }
        // Binding runs after attaching, so a layout lacking a required id throws while the tree is
        // already in the parent.
        return bind(root);
    }

    @NonNull
    public static FragmentInboxMissionBinding bind(@NonNull View rootView) {
        // id always holds the id being looked up, so the exception names the first missing view.
        int id;
        // The block is left either by the return deep inside or by the break at its end, so
        // reaching the code after it always means some lookup returned null.
        missingId: {
            id = R.id.inbox_mission_description;
            // findChildViewById returns its result already typed as the target; a view under this
            // id but of another class would throw ClassCastException at the assignment.
            TextView inboxMissionDescription = ViewBindings.findChildViewById(rootView, id);
            if (inboxMissionDescription != null) {
                // Example: if the description is found but the empty view is not, id has just been
                // set to inbox_mission_emptyview. The next check fails, control falls to the
                // break, and the message names that id; no later id is looked up.
                id = R.id.inbox_mission_emptyview;
                EmptyView inboxMissionEmptyview = ViewBindings.findChildViewById(rootView, id);
                if (inboxMissionEmptyview != null) {
                    id = R.id.inbox_mission_layout;
                    LinearLayout inboxMissionLayout = ViewBindings.findChildViewById(rootView, id);
                    if (inboxMissionLayout != null) {
                        id = R.id.inbox_mission_next_button;
                        LinearLayout inboxMissionNextButton = ViewBindings.findChildViewById(rootView, id);
                        if (inboxMissionNextButton != null) {
                            id = R.id.inbox_mission_next_button_bottom;
                            TextView inboxMissionNextButtonBottom = ViewBindings.findChildViewById(rootView, id);
                            if (inboxMissionNextButtonBottom != null) {
                                id = R.id.inbox_mission_next_button_top;
                                TextView inboxMissionNextButtonTop = ViewBindings.findChildViewById(rootView, id);
                                if (inboxMissionNextButtonTop != null) {
                                    id = R.id.inbox_mission_notice;
                                    TextView inboxMissionNotice = ViewBindings.findChildViewById(rootView, id);
                                    if (inboxMissionNotice != null) {
                                        id = R.id.inbox_mission_progress_bar;
                                        ProgressBar inboxMissionProgressBar = ViewBindings.findChildViewById(rootView, id);
                                        if (inboxMissionProgressBar != null) {
                                            id = R.id.inbox_mission_progress_layout;
                                            LinearLayout inboxMissionProgressLayout = ViewBindings.findChildViewById(rootView, id);
                                            if (inboxMissionProgressLayout != null) {
                                                id = R.id.inbox_mission_progress_text;
                                                TextView inboxMissionProgressText = ViewBindings.findChildViewById(rootView, id);
                                                if (inboxMissionProgressText != null) {
                                                    id = R.id.inbox_mission_reward;
                                                    TextView inboxMissionReward = ViewBindings.findChildViewById(rootView, id);
                                                    if (inboxMissionReward != null) {
                                                        id = R.id.inbox_mission_start;
                                                        TextView inboxMissionStart = ViewBindings.findChildViewById(rootView, id);
                                                        if (inboxMissionStart != null) {
                                                            id = R.id.inbox_mission_start_main;
                                                            LinearLayout inboxMissionStartMain = ViewBindings.findChildViewById(rootView, id);
                                                            if (inboxMissionStartMain != null) {
                                                                id = R.id.inbox_mission_status;
                                                                TextView inboxMissionStatus = ViewBindings.findChildViewById(rootView, id);
                                                                if (inboxMissionStatus != null) {
                                                                    id = R.id.mission_recycler_layout;
                                                                    // Fetched as a plain View because the included
                                                                    // layout is bound on its own by
                                                                    // LayoutRecyclerviewBinding.bind, which receives the
                                                                    // included root.
                                                                    View missionRecyclerLayout = ViewBindings.findChildViewById(rootView, id);
                                                                    if (missionRecyclerLayout != null) {
                                                                        LayoutRecyclerviewBinding binding_missionRecyclerLayout = LayoutRecyclerviewBinding.bind(missionRecyclerLayout);
                                                                        // The root is cast twice, once for the private root
                                                                        // field and once for swipeRefreshRecyclerview. A
                                                                        // root that is not a SwipeRefreshLayout throws
                                                                        // ClassCastException here, after every lookup has
                                                                        // succeeded.
                                                                        return new FragmentInboxMissionBinding((SwipeRefreshLayout) rootView, (SwipeRefreshLayout) rootView, inboxMissionDescription, inboxMissionEmptyview, inboxMissionLayout, inboxMissionNextButton, inboxMissionNextButtonBottom, inboxMissionNextButtonTop, inboxMissionNotice, inboxMissionProgressBar, inboxMissionProgressLayout, inboxMissionProgressText, inboxMissionReward, inboxMissionStart, inboxMissionStartMain, inboxMissionStatus, binding_missionRecyclerLayout);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // getResourceName turns the numeric id into its resource name, so the message shows a
        // readable id instead of a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
