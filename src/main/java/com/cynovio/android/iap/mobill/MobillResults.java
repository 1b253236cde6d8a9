/*
 * Supplies the shared MobillResult values and factories for the package. Every constant and
 * factory builds its result the same way: a fresh ResultBuilder from create() is passed inward-out
 * through setCode, setMessage and, for factories, setCause, then build() copies the fields into a
 * new MobillResult. Since each chain starts from its own builder, no two results share builder
 * state. A code of 0 is what MobillResult.isSuccess treats as success; any other code here marks a
 * failure.
 */
package com.cynovio.android.iap.mobill;

import androidx.annotation.Nullable;

class MobillResults {

    /**
     * Code 0 makes isSuccess return true. MobillResult's fields are final and it has no setters,
     * so this single instance can be handed to every caller.
     */
    static final MobillResult PURCHASE_RESERVATION_SUCCESS = ResultBuilder.build(ResultBuilder.setMessage(
            ResultBuilder.setCode(ResultBuilder.create(), 0),
            "Purchase reservation was successful."));

    static final MobillResult PRODUCT_DETAILS_SUCCESS = ResultBuilder.build(ResultBuilder.setMessage(
            ResultBuilder.setCode(ResultBuilder.create(), 0),
            "Product details query was successful."));

    static final MobillResult PURCHASE_VERIFICATION_SUCCESS = ResultBuilder.build(ResultBuilder.setMessage(
            ResultBuilder.setCode(ResultBuilder.create(), 0),
            "Purchase verification was successful."));

    static final MobillResult CONSUMABLE_PURCHASES_SUCCESS = ResultBuilder.build(ResultBuilder.setMessage(
            ResultBuilder.setCode(ResultBuilder.create(), 0),
            "Consumable purchases query was successful."));

    static final MobillResult ACTIVATED_PURCHASES_SUCCESS = ResultBuilder.build(ResultBuilder.setMessage(
            ResultBuilder.setCode(ResultBuilder.create(), 0),
            "Activated purchases query was successful."));

    static final MobillResult PURCHASE_CONSUMPTION_SUCCESS = ResultBuilder.build(ResultBuilder.setMessage(
            ResultBuilder.setCode(ResultBuilder.create(), 0),
            "Purchase consumption was successful."));

    static final MobillResult PURCHASE_STATUS_CHANGE_SUCCESS = ResultBuilder.build(ResultBuilder.setMessage(
            ResultBuilder.setCode(ResultBuilder.create(), 0),
            "Purchase status change was successful."));

    static final MobillResult PURCHASE_STATUS_SUCCESS = ResultBuilder.build(ResultBuilder.setMessage(
            ResultBuilder.setCode(ResultBuilder.create(), 0),
            "Purchase status query was successful."));

    static final MobillResult RESERVATION_RESTORE_SUCCESS = ResultBuilder.build(ResultBuilder.setMessage(
            ResultBuilder.setCode(ResultBuilder.create(), 0),
            "Reservation restore was successful."));

    /**
     * Code 8 is non-zero, so isFailure returns true for this result.
     */
    static final MobillResult APP_DISABLED = ResultBuilder.build(ResultBuilder.setMessage(
            ResultBuilder.setCode(ResultBuilder.create(), 8),
            "This app is disabled."));

    /**
     * Shares code 9 with newDeveloperError, so the two can be told apart only by the message and
     * cause, not by the code.
     */
    static final MobillResult PACKAGE_NAME_INVALID = ResultBuilder.build(ResultBuilder.setMessage(
            ResultBuilder.setCode(ResultBuilder.create(), 9),
            "The package name is invalid."));

    static final MobillResult SUBSCRIPTION_STATUS_SUCCESS = ResultBuilder.build(ResultBuilder.setMessage(
            ResultBuilder.setCode(ResultBuilder.create(), 0),
            "Subscriptions status query was successful."));

    /**
     * Same code 1 as unknownError and newInternalError, but with a fixed message and a null cause.
     */
    static final MobillResult INTERNAL_ERROR = ResultBuilder.build(ResultBuilder.setMessage(
            ResultBuilder.setCode(ResultBuilder.create(), 1),
            "An internal error occurred."));

    public MobillResults() {
    }

    /**
     * Both arguments may be null; MobillResult.toString then prints "null" for them, for example
     * "code: 9, message: null, cause: null".
     */
    public static MobillResult newDeveloperError(@Nullable String message, @Nullable Throwable cause) {
        return ResultBuilder.build(ResultBuilder.setCause(ResultBuilder.setMessage(
                ResultBuilder.setCode(ResultBuilder.create(), 9),
                message),
                cause));
    }

    public static MobillResult newInternalError(@Nullable String message, @Nullable Throwable cause) {
        // Delegates to unknownError, so internal and unknown errors both carry code 1 and cannot
        // be distinguished by code.
        return unknownError(message, cause);
    }

    public static MobillResult newNetworkError(@Nullable String message, @Nullable Throwable cause) {
        // Code 2 separates network failures from the code 1 and code 9 results above.
        return ResultBuilder.build(ResultBuilder.setCause(ResultBuilder.setMessage(
                ResultBuilder.setCode(ResultBuilder.create(), 2),
                message),
                cause));
    }

    public static MobillResult unknownError(@Nullable String message, @Nullable Throwable cause) {
        return ResultBuilder.build(ResultBuilder.setCause(ResultBuilder.setMessage(
                ResultBuilder.setCode(ResultBuilder.create(), 1),
                message),
                cause));
    }

    /**
     * The private constructor means instances come only from create(). An unset code stays at 0,
     * which MobillResult reads as success, so every chain must call setCode.
     */
    public static class ResultBuilder {
        private int code;
        @Nullable
        private String message;
        @Nullable
        private Throwable cause;

        private ResultBuilder() {
        }

        public static ResultBuilder create() {
            return newInstance();
        }

        /**
         * Each call builds a new MobillResult from the builder's current fields, so calling it
         * twice yields two equal-valued objects.
         */
        public static MobillResult build(ResultBuilder resultBuilder) {
            return resultBuilder.buildResult();
        }

        /**
         * Each static setter returns the same builder it received, which is what lets the calls
         * above nest as one expression.
         */
        public static ResultBuilder setCode(ResultBuilder resultBuilder, int code) {
            return resultBuilder.code(code);
        }

        public static ResultBuilder setMessage(ResultBuilder resultBuilder, String message) {
            return resultBuilder.message(message);
        }

        public static ResultBuilder setCause(ResultBuilder resultBuilder, Throwable cause) {
            return resultBuilder.cause(cause);
        }

        private MobillResult buildResult() {
            // When setCause was never called, cause is still null, so the result matches the
            // two-argument MobillResult constructor.
            return new MobillResult(code, message, cause);
        }

        private static ResultBuilder newInstance() {
            return new ResultBuilder();
        }

        private ResultBuilder code(int code) {
            this.code = code;
            return this;
        }

        private ResultBuilder message(@Nullable String message) {
            this.message = message;
            return this;
        }

        private ResultBuilder cause(@Nullable Throwable cause) {
            this.cause = cause;
            return this;
        }

    }

}
