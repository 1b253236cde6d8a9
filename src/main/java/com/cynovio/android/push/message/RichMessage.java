/*
 * Holds the optional rich parts of a push message (group, large icon, media and a button list),
 * builds them from a JSON object and carries them across Android parcels. from reads each part by
 * its key and hands the nested JSON to that part type's own from method. The Parcel constructor
 * and writeToParcel must keep the same field order. Any field may be null, and the setters replace
 * a part after construction.
 */
package com.cynovio.android.push.message;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RichMessage implements Parcelable {
    private static final String KEY_GROUP = "group";
    private static final String KEY_LARGE_ICON = "largeIcon";
    private static final String KEY_MEDIA = "media";
    private static final String KEY_BUTTONS = "buttons";

    @Nullable
    private GroupInfo group;
    @Nullable
    private LargeIconInfo largeIcon;
    @Nullable
    private MediaInfo media;
    @Nullable
    private List<ButtonInfo> buttons;

    public RichMessage(
            @Nullable GroupInfo group, @Nullable LargeIconInfo largeIcon, @Nullable MediaInfo media, @Nullable List<ButtonInfo> buttons) {
        this.group = group;
        this.largeIcon = largeIcon;
        this.media = media;
        this.buttons = buttons;
    }

    @Nullable
    public GroupInfo getGroup() {
        return group;
    }

    public void setGroup(@Nullable GroupInfo group) {
        this.group = group;
    }

    @Nullable
    public LargeIconInfo getLargeIcon() {
        return largeIcon;
    }

    public void setLargeIcon(@Nullable LargeIconInfo largeIcon) {
        this.largeIcon = largeIcon;
    }

    @Nullable
    public MediaInfo getMedia() {
        return media;
    }

    public void setMedia(@Nullable MediaInfo media) {
        this.media = media;
    }

    @Nullable
    public List<ButtonInfo> getButtons() {
        return buttons;
    }

    public void setButtons(@Nullable List<ButtonInfo> buttons) {
        this.buttons = buttons;
    }

    @Override
    @NonNull
    public String toString() {

        return "RichMessage" +
                "{" +
                "group=" + group +
                ", largeIcon=" + largeIcon +
                ", media=" + media +
                ", buttons=" + buttons +
                "}";
    }

    /**
     * Returns null only for null input; any other object yields a RichMessage, with each absent
     * key giving a null part. Example: for {"buttons": [a, b]} where ButtonInfo.from returns null
     * for b, the result has a one-button list and a null group, icon and media.
     */
    @Nullable
    public static RichMessage from(@Nullable JSONObject richMessage) {
        RichMessage richMessageObj = null;
        if (richMessage != null) {
            GroupInfo groupInfo = richMessage.has(KEY_GROUP) ? GroupInfo.from(richMessage.optJSONObject(KEY_GROUP)) : null;
            LargeIconInfo largeIconInfo = richMessage.has(KEY_LARGE_ICON) ? LargeIconInfo.from(richMessage.optJSONObject(KEY_LARGE_ICON)) : null;
            MediaInfo mediaInfo = richMessage.has(KEY_MEDIA) ? MediaInfo.from(richMessage.optJSONObject(KEY_MEDIA)) : null;
            // Stays null when the key is absent, but becomes an empty list when the key is
            // present, even if nothing in it parses.
            List<ButtonInfo> buttonsList = null;
            if (richMessage.has(KEY_BUTTONS)) {
                JSONArray buttons = richMessage.optJSONArray(KEY_BUTTONS);
                buttonsList = new ArrayList<>();
                // "buttons" may be present but not an array
                for (int i = 0; buttons != null && i < buttons.length(); i++) {
                    // optJSONObject gives null for a non-object entry. Any entry for which
                    // ButtonInfo.from returns null is dropped, so list positions need not match
                    // the JSON array indices.
                    ButtonInfo button = ButtonInfo.from(buttons.optJSONObject(i));
                    if (button != null) {
                        buttonsList.add(button);
                    }
                }
            }
            richMessageObj = new RichMessage(groupInfo, largeIconInfo, mediaInfo, buttonsList);
        }
        return richMessageObj;
    }

    public static final Creator<RichMessage> CREATOR = new Creator<RichMessage>() {
        @Override
        public RichMessage createFromParcel(Parcel in) { return new RichMessage(in); }

        @Override
        public RichMessage[] newArray(int size) { return new RichMessage[size]; }
    };

    /**
     * Reads in exactly the order writeToParcel writes: group, large icon, media, then buttons;
     * reordering either side assigns the wrong values to the fields. The button list is always
     * created here, so a rebuilt object never has null buttons.
     */
    protected RichMessage(Parcel in) {
        group = in.readParcelable(GroupInfo.class.getClassLoader());
        largeIcon = in.readParcelable(LargeIconInfo.class.getClassLoader());
        media = in.readParcelable(MediaInfo.class.getClassLoader());
        buttons = new ArrayList<>();
        in.readTypedList(buttons, ButtonInfo.CREATOR);
    }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(group, flags);
        dest.writeParcelable(largeIcon, flags);
        dest.writeParcelable(media, flags);
        dest.writeTypedList(buttons);
    }
}
