package com.cynovio.android.push.flow;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cynovio.android.ServiceZone;
import com.cynovio.android.push.CynoVioPushConfiguration;
import com.cynovio.android.push.CynoVioPushException;
import com.cynovio.android.push.CynoVioPushInstance;
import com.cynovio.android.push.PushResult;
import com.cynovio.android.push.api.ApiCallback;
import com.cynovio.android.push.api.TagApi;
import com.cynovio.android.push.api.TagRequest;
import com.cynovio.android.push.tag.UserTagCallback;
import com.cynovio.android.util.TextUtil;
import com.cynovio.android.util.UiThreadHelper;

import java.util.HashSet;
import java.util.Set;

/**
 * Task that runs a user tag action.
 *
 */
public class UserTagFlow implements PushFlow {

    @NonNull
    private final Context context;
    @NonNull
    private final CynoVioPushInstance pushInstance;
    @NonNull
    private final String action;
    @Nullable
    private final Set<String> tags;
    @NonNull
    private final UserTagCallback callback;

    public UserTagFlow(@NonNull Context context, @NonNull CynoVioPushInstance pushInstance,
                       @NonNull String action, @Nullable Set<String> tags, @NonNull UserTagCallback callback) {
        this.context = context;
        this.pushInstance = pushInstance;
        this.action = action;
        this.tags = tags;
        this.callback = callback;
    }

    /**
     * Every path ends in exactly one deliverResult call, made either directly here or from an API
     * callback. An unknown action string gets code 106 without any request being sent.
     */
    @Override
    public void execute() {
        String userId = pushInstance.getUserId();
        // Tag requests are keyed by user ID, so without one nothing is sent and the callback gets
        // code 102 with null tags.
        if (TextUtil.isEmpty(userId)) {
            deliverResult(new PushResult(102, "User ID is not set."), null);
            return;
        }

        CynoVioPushConfiguration configuration = pushInstance.getConfiguration();
        String appKey = configuration.getAppKey();
        ServiceZone serviceZone = configuration.getServiceZone();
        TagRequest tagRequest = new TagRequest(userId, tags);

        // Action matching is exact and case-sensitive, so "get" falls through to code 106.
        if (action.equals("GET")) {
            getTags(appKey, serviceZone, tagRequest);
        } else if (action.equals("SET")) {
            // SET with a null or empty set becomes REMOVE_ALL, so an empty set clears every tag
            // instead of sending an empty replace request.
            if (tags != null && tags.size() > 0) {
                setTags(appKey, serviceZone, tagRequest);
            } else {
                removeAllTags(appKey, serviceZone, tagRequest);
            }
        } else if (action.equals("ADD")) {
            addTags(appKey, serviceZone, tagRequest);
        } else if (action.equals("REMOVE")) {
            removeTags(appKey, serviceZone, tagRequest);
        } else if (action.equals("REMOVE_ALL")) {
            removeAllTags(appKey, serviceZone, tagRequest);
        } else {
            deliverResult(new PushResult(106, "Unknown user tag action."), null);
        }
    }

    private void getTags(@NonNull String appKey, @NonNull ServiceZone serviceZone, @NonNull TagRequest tagRequest) {
        TagApi tagApi = new TagApi(context, serviceZone);
        tagApi.getTags(appKey, tagRequest, new ApiCallback<Set<String>>() {
            @Override
            public void onSuccess(Set<String> tags) {
                // Delivery of success results
                deliverResult(PushResult.newSuccess(), tags);
            }

            @Override
            public void onFailure(CynoVioPushException exception) {
                // Delivery of failure results
                handleError(exception);
            }
        });
    }

    private void addTags(@NonNull String appKey, @NonNull ServiceZone serviceZone, @NonNull TagRequest tagRequest) {
        TagApi tagApi = new TagApi(context, serviceZone);
        tagApi.addTags(appKey, tagRequest, new ApiCallback<Set<String>>() {
            @Override
            public void onSuccess(Set<String> tags) {
                // After a successful change the callback receives a fresh GET of the server's
                // tags, not the set returned here. This costs a second request, and if that GET
                // fails the result is a failure even though the add went through.
                UserTagFlow.this.getTags(appKey, serviceZone, tagRequest);
            }

            @Override
            public void onFailure(CynoVioPushException exception) {
                // Delivery of failure results
                handleError(exception);
            }
        });
    }

    private void removeTags(@NonNull String appKey, @NonNull ServiceZone serviceZone, @NonNull TagRequest tagRequest) {
        TagApi tagApi = new TagApi(context, serviceZone);
        tagApi.removeTags(appKey, tagRequest, new ApiCallback<Set<String>>() {
            @Override
            public void onSuccess(Set<String> tags) {
                UserTagFlow.this.getTags(appKey, serviceZone, tagRequest);
            }

            @Override
            public void onFailure(CynoVioPushException exception) {
                // Delivery of failure results
                handleError(exception);
            }
        });
    }

    private void setTags(@NonNull String appKey, @NonNull ServiceZone serviceZone, @NonNull TagRequest tagRequest) {
        TagApi tagApi = new TagApi(context, serviceZone);
        tagApi.setTags(appKey, tagRequest, new ApiCallback<Set<String>>() {
            @Override
            public void onSuccess(Set<String> tags) {
                UserTagFlow.this.getTags(appKey, serviceZone, tagRequest);
            }

            @Override
            public void onFailure(CynoVioPushException exception) {
                // Delivery of failure results
                handleError(exception);
            }
        });
    }

    /**
     * Removal needs explicit tag names, so this fetches the current tags first and then removes
     * exactly those, using two requests.
     */
    private void removeAllTags(@NonNull String appKey, @NonNull ServiceZone serviceZone, @NonNull TagRequest tagRequest) {
        final TagApi tagApi = new TagApi(context, serviceZone);
        tagApi.getTags(appKey, tagRequest, new ApiCallback<Set<String>>() {
            @Override
            public void onSuccess(Set<String> tags) {
                // With nothing to remove, success is reported without a second request. The result
                // is an empty set, never null.
                if (tags.size() == 0) {
                    // Delivery of success results (if Empty)
                    deliverResult(PushResult.newSuccess(), new HashSet<String>());
                    return;
                }

                // Only the tags seen at fetch time are removed; tags added between the two
                // requests stay.
                TagRequest removeRequest = new TagRequest(tagRequest.getUserId(), tags);
                tagApi.removeTags(appKey, removeRequest, new ApiCallback<Set<String>>() {
                    @Override
                    public void onSuccess(Set<String> tags) {
                        // Delivery of success results
                        deliverResult(PushResult.newSuccess(), new HashSet<String>());
                    }

                    @Override
                    public void onFailure(CynoVioPushException exception) {
                        // Delivery of failure results
                        handleError(exception);
                    }
                });
            }

            @Override
            public void onFailure(CynoVioPushException exception) {
                // Delivery of failure results
                handleError(exception);
            }
        });
    }

    /**
     * Server code 40401 becomes 102 with a fixed message. Other codes become 104 and keep the
     * exception's own message and cause.
     */
    private void handleError(CynoVioPushException exception) {
        int resultCode;
        String resultMessage = exception.getMessage();

        // Error handling
        if (exception.getCode() == 40401) {
            // Delivery of failure results (user_id not found)
            resultCode = 102;
            resultMessage = "UserId not found.";
        } else if (exception.getCode() == 40401) {
            // Delivery of failure results (Unknown user tag action)
            resultCode = 106;
        } else {
            // Delivery of failure results (Other error)
            resultCode = 104;
        }
        deliverResult(new PushResult(resultCode, resultMessage, exception), null);
    }

    /**
     * The callback always runs on the UI thread, whether the result comes from execute() on the
     * caller's thread or from an API callback. Failures always carry null tags.
     */
    private void deliverResult(@NonNull final PushResult result, @Nullable final Set<String> tags) {
        UiThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onResult(result, tags);
            }
        });
    }

}
