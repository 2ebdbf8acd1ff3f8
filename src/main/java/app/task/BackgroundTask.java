package app.task;

/**
 * Two-phase task run by ClickManager: onDoBackGround off the UI thread, then onCompleted on it.
 */
public interface BackgroundTask {
    void onDoBackGround(boolean isOk);

    void onCompleted();
}
