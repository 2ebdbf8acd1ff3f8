/*
 * Describes one font by a name string, a path string and a boolean isAssets flag, each with a
 * getter and setter.
 */
package com.jalberia.photoeditor.dorreto.model;

public class FontModel {
    public String fontName;
    public String fontPath;
    /**
     * Starts false; only setAssets changes it, and isAssets() reads it back.
     */
    public boolean isAssets = false;

    public String getFontName() {
        return fontName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public String getFontPath() {
        return fontPath;
    }

    public void setFontPath(String fontPath) {
        this.fontPath = fontPath;
    }

    public boolean isAssets() {
        return isAssets;
    }

    public void setAssets(boolean assets) {
        isAssets = assets;
    }
}
