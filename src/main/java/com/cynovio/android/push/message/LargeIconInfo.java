/*
 * Holds the source of a notification's large icon, taken from the rich message JSON, and carries
 * it between components as a Parcelable whose layout is a single string. from(JSONObject) logs and
 * returns null when the input is null or its source is missing or empty.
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
 * Large icon source parsed from the rich message JSON.
 */
public class LargeIconInfo implements Parcelable {
    private static final String TAG = LargeIconInfo.class.getSimpleName();

    private static final String KEY_SOURCE = "source";

    @Nullable
    private String source;

    /**
     * Accepts a null source, but from(JSONObject) only ever passes a non-empty value.
     */
    private LargeIconInfo(@Nullable String source) { this.source = source; }

    @Nullable
    public String getSource() { return source; }

    public void setSource(@Nullable String source) { this.source = source; }

    @Override
    @NonNull
    public String toString() {

        return "LargeIconInfo" +
                "{" +
                "source=\'" + source + "\'" +
                "}";
    }

    @Nullable
    public static LargeIconInfo from(@Nullable JSONObject largeIcon) {
        LargeIconInfo largeIconInfo = null;
        if (largeIcon != null) {
            // The value is kept as given. It is not checked to be a URL or a resource name.
            String source = largeIcon.optString(KEY_SOURCE);
            if (!TextUtils.isEmpty(source)) {
                largeIconInfo = new LargeIconInfo(source);
            } else {
                PushLog.e(TAG, "largeIcon.source is invalid : " + source);
            }
        }
        return largeIconInfo;
    }

    public static final Creator<LargeIconInfo> CREATOR = new Creator<LargeIconInfo>() {
        @Override
        public LargeIconInfo createFromParcel(Parcel in) { return new LargeIconInfo(in); }

        @Override
        public LargeIconInfo[] newArray(int size) { return new LargeIconInfo[size]; }
    };

    /**
     * Reads the single string that writeToParcel writes.
     */
    protected LargeIconInfo(Parcel in) {
        source = in.readString();
    }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // After setSource(null), null is written as it is, and readString returns it as null on
        // the other side.
        dest.writeString(source);
    }
}
