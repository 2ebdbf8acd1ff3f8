package com.jalberia.photoeditor.dorreto.model;

import java.io.Serializable;
import java.util.List;

/**
 * Same fields as ListStatusText plus totalImage. Serializable, and its ContentOnline elements are
 * Serializable too.
 */
public class ListStatus implements Serializable {
    public String name;
    public String folder;
    public int totalBg;
    public int totalImage;
    /**
     * Null until set; there is no empty-list default.
     */
    public List<ContentOnline> contentOnline;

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
