package app.fetch;

/**
 * Work that can be started step by step and cancelled.
 */
public interface Generator {

  /**
   * Starts the next step and returns a boolean result.
   */
  boolean startNext();

  void cancel();
}
