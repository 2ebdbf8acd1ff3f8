/*
 * Callback pair with no arguments: one for confirming, one for cancelling.
 */
package app.text.listener;

public interface OnSimpleActionListener {
    void onConfirm();
    void onCancel();
}
