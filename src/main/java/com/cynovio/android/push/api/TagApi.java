/*
 * Gives the flows the four user-tag calls of the push server. A TagApi wraps one PushApiClient
 * bound to a service zone. Each method hands the app key and TagRequest to the matching client
 * call. PushApiClient.adapt turns the flow's ApiCallback into the callback form the client takes,
 * so the flow sees only onSuccess with the tag set or onFailure with the exception.
 */
package com.cynovio.android.push.api;

import android.content.Context;

import androidx.annotation.NonNull;

import com.cynovio.android.ServiceZone;

import java.util.Set;

/**
 * The user-tag calls of the push server, answered through an ApiCallback.
 */
public class TagApi {
    private final PushApiClient client;

    public TagApi(@NonNull Context context, @NonNull ServiceZone zone) {
        // Each TagApi builds its own client, and UserTagFlow makes a new TagApi for every call, so
        // no client is shared between requests.
        client = new PushApiClient(context, zone);
    }

    public void getTags(@NonNull String appKey, @NonNull TagRequest request, @NonNull ApiCallback<Set<String>> callback) {
        client.getUserTags(appKey, request, PushApiClient.adapt(callback));
    }

    public void addTags(@NonNull String appKey, @NonNull TagRequest request, @NonNull ApiCallback<Set<String>> callback) {
        client.addUserTags(appKey, request, PushApiClient.adapt(callback));
    }

    public void setTags(@NonNull String appKey, @NonNull TagRequest request, @NonNull ApiCallback<Set<String>> callback) {
        client.setUserTags(appKey, request, PushApiClient.adapt(callback));
    }

    public void removeTags(@NonNull String appKey, @NonNull TagRequest request, @NonNull ApiCallback<Set<String>> callback) {
        client.removeUserTags(appKey, request, PushApiClient.adapt(callback));
    }
}
