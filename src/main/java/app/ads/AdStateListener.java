/*
 * Callback told each time the ad-showing state is set.
 */
package app.ads;

public interface AdStateListener {
    void onAdStateChanged(boolean isShowing);
}
