package app.format;

/**
 * Joins two strings into a builder the caller goes on appending to.
 */
public final class ClusterIdFormat {
    private ClusterIdFormat() {
    }

    public static StringBuilder concat(String first, String second) {
        return new StringBuilder(first).append(second);
    }
}
