package dg.admob.ads.listener;

/**
 * Stages of an app-open ad load. Each does nothing unless overridden.
 */
public abstract class AdLoadListener {
    public void onAdLoading() {
    }

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad() {
    }
}
