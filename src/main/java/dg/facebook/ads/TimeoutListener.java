package dg.facebook.ads;

public interface TimeoutListener {
    /**
     * A native load got no answer in time.
     */
    void onTimeout();
}
