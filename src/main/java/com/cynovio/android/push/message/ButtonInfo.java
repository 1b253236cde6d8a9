/*
 * Parses one button entry of a rich message JSON object into a type, a display name, a link and a
 * hint, and carries it across Android components as a Parcelable. from(JSONObject) rejects an
 * entry whose buttonType maps to no known ButtonType or whose name is empty, logging through
 * PushLog and returning null instead of throwing. ButtonType.from does the string-to-enum step on
 * both the JSON path and the parcel path, turning any bad text into UNKNOWN. writeToParcel and
 * ButtonInfo(Parcel) share a fixed layout of four strings.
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
 * One button of a rich message. It is built from JSON by from(JSONObject) and carried between
 * components as a Parcelable.
 */
public class ButtonInfo implements Parcelable {
    private static final String TAG = ButtonInfo.class.getSimpleName();

    private static final String KEY_BUTTON_TYPE = "buttonType";
    private static final String KEY_NAME = "name";
    private static final String KEY_LINK = "link";
    private static final String KEY_HINT = "hint";

    @NonNull
    private ButtonType buttonType;
    @Nullable
    private String name;
    @Nullable
    private String link;
    @Nullable
    private String hint;

    /**
     * Only from(JSONObject) calls this, and it passes a name already checked to be non-empty.
     */
    private ButtonInfo(@NonNull ButtonType buttonType, @NonNull String name, @Nullable String link, @Nullable String hint) {
        this.buttonType = buttonType;
        this.name = name;
        this.link = link;
        this.hint = hint;
    }

    @NonNull
    public ButtonType getButtonType() { return buttonType; }

    public void setButtonType(@NonNull ButtonType buttonType) { this.buttonType = buttonType; }

    @Nullable
    public String getName() { return name; }

    public void setName(@Nullable String name) { this.name = name; }

    @Nullable
    public String getLink() { return link; }

    public void setLink(@Nullable String link) { this.link = link; }

    @Nullable
    public String getHint() { return hint; }

    public void setHint(@Nullable String hint) { this.hint = hint; }

    @Override
    @NonNull
    public String toString() {

        return "ButtonInfo" +
                "{" +
                "buttonType=" + buttonType.name() +
                ", name=\'" + name + "\'" +
                ", link=\'" + link + "\'" +
                ", hint=\'" + hint + "\'" +
                "}";
    }

    @Nullable
    public static ButtonInfo from(@Nullable JSONObject button) {
        ButtonInfo buttonInfo = null;
        if (button != null) {
            // optString gives an empty string for a missing key, which ButtonType.from logs and
            // maps to UNKNOWN. A missing type and an unrecognised type therefore both take this
            // branch.
            ButtonType buttonType = ButtonType.from(button.optString(KEY_BUTTON_TYPE));
            if (buttonType == ButtonType.UNKNOWN) {
                PushLog.e(TAG, "button.buttonType is unknown");
            } else {
                String name = button.optString(KEY_NAME);
                if (!TextUtils.isEmpty(name)) {
                    // link and hint are optional. When either is absent, optString supplies an
                    // empty string rather than null, so its getter returns "" for a parsed button.
                    buttonInfo = new ButtonInfo(
                            buttonType, name, button.optString(KEY_LINK), button.optString(KEY_HINT));
                } else {
                    PushLog.e(TAG, "button.name is invalid : " + name);
                }
            }
        }
        // Null for a null input, an unknown type or an empty name. RichMessage.from skips these
        // nulls when it builds its button list.
        return buttonInfo;
    }

    public static final Creator<ButtonInfo> CREATOR = new Creator<ButtonInfo>() {
        @Override
        public ButtonInfo createFromParcel(Parcel in) { return new ButtonInfo(in); }

        @Override
        public ButtonInfo[] newArray(int size) { return new ButtonInfo[size]; }
    };

    /**
     * Reads the fields in the order writeToParcel writes them. The type goes through
     * ButtonType.from, so an unrecognised name becomes UNKNOWN instead of throwing.
     */
    protected ButtonInfo(Parcel in) {
        buttonType = ButtonType.from(in.readString());
        name = in.readString();
        link = in.readString();
        hint = in.readString();
    }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must stay in step with ButtonInfo(Parcel).
        dest.writeString(buttonType.name());
        dest.writeString(name);
        dest.writeString(link);
        dest.writeString(hint);
    }

    /**
     * Every constant except UNKNOWN must have a same-named PushAction.ActionType constant.
     */
    public enum ButtonType {
        /**
         * UNKNOWN is only a fallback from from(String) and never a valid button.
         * PushAction.ActionType.from(ButtonType) rejects it.
         */
        UNKNOWN,
        REPLY,
        OPEN_APP,
        OPEN_URL,
        DISMISS;

        private static final String TAG = ButtonType.class.getSimpleName();

        @NonNull
        public static ButtonType from(@Nullable String buttonTypeStr) {
            // Starting from UNKNOWN lets every failure path, whether empty input or an unmatched
            // name, fall through to it without throwing.
            ButtonType buttonType = UNKNOWN;

            if (TextUtils.isEmpty(buttonTypeStr)) {
                PushLog.e(TAG, "richMessage.buttons.buttonType MUST NOT be null or empty");
            } else {
                try {
                    // The match is case-sensitive, so "reply" is not REPLY and ends up as UNKNOWN
                    // through the catch below.
                    buttonType = ButtonType.valueOf(buttonTypeStr);
                } catch (IllegalArgumentException e) {
                    PushLog.e(TAG, "Invalid richMessage.buttons.buttonType=" + buttonTypeStr, e);
                }
            }

            return buttonType;
        }
    }
}
