/*
 * Callback that reports the one string the user selected.
 */
package app.text.listener;

public interface OnStringSelectListener {
    void onStringSelected(String str);
}
