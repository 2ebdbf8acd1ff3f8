/*
 * The data object of the font-pack list reply: the offered packs.
 */
package com.privoza.networklibs.core.model;

import java.util.List;

public class Data {
    public List<FontPacks> fontPacks;

    public List<FontPacks> getFontPacks() {
        return fontPacks;
    }
}
