/*
 * Runs a fixed-length countdown with Android's CountDownTimer and shares it through a lazily
 * created singleton. start() builds a new timer only when none exists or the last one has
 * finished, so calling it during a countdown leaves that countdown untouched. reset() cancels and
 * drops the timer and clears both flags. The timer callbacks write the running and finished fields
 * through the static setters, and isRunning/isFinished read them, with a missing timer counted as
 * finished.
 */
package ads.timer;

import android.os.CountDownTimer;

import app.util.Logger;

public class AdTimer {
    public static AdTimer instance;
    public CountDownTimer timer;
    /**
     * Countdown length in milliseconds, read only when start() builds a timer, so setTimeout
     * changes the next countdown, not one in progress; 10000 with the 1000 ms tick gives about ten
     * ticks.
     */
    public int timeout = 10000;
    public boolean finished = false;
    public boolean running = false;
    public boolean disabled = false;

    public static AdTimer getInstance() {
        if (instance == null) {
            instance = new AdTimer();
        }
        return instance;
    }

    public AdTimer() {
        reset();
    }

    public void reset() { // Reset running time
        Logger.logWarning("FbAdTimer", "resetTime");
        finished = false;
        running = false;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void start() {
        // A disabled timer stays null after reset, so isFinished() reports true at once.
        if (disabled) { // Timer disabled, only reset
            reset();
            return;
        }
        if (finished || timer == null) {
            reset();

            timer = new CountDownTimer(timeout, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    setRunning(AdTimer.this, true);
                    Logger.logWarning("FbAdTimer", "onTick");
                }

                @Override
                public void onFinish() {
                    setRunning(AdTimer.this, false);
                    setFinished(AdTimer.this, true);
                    Logger.logWarning("FbAdTimer", "TIME UP!!!");
                }
            }.start();
            // Set right away because the first onTick may not have run yet when start() returns.
            setRunning(AdTimer.this, true);
        }

    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public boolean isRunning() {
        return running && !finished;
    }

    public boolean isFinished() {
        return finished || timer == null;
    }

    public static boolean setRunning(AdTimer adTimer, boolean running) {
        adTimer.running = running;
        return running;
    }

    public static boolean setFinished(AdTimer adTimer, boolean finished) {
        adTimer.finished = finished;
        return finished;
    }

}
