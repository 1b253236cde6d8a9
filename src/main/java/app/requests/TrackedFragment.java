package app.requests;

import com.bumptech.glide.RequestManager;

import java.util.Set;

/**
 * A fragment that holds the image loads of its screen.
 */
public interface TrackedFragment {
    Set<TrackedFragment> getDescendantFragments();

    RequestManager getRequestManager();
}
