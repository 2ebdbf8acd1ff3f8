/*
 * Writes messages to the Android log under LoaderConstants.LOG_TAG. The enabled field gates all
 * output, and debugEnabled gates only logDebug. Both flags are volatile, so a change made on one
 * thread is seen by logging calls on other threads.
 */
package app.util.loader.log;

import android.util.Log;

import app.util.loader.core.LoaderConstants;

/**
 * A basic logging tool.
 * <p/>
 * All output is gated by a global switch; debug output has a switch of its own.
 */
public final class Logger {

    public static volatile boolean enabled = true;

    public static volatile boolean debugEnabled;

    /**
     * Sets only debugEnabled; the global enabled switch changes only through a direct write to the
     * field.
     */
    public static void setEnabled(boolean val) {
        debugEnabled = val;
    }

    public static void logInfo(String format, Object... args) {
        println(Log.INFO, null, format, args);
    }

    public static void logWarn(String format, Object... args) {
        println(Log.WARN, null, format, args);
    }

    public static void logDebug(String format, Object... args) {
        if (debugEnabled) {
            println(Log.DEBUG, null, format, args);
        }
    }

    public static void logError(Throwable ex) {
        // Passes a null format with no args, so println falls back to the exception message.
        println(Log.ERROR, ex, null);
    }

    public static void println(int priority, Throwable ex, String format, Object... args) {
        if (!enabled) {
            return;
        }
        String msg = format;
        // Formatting happens only when args are given; with no args, a message containing a
        // percent sign is printed as written.
        if (args.length > 0) {
            msg = String.format(format, args);
        }
        if (ex != null) {
            if (msg == null) {
                msg = ex.getMessage();
            }
            // The stack trace goes on a new line after the message.
            msg = String.format("%1$s\n%2$s", msg, Log.getStackTraceString(ex));
        }
        Log.println(priority, LoaderConstants.LOG_TAG, msg);
    }
}
