/*
 * Callback that reports whether an ad was actually shown.
 */
package app.ads;

public interface AdResultListener {
    void onAdResult(boolean shown);
}
