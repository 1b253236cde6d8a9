package com.pridalio.android.soltelor;

/**
 * A failed web sign-in as the listener's onFail receives it: the error code, its message and the
 * text shown to the user.
 */
public class SolteLorError {
    public int code;
    public String message = "";
    public String displayMessage = "";

    public SolteLorError() {
    }

    public SolteLorError(Errors errors) {
        this.code = errors.a();
        this.message = errors.b();
    }

    /** Sets the text shown to the user. */
    public final void a(String displayMessage) {
        this.displayMessage = displayMessage;
    }

    /** Sets the error code. */
    public final void b(int code) {
        this.code = code;
    }

    /** Sets the message. */
    public final void c(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "SolteLorError{code=" + code + ", message=" + message + "}";
    }
}
