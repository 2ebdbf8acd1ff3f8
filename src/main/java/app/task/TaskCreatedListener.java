package app.task;

import task.listener.AsyncTaskLoader;

/**
 * Receives the loader that runs a BackgroundTask, so the caller can cancel it.
 */
public interface TaskCreatedListener {
    void onTaskCreated(AsyncTaskLoader asyncTask);
}
