/*
 * Receives taps on a font pack row, with the pack and the position captured when the row was
 * bound.
 */
package ui.fontpack.listener;

import com.privoza.networklibs.core.model.FontPacks;

public interface FontPackListener {
    void onPackClick(FontPacks fontPacks, int position);
}
