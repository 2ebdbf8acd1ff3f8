package task.listener;

/**
 * Result of an ad request. OnCloseAds also reports an ad that was skipped or not available, so a
 * flow waiting on an interstitial always goes on.
 */
public abstract class AdsListener {
    public abstract void OnLoaded(AdNetwork network);

    public abstract void OnLoadFail();

    public abstract void OnCloseAds();

    /**
     * A full-screen ad is on screen; does nothing unless overridden.
     */
    public void OnDisplayed() {
    }
}
