package app.payco.auth;

/**
 * The ID service environment the web sign-in runs against; the SDK version sent with the sign-in
 * page carries it ("-demo", "-alpha", or nothing for REAL).
 */
public enum EnvType {
    DEMO,
    ALPHA,
    REAL
}
