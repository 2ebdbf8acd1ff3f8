package session.exit;

import app.ads2.AdManager;

/**
 * Ends the ad session when the user leaves the app from the exit dialog.
 */
public class ExitManager {
    public static ExitManager instance;

    public static ExitManager getInstance() {
        if (instance == null) {
            instance = new ExitManager();
        }
        return instance;
    }

    /**
     * Drops the loaded native ads and the ad manager, so the next start builds them afresh.
     */
    public void release() {
        AdManager.release();
    }
}
