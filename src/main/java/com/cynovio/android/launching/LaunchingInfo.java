package com.cynovio.android.launching;

import androidx.annotation.NonNull;

import org.json.JSONObject;

/**
 * The launching settings of a project, as the launching server answers them.
 */
public class LaunchingInfo {

    @NonNull
    private final String projectId;
    @NonNull
    private final JSONObject launching;

    public LaunchingInfo(@NonNull String projectId, @NonNull JSONObject launching) {
        this.projectId = projectId;
        this.launching = launching;
    }

    @NonNull
    public String getProjectId() {
        return projectId;
    }

    /**
     * @return true when the app chooses the indicator policies itself (CoreManager.setOptionalPolicies)
     */
    public boolean isOptionalPolicyEnabled() {
        return launching.optBoolean("optionalPolicyEnabled", false);
    }
}
