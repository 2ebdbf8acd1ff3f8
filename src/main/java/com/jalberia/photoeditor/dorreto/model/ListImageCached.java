/*
 * Wraps a list of ImageCached entries in one object. The constructor and the setter store the list
 * reference they receive without copying it.
 */
package com.jalberia.photoeditor.dorreto.model;

import java.util.List;

public class ListImageCached {
    public List<ImageCached> listImageCached;

    public ListImageCached(List<ImageCached> listImageCached) {
        this.listImageCached = listImageCached;
    }

    public List<ImageCached> getListImageCached() {
        return listImageCached;
    }

    public void setListImageCached(List<ImageCached> listImageCached) {
        this.listImageCached = listImageCached;
    }
}
