/*
 * Holds one flag, whether message text uses HTML styling, read from a style JSON object and
 * carried as a Parcelable in a single int.
 */
package com.cynovio.android.push.message;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONObject;

public class StyleInfo implements Parcelable {
    private static final String KEY_USE_HTML_STYLE = "useHtmlStyle";

    private boolean useHtml;

    /**
     * Private, so instances come only from from(JSONObject) or the parcel constructor.
     */
    private StyleInfo(boolean useHtml) { this.useHtml = useHtml; }

    public boolean isUseHtml() { return useHtml; }

    public void setUseHtml(boolean useHtml) { this.useHtml = useHtml; }

    @Nullable
    public static StyleInfo from(@Nullable JSONObject styleJson) {
        // A null object gives a null StyleInfo. An object without useHtmlStyle gives useHtml
        // false, because optBoolean defaults to false.
        return styleJson == null ? null : new StyleInfo(styleJson.optBoolean(KEY_USE_HTML_STYLE));
    }

    @Override
    @NonNull
    public String toString() {
        return "StyleInfo{useHtml='" + useHtml + "'}";
    }

    public static final Creator<StyleInfo> CREATOR = new Creator<StyleInfo>() {
        @Override
        public StyleInfo createFromParcel(Parcel in) { return new StyleInfo(in); }

        @Override
        public StyleInfo[] newArray(int size) { return new StyleInfo[size]; }
    };

    /**
     * Mirrors writeToParcel, which writes 1 for true and 0 for false. Any other int reads as
     * false.
     */
    private StyleInfo(Parcel in) {
        useHtml = (in.readInt() == 1);
    }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(useHtml ? 1 : 0);
    }
}
