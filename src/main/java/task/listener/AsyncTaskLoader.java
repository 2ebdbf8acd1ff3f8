/*
 * Runs a batch of ListenerTask objects one after another on an AsyncTask background thread, then
 * reports back on the main thread. After a normal finish each task gets onSuccess; after a cancel
 * each gets the cancel callbacks instead. The tasks array is stored in doInBackground so that the
 * main-thread callbacks can reach it. The finished flag tells the cancel callback whether the
 * whole batch ran.
 */
package task.listener;

import android.os.AsyncTask;

import app.util.Logger;

public class AsyncTaskLoader extends AsyncTask<ListenerTask, Integer, Void> {
    public ListenerTask[] tasks;

    public boolean finished = false;

    @Override
    public Void doInBackground(ListenerTask... params) {
        // With a null params array, finished is still set but tasks stays null, so no task
        // callback fires afterwards.
        if (params != null) {
            this.tasks = params;
            for (ListenerTask task : params)
                task.run();

        }
        finished = true;
        return null;
    }

    @Override
    public void onPostExecute(Void ret) {
        if (tasks != null) {
            for (ListenerTask task : tasks)
                if (task != null) {
                    task.onSuccess();
                }
        }

    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        finished = false;
    }

    @Override
    public void onCancelled() {
        super.onCancelled();

        if (tasks != null) {
            for (ListenerTask task : tasks) {
                if (task != null) {
                    task.onCancel();
                }
            }
        }
        Logger.logVerbose("AsyncTaskLoader", "onCancelled");
    }

    @Override
    public void onCancelled(Void aVoid) {
        // The default onCancelled(Result) calls onCancelled(), so each task gets onCancel first
        // and then onCancelled(finished) below.
        super.onCancelled(aVoid);

        if (tasks != null) {
            int len = tasks.length;
            for (int i = 0; i < len; i++) {
                if (tasks != null) {
                    if (tasks[i] != null)
                        tasks[i].onCancelled(finished);
                }
            }
        }

        Logger.logVerbose("AsyncTaskLoader", "onCancelled result = " + aVoid);
    }
}
