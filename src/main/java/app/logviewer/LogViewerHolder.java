package app.logviewer;

/**
 * What MultiTaskRunnable cases 3 and 4 append a log line through: host is the log viewer's
 * FloatingLogcatService (case 3) or LogcatActivity (case 4).
 */
public final class LogViewerHolder {
    public Object host;
}
