/*
 * Declares the events a rewarded-ad caller receives; only onAdClosed is optional and does nothing
 * by default.
 */
package app.ads2;

public abstract class AdCallback {
    public abstract void onFailed();

    public abstract void onRewarded();

    public void onAdClosed() {

    }

    public abstract void onAdShowed();

    public abstract void onAdLoaded();
}
