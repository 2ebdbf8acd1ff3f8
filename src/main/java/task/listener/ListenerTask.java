package task.listener;

/**
 * One step of an AsyncTaskLoader chain.
 */
public interface ListenerTask {
    /** Runs on the background thread. */
    void run();

    /** Runs on the UI thread after every task of the chain has run. */
    void onSuccess();

    void onCancel();

    /** finished tells whether every task of the chain had run before the cancel. */
    void onCancelled(boolean finished);
}
