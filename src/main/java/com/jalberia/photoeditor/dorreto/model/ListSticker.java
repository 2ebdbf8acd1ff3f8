/*
 * Serializable description of one sticker entry: a name, a folder, an icon string and a totalImage
 * count. Each field is public and is also exposed by a getter and setter.
 */
package com.jalberia.photoeditor.dorreto.model;

import java.io.Serializable;

public class ListSticker implements Serializable {
    public String name;
    public String folder;
    public String icon;
    /**
     * Reads as 0 until set, as for any int field.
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

    public int getTotalImage() {
        return totalImage;
    }

    public void setTotalImage(int totalImage) {
        this.totalImage = totalImage;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
