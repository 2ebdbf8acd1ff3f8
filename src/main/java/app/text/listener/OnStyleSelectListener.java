/*
 * Callback that hands back a chosen StyleItem, the type TextData stores through setTextStyles.
 */
package app.text.listener;

import app.text.style.StyleItem;

public interface OnStyleSelectListener {
    void onStyleSelected(StyleItem item);
}
