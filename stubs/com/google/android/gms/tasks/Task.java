// Stand-in for Play services Tasks: a result that completes later; listeners are called on the main looper.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Task<T> {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<OnCompleteListener<T>> listeners = new ArrayList<>();
    private boolean complete;
    private boolean successful;

    /** A task that completes, with the given outcome, on the main looper after the caller returns. */
    public static <T> Task<T> completeLater(boolean successful) {
        Task<T> task = new Task<>();
        task.handler.post(() -> task.complete(successful));
        return task;
    }

    private void complete(boolean successful) {
        this.complete = true;
        this.successful = successful;
        for (OnCompleteListener<T> listener : listeners) listener.onComplete(this);
        listeners.clear();
    }

    public Task<T> addOnCompleteListener(Activity activity, OnCompleteListener<T> listener) {
        if (complete) handler.post(() -> listener.onComplete(this));
        else listeners.add(listener);
        return this;
    }

    public boolean isSuccessful() {
        return successful;
    }
}
