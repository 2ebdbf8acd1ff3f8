/*
 * Extends ListStatusText with a totalImage count. Its accessors for name, folder, totalBg and
 * contentOnline repeat the parent's bodies and act on the same inherited fields.
 */
package com.jalberia.photoeditor.dorreto.model;

import java.io.Serializable;
import java.util.List;

/**
 * A ListStatusText plus totalImage, so the category tab strip can show it. Serializable, and its
 * ContentOnline elements are Serializable too.
 */
public class ListStatus extends ListStatusText implements Serializable {
    /**
     * Not part of the inherited toString, so printing a ListStatus shows the parent fields under
     * the ListStatusOnline label but never this count.
     */
    public int totalImage;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFolder() {
        return folder;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    public int getTotalBg() {
        return totalBg;
    }

    public void setTotalBg(int totalBg) {
        this.totalBg = totalBg;
    }

    public List<ContentOnline> getContentOnline() {
        return contentOnline;
    }

    public void setContentOnline(List<ContentOnline> contentOnline) {
        this.contentOnline = contentOnline;
    }

    public int getTotalImage() {
        return totalImage;
    }

    public void setTotalImage(int totalImage) {
        this.totalImage = totalImage;
    }
}
