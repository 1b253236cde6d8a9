package app.fetch;

/**
 * The state of an image load job while it is queued or running.
 */
public final class TaskState {
    public boolean cancelled;
}
