package net.config;

import android.os.Handler;
import android.os.Looper;

/**
 * Bounds the wait for a Remote Config fetch: the runnable runs once on the main thread after
 * TIMEOUT_MS, and checks there whether the fetch answered.
 */
public class FetchTimeout {
    public static final long TIMEOUT_MS = 3000;
    public static FetchTimeout instance;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public static FetchTimeout getInstance() {
        if (instance == null) {
            instance = new FetchTimeout();
        }
        return instance;
    }

    public void schedule(Runnable onTimeout) {
        handler.postDelayed(onTimeout, TIMEOUT_MS);
    }

    /** Drops the timeouts still pending (a closed dialog's check must not run). */
    public void cancel() {
        handler.removeCallbacksAndMessages(null);
    }
}
