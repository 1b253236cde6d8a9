package com.cynovio.android.push.message;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import androidx.core.text.HtmlCompat;

import com.cynovio.android.push.audit.PushAuditLogger;
import com.cynovio.android.push.util.ToStringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This is Toast Push message object.
 * <p>Push type mean Push sender of the message and Use to set specific body in the message. </p>
 */
public class CynoVioPushMessage implements Parcelable {

    /**
     * This is {@link android.content.Intent} EXTRA_BODY key static field.
     * This field may have value of push text.
     */
    public static final String EXTRA_BODY_KEY = "body";

    /**
     * This is {@link android.content.Intent} EXTRA_TITLE key static field.
     * This field may have value of push title.
     */
    public static final String EXTRA_TITLE_KEY = "title";

    private static final String MESSAGE_ID_KEY = "messageId";
    private static final String BADGE_KEY = "badge";
    private static final String SOUND_KEY = "sound";
    private static final String CLICK_ACTION_KEY = "clickAction";
    private static final String STYLE_KEY = "style";
    private static final String RICH_MESSAGE_KEY = "richMessage";
    private static final String DELIVERY_RECEIPT_KEY = "messageDeliveryReceipt";
    private static final String DELIVERY_RECEIPT_DATA_KEY = "messageDeliveryReceiptData";

    @NonNull
    private final String pushType;
    @NonNull
    private final String messageId;
    @Nullable
    private String sound;
    @Nullable
    private String clickAction;
    private int badgeNumber;
    private boolean analyticsEnabled;
    @Nullable
    private final String receiptData;
    @Nullable
    private StyleInfo style;
    @Nullable
    private RichMessage richMessage;
    @Nullable
    private CharSequence title;
    @Nullable
    private CharSequence body;
    @NonNull
    private final Map<String, String> extras;

    /**
     * This is a constructor of Push message object.
     * @param context           The Context of Application.
     * @param pushType          Push type mean Push sender of the message and Use to set specific body in the message.
     * @param title             Push Title.
     * @param body              Push Message body
     * @param data              The key-value data object delivered from the Push server.
     */
    public CynoVioPushMessage(@NonNull Context context, @NonNull String pushType,
            @Nullable CharSequence title, @Nullable CharSequence body,  @NonNull Map<String, String> data) {
        // The Parcel constructor reads fields in exactly this order. A change here must be
        // mirrored there, or every later field is misread.
        this.pushType = pushType;
        // The given map is stored without copying, so getExtras returns the caller's own map,
        // including the keys parsed below.
        this.extras = data;

        // A missing "messageId" key gives the empty string rather than null.
        this.messageId = data.containsKey(MESSAGE_ID_KEY) ? data.get(MESSAGE_ID_KEY) : "";
        // A missing "badge" key gives 0, and "3" gives 3. A non-numeric value makes
        // Integer.parseInt throw NumberFormatException out of this constructor.
        this.badgeNumber = data.containsKey(BADGE_KEY) ? Integer.parseInt(data.get(BADGE_KEY)) : 0;
        this.sound = data.get(SOUND_KEY);
        this.clickAction = data.get(CLICK_ACTION_KEY);
        // Boolean.parseBoolean is true only for "true" in any letter case. A missing key or any
        // other text gives false.
        this.analyticsEnabled = Boolean.parseBoolean(data.get(DELIVERY_RECEIPT_KEY));
        this.receiptData = data.get(DELIVERY_RECEIPT_DATA_KEY);

        // Malformed style JSON is dropped and style stays null. That also turns off HTML rendering
        // of the title and body below.
        if (data.containsKey(STYLE_KEY)) {
            try {
                this.style = StyleInfo.from(new JSONObject(data.get(STYLE_KEY)));
            } catch (JSONException ignored) {
            }
        }

        // Malformed rich message JSON is likewise dropped. A null richMessage then counts as empty
        // in the check at the end.
        if (data.containsKey(RICH_MESSAGE_KEY)) {
            try {
                this.richMessage = RichMessage.from(new JSONObject(data.get(RICH_MESSAGE_KEY)));
            } catch (JSONException ignored) {
            }
        }

        // Style must be parsed before the title and body, because its HTML flag decides how they
        // are converted. Without HTML, toString() drops any spans the input carried.
        boolean isUseHtml = style != null && style.isUseHtml();
        if (title != null) {
            this.title = isUseHtml ? HtmlCompat.fromHtml(title.toString(), HtmlCompat.FROM_HTML_MODE_LEGACY) : title.toString();
        }
        if (body != null) {
            this.body = isUseHtml ? HtmlCompat.fromHtml(body.toString(), HtmlCompat.FROM_HTML_MODE_LEGACY) : body.toString();
        }

        // A message with no title, body or rich message is only logged. It is still constructed
        // and returned to the caller.
        if (this.title == null && this.body == null && this.richMessage == null) {
            logEmptyMessage(context, data);
        }
    }

    /**
     * ID of a push message created by Toast Push.
     * @return  Returns the ID of the Toast Push message. If the message has no ID, the empty string is returned.
     */
    @NonNull
    public String getMessageId() {
        return messageId;
    }

    /**
     * Push sender's ID.
     * @return Return push sender ID.
     */
    @NonNull
    public String getPushType() {
        return pushType;
    }

    /**
     * Title of a push message created by Toast Push.
     * @return Returns the title of the Toast Push message.
     */
    @Nullable
    public CharSequence getTitle() {
        return title;
    }

    /**
     * Set the title of a Toast Push message.
     * @param title Set the title of the Toast Push message.
     */
    public void setTitle(@Nullable CharSequence title) {
        this.title = title;
    }

    /**
     * Body of a push message created by Toast Push.
     * @return Returns the body of the Toast Push message.
     */
    @Nullable
    public CharSequence getBody() {
        return body;
    }

    /**
     * Set the body of a Toast Push message.
     * @param body  Set the body of the Toast Push message.
     */
    public void setBody(@Nullable CharSequence body) {
        this.body = body;
    }

    /**
     * Badge number of a push message created by Toast Push.
     * @return Returns the badge number of the Toast Push message.
     */
    public int getBadgeNumber() {
        return badgeNumber;
    }

    /**
     * Set the badge number of Application.
     * @param number    Set the badge number of Application.
     */
    public void setBadgeNumber(int number) {
        this.badgeNumber = number;
    }

    /**
     * Sound of a push message created by Toast Push.
     * @return Returns the sound of the Toast Push message.
     */
    @Nullable
    public String getSound() {
        return sound;
    }

    /**
     * Set the sound of the push message.
     * @param sound     Set the sound of the push message.
     */
    public void setSound(@Nullable String sound) {
        this.sound = sound;
    }

    /**
     * Click action of a push message created by Toast Push
     * @return The click action value
     */
    @Nullable
    public String getClickAction() {
        return clickAction;
    }

    /**
     * Set the click action of the push message.
     * @param clickAction   The click action value
     */
    public void setClickAction(@Nullable String clickAction) {
        this.clickAction = clickAction;
    }

    /**
     * Whether message delivery receipts are enabled for this message.
     * @return Whether to use the data collection feature.
     */
    public boolean isAnalyticsEnabled() {
        return analyticsEnabled;
    }

    /**
     * A delivery receipt data.
     * @return Returns the receipt data of the Toast Push message, or null if there is none.
     */
    @Nullable
    public String getReceiptData() {
        return receiptData;
    }

    /**
     * Object of style type created by Toast Push.
     * @return Returns the style object of the Toast Push message. If the push does not contain style data, null is returned.
     */
    @Nullable
    public StyleInfo getStyle() {
        return style;
    }

    /**
     * The rich message object. It is used to handle Rich push message.
     * @return Raw rich message data.
     */
    @Nullable
    public RichMessage getRichMessage() {
        return richMessage;
    }

    /**
     * All data delivered from the push server.
     * Toast Push-specific data, such as badge numbers, sounds, and body messages, are also included.
     * @return All of the data delivered from the push server.
     */
    @NonNull
    public Map<String, String> getExtras() {
        return this.extras;
    }

    /**
     * Entries whose value cannot be put into the JSON object are skipped one by one, so a single
     * bad entry does not stop the log from being written.
     */
    private void logEmptyMessage(@NonNull Context context, @NonNull Map<String, String> data) {
        JSONObject logData = new JSONObject();
        for (Map.Entry<String, String> entry : data.entrySet()) {
            try {
                Object value = ToStringUtils.nestedToString(entry.getValue());
                logData.put(entry.getKey(), value);
            } catch (JSONException ignored) {
            }
        }
        Map<String, Object> extra = new HashMap<>();
        extra.put("receivedData", ToStringUtils.toString(logData));
        PushAuditLogger.logError(context, "NOTIFICATION", "Receive empty title, empty body, and empty rich message", extra, null);
    }

    /**
     * JSONObject.put with a null value removes the key, so null fields are left out of the output.
     * If building the JSON fails, the result falls back to Object.toString().
     */
    @NonNull
    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        String string;
        try {
            string = json.put("messageId", messageId)
                    .put("pushType", pushType)
                    .put("title", title)
                    .put("body", body)
                    .put("badgeNumber", badgeNumber)
                    .put("sound", sound)
                    .put("clickAction", clickAction)
                    .put("isAnalyticsEnabled", analyticsEnabled)
                    .put("receiptData", receiptData)
                    .put("style", style)
                    .put("richMessage", richMessage)
                    .put("extras", extras)
                    .toString(2);
        } catch (JSONException e) {
            string = super.toString();
        }
        return string;
    }

    /**
     * The read order matches writeToParcel field for field. A null messageId becomes "" and a null
     * pushType becomes "FCM", which keeps both non-null.
     */
    protected CynoVioPushMessage(Parcel in) {
        String messageId = in.readString();
        this.messageId = messageId != null ? messageId : "";
        String pushType = in.readString();
        this.pushType = pushType != null ? pushType : "FCM";
        // CHAR_SEQUENCE_CREATOR restores spans, so a title or body rendered from HTML keeps its
        // styling across a parcel.
        this.title = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        this.body = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        this.badgeNumber = in.readInt();
        this.sound = in.readString();
        this.clickAction = in.readString();
        // The boolean travels as an int: 1 means true, and anything else means false.
        this.analyticsEnabled = in.readInt() == 1;
        this.receiptData = in.readString();
        this.style = in.readParcelable(StyleInfo.class.getClassLoader());
        this.richMessage = in.readParcelable(RichMessage.class.getClassLoader());
        // After unparceling, extras is a new HashMap rather than the map given to the public
        // constructor.
        this.extras = new HashMap<>();
        in.readMap(this.extras, getClass().getClassLoader());

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is the parcel format. It must change together with the Parcel constructor.
     */
    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(messageId);
        dest.writeString(pushType);
        TextUtils.writeToParcel(title, dest, flags);
        TextUtils.writeToParcel(body, dest, flags);
        dest.writeInt(badgeNumber);
        dest.writeString(sound);
        dest.writeString(clickAction);
        dest.writeInt(analyticsEnabled ? 1 : 0);
        dest.writeString(receiptData);
        dest.writeParcelable(style, flags);
        dest.writeParcelable(richMessage, flags);
        dest.writeMap(extras);
    }

    /**
     * Parcelable requires this static CREATOR field for the class to be read back from a Parcel.
     */
    public static final Creator<CynoVioPushMessage> CREATOR = new Creator<CynoVioPushMessage>() {
        @Override
        public CynoVioPushMessage createFromParcel(Parcel in) {
            return new CynoVioPushMessage(in);
        }

        @Override
        public CynoVioPushMessage[] newArray(int size) {
            return new CynoVioPushMessage[size];
        }
    };
}
