/*
 * Holds a name, a folder and two int counts, total_bg and total_image, as a Serializable value.
 * The fields are public and can also be reached through the getter and setter pairs.
 */
package com.jalberia.photoeditor.dorreto.model;

import java.io.Serializable;

public class CateOther implements Serializable {
    public String name;
    public String folder;
    public int total_bg;
    public int total_image;

    /**
     * Sets only the two counts, so name and folder stay null until their setters run.
     */
    public CateOther(int total_bg, int total_image) {
        this.total_bg = total_bg;
        this.total_image = total_image;
    }

    public CateOther() {
    }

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
        return total_bg;
    }

    public void setTotalBg(int total_bg) {
        this.total_bg = total_bg;
    }

    public int getTotalImage() {
        return total_image;
    }

    public void setTotalImage(int total_image) {
        this.total_image = total_image;
    }
}
