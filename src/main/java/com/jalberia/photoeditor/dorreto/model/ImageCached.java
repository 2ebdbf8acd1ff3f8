/*
 * Pairs a URL string with a saved-path string and an isSaved flag. The only constructor sets all
 * three at once.
 */
package com.jalberia.photoeditor.dorreto.model;

public class ImageCached {

    public String urlImage;
    public String pathImageSaved;
    /**
     * This false initializer is always overwritten, since the single constructor assigns isSaved
     * from its argument.
     */
    public boolean isSaved = false;

    public ImageCached(String url, String pathImageSaved, boolean isSaved) {
        this.urlImage = url;
        this.pathImageSaved = pathImageSaved;
        this.isSaved = isSaved;
    }

    public String getUrlImage() {
        return urlImage;
    }

    public void setUrlImage(String urlImage) {
        this.urlImage = urlImage;
    }

    public boolean isSaved() {
        return isSaved;
    }

    public void setSaved(boolean saved) {
        isSaved = saved;
    }

    public String getPathImageSaved() {
        return pathImageSaved;
    }

    public void setPathImageSaved(String pathImageSaved) {
        this.pathImageSaved = pathImageSaved;
    }
}
