package com.jalberia.photoeditor.dorreto.model;

/**
 * One page of the menu's promo slider: the drawable it shows.
 */
public class SlideItem {
    public int image;

    public SlideItem(int image) {
        this.image = image;
    }

    public int getImage() {
        return image;
    }
}
