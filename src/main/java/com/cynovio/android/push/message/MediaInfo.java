/*
 * Parses the media object of a rich message into a type, a source and an expandable flag, and
 * carries them as a Parcelable. from(JSONObject) first maps mediaType through MediaType.from,
 * where any text other than a valid constant name becomes UNKNOWN and is rejected. It then
 * requires a non-empty source and, on either failure, logs a line and returns null. The parcel
 * form writes the type name, the source and the flag as an int, and the Parcel constructor reads
 * them back in that order.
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
 * Media attachment of a rich message. IMAGE is the only type that parses.
 */
public class MediaInfo implements Parcelable {
    private static final String TAG = MediaInfo.class.getSimpleName();

    private static final String KEY_MEDIA_TYPE = "mediaType";
    private static final String KEY_SOURCE = "source";
    private static final String KEY_EXPANDABLE = "expandable";

    @NonNull
    private MediaType mediaType;
    @Nullable
    private String source;
    /**
     * False unless the JSON supplies a true value for expandable.
     */
    private boolean expandable;

    private MediaInfo(@NonNull MediaType mediaType, @Nullable String source, boolean expandable) {
        this.mediaType = mediaType;
        this.source = source;
        this.expandable = expandable;
    }

    @NonNull
    public MediaType getMediaType() { return mediaType; }

    public void setMediaType(@NonNull MediaType mediaType) { this.mediaType = mediaType; }

    @Nullable
    public String getSource() { return source; }

    public void setSource(@Nullable String source) { this.source = source; }

    public boolean isExpandable() { return expandable; }

    public void setExpandable(boolean expandable) { this.expandable = expandable; }

    @Override
    @NonNull
    public String toString() {

        return "MediaInfo" +
                "{" +
                "mediaType=\'" + mediaType.name() + "\'" +
                ", source=\'" + source + "\'" +
                ", expandable=" + expandable +
                "}";
    }

    @Nullable
    public static MediaInfo from(@Nullable JSONObject media) {
        MediaInfo mediaInfo = null;
        if (media != null) {
            // A missing mediaType gives an empty string, which MediaType.from logs and turns into
            // UNKNOWN.
            MediaType mediaType = MediaType.from(media.optString(KEY_MEDIA_TYPE));
            if (mediaType == MediaType.UNKNOWN) {
                PushLog.e(TAG, "media.mediaType is unknown");
            } else {
                String source = media.optString(KEY_SOURCE);
                if (!TextUtils.isEmpty(source)) {
                    // optBoolean returns false when the key is absent or cannot be read as a
                    // boolean, so expandable is off by default.
                    mediaInfo = new MediaInfo(mediaType, source, media.optBoolean(KEY_EXPANDABLE));
                } else {
                    PushLog.e(TAG, "media.source is invalid : " + source);
                }
            }
        }
        // Null for a null input, an UNKNOWN type or an empty source.
        return mediaInfo;
    }

    public static final Creator<MediaInfo> CREATOR = new Creator<MediaInfo>() {
        @Override
        public MediaInfo createFromParcel(Parcel in) { return new MediaInfo(in); }

        @Override
        public MediaInfo[] newArray(int size) { return new MediaInfo[size]; }
    };

    /**
     * Uses valueOf directly, so the parcelled name must be a MediaType constant. writeToParcel
     * always writes one.
     */
    protected MediaInfo(Parcel in) {
        mediaType = MediaType.valueOf(in.readString());
        source = in.readString();
        // The boolean travels as an int. Any value other than 1 reads back as false.
        expandable = in.readInt() == 1;
    }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writing name() lets the reader's valueOf rebuild the same constant.
        dest.writeString(mediaType.name());
        dest.writeString(source);
        dest.writeInt(expandable ? 1 : 0);
    }

    public enum MediaType {
        /**
         * UNKNOWN only marks a failure from from(String). from(JSONObject) never builds a
         * MediaInfo with it.
         */
        UNKNOWN,
        IMAGE;

        private static final String TAG = MediaType.class.getSimpleName();

        @NonNull
        public static MediaType from(@Nullable String mediaTypeStr) {
            // This default covers empty input and unmatched names alike. valueOf accepts only
            // exact constant names, so "image" ends up as UNKNOWN through the catch.
            MediaType mediaType = UNKNOWN;

            if (TextUtils.isEmpty(mediaTypeStr)) {
                PushLog.e(TAG, "richMessage.media.mediaType cannot null or empty.");
            } else {
                try {
                    mediaType = MediaType.valueOf(mediaTypeStr);
                } catch (IllegalArgumentException e) {
                    PushLog.e(TAG, "richMessage.media.mediaType=" + mediaTypeStr + " is not supported.", e);
                }
            }

            return mediaType;
        }
    }
}
