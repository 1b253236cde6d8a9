package app.annotations;

/**
 * Null and blank checks for the strings of the web sign-in SDK (parameters, tokens, answers).
 */
public final class StringValidator {
    private StringValidator() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    /** True for null, "" and strings of whitespace only. */
    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean isNotBlank(String s) {
        return !isBlank(s);
    }

    /** A usable value: not blank. */
    public static boolean isValid(String s) {
        return isNotBlank(s);
    }
}
