/*
 * A ContentOnline that adds a folder and a totalBg count; it inherits textStatus and, through its
 * parent, Serializable.
 */
package com.jalberia.photoeditor.dorreto.model;

public class SearchContent extends ContentOnline {
    public String folder;
    public int totalBg;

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
}
