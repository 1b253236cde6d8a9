package app.logging;

/**
 * A named logger that records its calls as events.
 */
public interface NamedLog {
    String getName();

    void info(String msg);

    void error(String msg);

    void onLogFailure(String message, Exception e);
}
