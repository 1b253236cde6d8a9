/*
 * Parses the group object of a rich message into a key and a description, and carries both as a
 * Parcelable. from(JSONObject) requires a non-empty key and otherwise logs and returns null. A
 * missing description becomes an empty string.
 */
package com.cynovio.android.push.message;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.cynovio.android.push.PushLog;

import org.json.JSONObject;

/**
 * Notification group parsed from the rich message JSON.
 */
public class GroupInfo implements Parcelable {
    private static final String TAG = GroupInfo.class.getSimpleName();

    private static final String KEY_KEY = "key";
    private static final String KEY_DESCRIPTION = "description";

    @Nullable
    private String key;
    @Nullable
    private String description;

    /**
     * Only from(JSONObject) calls this, passing a checked key and a non-null description. The
     * parcel constructor sets the fields directly instead.
     */
    private GroupInfo(@NonNull String key, @NonNull String description) {
        this.key = key;
        this.description = description;
    }

    @Nullable
    public String getKey() { return key; }

    public void setKey(@Nullable String key) { this.key = key; }

    @Nullable
    public String getDescription() { return description; }

    public void setDescription(@Nullable String description) { this.description = description; }

    @Override
    @NonNull
    public String toString() {

        return "GroupInfo" +
                "{" +
                "key=\'" + key + "\'" +
                ", description=\'" + description + "\'" +
                "}";
    }

    @Nullable
    public static GroupInfo from(@Nullable JSONObject group) {
        GroupInfo groupInfo = null;
        if (group != null) {
            // optString gives an empty string for a missing key, so a missing key fails the
            // isEmpty check just as an explicit empty value does.
            String key = group.optString(KEY_KEY);
            if (!TextUtils.isEmpty(key)) {
                String description = group.optString(KEY_DESCRIPTION);
                // A missing description ends up as an empty string, so getDescription returns ""
                // rather than null for a parsed group.
                groupInfo = new GroupInfo(key, description != null ? description : "");
            } else {
                PushLog.e(TAG, "group.key is invalid : " + key);
            }
        }
        // Null for a null input or an empty key.
        return groupInfo;
    }

    public static final Creator<GroupInfo> CREATOR = new Creator<GroupInfo>() {
        @Override
        public GroupInfo createFromParcel(Parcel in) { return new GroupInfo(in); }

        @Override
        public GroupInfo[] newArray(int size) { return new GroupInfo[size]; }
    };

    /**
     * Reads in the same order writeToParcel writes: key first, then description.
     */
    protected GroupInfo(Parcel in) {
        key = in.readString();
        description = in.readString();
    }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(description);
    }
}
