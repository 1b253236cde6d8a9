/*
 * Carries one user's ID and tag IDs for the tag calls. It gives two views: a JSON body holding
 * only the tags, and a string that also shows the user.
 */
package com.cynovio.android.push.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The tags of one user: the body of the tag calls.
 */
public class TagRequest {
    private final String userId;
    private final Set<String> tagIds;

    public TagRequest(@NonNull String userId, @Nullable Set<String> tagIds) {
        this.userId = userId;
        // A null set becomes a new empty HashSet, so getTagIds never returns null; a non-null set
        // is kept as given, not copied.
        this.tagIds = tagIds == null ? new HashSet<String>() : tagIds;
    }

    @NonNull
    public String getUserId() {
        return userId;
    }

    @NonNull
    public Set<String> getTagIds() {
        return tagIds;
    }

    /**
     * Null when the JSON can't be built.
     */
    @Nullable
    public JSONObject toJsonObject() {
        try {
            // The body holds only the tag IDs, never the user ID.
            return new JSONObject().put("tagIds", new JSONArray(tagIds));
        } catch (JSONException e) {
            return null;
        }
    }

    @NonNull
    @Override
    public String toString() {
        // Unlike the body, this includes the user, e.g. user "u1" with tag "a" gives
        // {"uid":"u1","tagIds":["a"]}.
        return "{\"uid\":\"" + userId + "\",\"tagIds\":" + new JSONArray(tagIds) + "}";
    }
}
