/*
 * Reports whether a native ad load failed, with a message, or succeeded.
 */
package dg.admob.ads;

public interface AdmobNativeListener {
    void onLoadFailed(String message);

    void onLoaded();
}
