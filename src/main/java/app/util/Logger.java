/*
 * Holds one static switch that every logging method checks before concatenating its message with
 * an empty string into a local that is then discarded.
 */
package app.util;

// Messages are built only while enabled and are never printed.
public class Logger {
    /**
     * Public and mutable, so callers can flip it directly as well as through setEnabled.
     */
    public static boolean enabled = true;

    public static void setEnabled(boolean _enabled) {
        enabled = _enabled;
    }

    /**
     * The type tag is ignored in every method.
     */
    public static void logVerbose(String type, String msg) {
        if (enabled) {
            String text = msg + "";
        }
    }

    public static void logInfo(String type, String msg) {
        if (enabled) {
            String text = msg + "";
        }
    }

    public static void logDebug(String type, String msg) {
        if (enabled) {
            String text = msg + "";
        }
    }

    public static void logWarning(String type, String msg) {
        if (enabled) {
            String text = msg + "";
        }
    }

    public static void logMessage(String _msg) {
        if (enabled) {
            String text = _msg + "";
        }
    }
}
