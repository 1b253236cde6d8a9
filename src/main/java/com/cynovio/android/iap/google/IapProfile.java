package com.cynovio.android.iap.google;

import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cynovio.android.util.Validate;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * In-App Purchase profile that is associated with a payment.
 */
public class IapProfile {
    /**
     * The type of the consumable product.
     */
    private static final int TYPE_CONSUMABLE = 0;
    /**
     * The type of the non consumable product.
     */
    private static final int TYPE_NON_CONSUMABLE = 1;
    /**
     * The type of the auto-renewable subscription product.
     */
    private static final int TYPE_AUTO_RENEWABLE = 2;
    /**
     * The type of the non-renewable subscription product.
     */
    private static final int TYPE_NON_RENEWABLE = 3;
    /**
     * The type of the consumable auto-renewable subscription product.
     */
    private static final int TYPE_CONSUMABLE_AUTO_RENEWABLE = 4;

    /**
     * Key to {@link #type} field.
     */
    private static final String TYPE_KEY = "type";
    /**
     * Key to {@link #seq} field.
     */
    private static final String SEQ_KEY = "seq";

    /**
     * The encoded profile.
     */
    @NonNull
    private final String encoded;
    /**
     * The type of the payment.
     */
    @NonNull
    private final String type;
    /**
     * The payment sequence.
     */
    @NonNull
    private final String seq;

    /**
     * Creates a builder instance for {@link IapProfile}.
     *
     * @return {@link Builder}.
     * @see Builder
     */
    @NonNull
    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Restores an {@code IapProfile} object from the encoded profile of the {@code IapProfile} object.<br>
     * The encoded profile can be obtained by {@link IapProfile#getEncoded()}.
     *
     * @param encoded The encoded profile of the {@code IapProfile} object.
     * @return {@code IapProfile} instance.
     * @throws JSONException JSON conversion error.
     */
    @NonNull
    public static IapProfile fromEncoded(@NonNull String encoded) throws JSONException {
        return new IapProfile(encoded);
    }

    /**
     * Decodes without line wrapping, the same flag used when encoding. Invalid base64 makes
     * Base64.decode throw IllegalArgumentException, and text that is not JSON throws
     * JSONException.
     */
    private IapProfile(@NonNull String encoded) throws JSONException {
        this(new JSONObject(new String(Base64.decode(encoded, Base64.NO_WRAP))));
    }

    private IapProfile(@NonNull JSONObject json) throws JSONException {
        // The JSON stores the type as an integer index, not a name. A missing key throws
        // JSONException, and an unknown index throws IllegalArgumentException from indexToType.
        this(indexToType(json.getInt(TYPE_KEY)), json.getString(SEQ_KEY));
    }

    /**
     * Every constructor ends here. The encoded form is always rebuilt from type and seq, so
     * fromEncoded keeps only these two fields and does not keep the input string as given.
     */
    private IapProfile(@NonNull String type, @NonNull String seq) throws JSONException {
        this.type = type;
        this.seq = seq;

        // This must run after type and seq are assigned, because toJsonObject reads both. An
        // unknown type name fails here with IllegalArgumentException.
        String json = toJsonObject().toString();
        this.encoded = new String(Base64.encode(json.getBytes(), Base64.NO_WRAP));
    }

    /**
     * Returns the base64-encoded payment profile.
     *
     * @return A base64-encoded string.
     */
    @NonNull
    public String getEncoded() {
        return encoded;
    }

    /**
     * Returns the payment sequence.
     *
     * @return A string value.
     */
    @NonNull
    public String getSeq() {
        return seq;
    }

    /**
     * Returns the product type.
     *
     * @return A string value.
     */
    @NonNull
    public String getType() {
        return type;
    }

    /**
     * This method and indexToType must stay exact inverses. A new product type needs a case in
     * both, or encoding and decoding will disagree.
     */
    private static int typeToIndex(@NonNull String typeName) {
        switch (typeName) {
            case "AUTO_RENEWABLE":
                return TYPE_AUTO_RENEWABLE;

            case "NON_RENEWABLE":
                return TYPE_NON_RENEWABLE;

            case "NON_CONSUMABLE":
                return TYPE_NON_CONSUMABLE;

            case "CONSUMABLE_AUTO_RENEWABLE":
                return TYPE_CONSUMABLE_AUTO_RENEWABLE;

            case "CONSUMABLE":
                return TYPE_CONSUMABLE;

            default:
                throw new IllegalArgumentException("Unknown product type.");
        }
    }

    @NonNull
    private static String indexToType(int typeIndex) {
        switch (typeIndex) {
            case TYPE_AUTO_RENEWABLE:
                return "AUTO_RENEWABLE";

            case TYPE_NON_RENEWABLE:
                return "NON_RENEWABLE";

            case TYPE_NON_CONSUMABLE:
                return "NON_CONSUMABLE";

            case TYPE_CONSUMABLE_AUTO_RENEWABLE:
                return "CONSUMABLE_AUTO_RENEWABLE";

            case TYPE_CONSUMABLE:
                return "CONSUMABLE";

            default:
                throw new IllegalArgumentException("Unknown product type index.");
        }
    }

    /**
     * Returns the JSON object corresponding to the JSON representation of this {@link IapProfile}.
     *
     * @return A {@link JSONObject} instance.
     */
    @NonNull
    private JSONObject toJsonObject() throws JSONException {
        // For example, type "AUTO_RENEWABLE" with seq "A1" gives {"type":2,"seq":"A1"}, which is
        // then base64-encoded. putOpt skips null values, but seq is never null here.
        return new JSONObject().putOpt(TYPE_KEY, typeToIndex(type)).putOpt(SEQ_KEY, seq);
    }

    /**
     * Returns a JSON string representation of the object.
     *
     * @return A JSON-formatted string representation of the object, or {@code null} if an error occurs.
     */
    @Nullable
    public String toJsonString() {
        try {
            // The indent of 2 is for display only. The encoded form uses the compact toString().
            return toJsonObject().toString(2);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    @NonNull
    @Override
    public String toString() {
        return "IapProfile: " + toJsonString();
    }

    /**
     * This is an exact string comparison with the re-encoded form. A null argument returns false.
     */
    public boolean equalsEncoded(@Nullable String encoded) {
        return this.encoded.equals(encoded);
    }

    /**
     * Builder for {@link IapProfile}.
     */
    public static class Builder {
        /**
         * The type of the product.
         */
        @Nullable
        private String type;
        /**
         * The payment sequence.
         */
        @Nullable
        private String seq;

        /**
         * Sets the type of the product.
         *
         * @param type The type of the product.
         * @return {@link Builder}.
         */
        public Builder setType(@Nullable String type) {
            this.type = type;
            return this;
        }

        /**
         * Sets the payment sequence.
         *
         * @param seq The payment sequence.
         * @return {@link Builder}.
         */
        public Builder setSeq(@Nullable String seq) {
            this.seq = seq;
            return this;
        }

        /**
         * Creates an instance of {@link IapProfile}.
         *
         * @return An instance of {@link IapProfile}.
         * @throws JSONException JSON conversion error.
         */
        @NonNull
        public IapProfile build() throws JSONException {
            // These checks reject only null or empty values. A non-empty but unknown type passes
            // them and fails later in typeToIndex.
            Validate.notNullOrEmpty(type, "Product type cannot be null or empty.");
            Validate.notNullOrEmpty(seq, "Payment sequence cannot be null or empty.");

            return new IapProfile(type, seq);
        }
    }
}
