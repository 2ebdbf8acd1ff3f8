package dg.admob.ads.listener;

/**
 * Outcome of showing an app-open ad: either onAdShowed then onAdDismissed, or onAdFailedToShow.
 * Each does nothing unless overridden.
 */
public abstract class AdShowListener {
    public void onAdShowed() {
    }

    public void onAdDismissed() {
    }

    public void onAdFailedToShow() {
    }
}
