/*
 * Receives the result of a Facebook native banner load.
 */
package dg.facebook.ads;

public interface FacebookNativeListener {
    void onLoadFailed(String message);

    void onLoaded();
}
