package app.task;

/**
 * Work handed to ClickManager to run later on the UI thread.
 */
public interface WorkTask {
    void doWork();
}
