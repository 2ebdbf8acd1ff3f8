/*
 * Serializable record of a name, a folder, a totalBg count and a list of ContentOnline items, with
 * getters, setters and a toString for readable output.
 */
package com.jalberia.photoeditor.dorreto.model;

import java.io.Serializable;
import java.util.List;

public class ListStatusText implements Serializable {
    public String name;
    public String folder;
    public int totalBg = 0;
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

    @Override
    public String toString() {
        // Labels the output ListStatusOnline rather than the class name. contentOnline is printed
        // through the list's own toString, and since ContentOnline overrides no toString, its
        // items appear in Object's default form.
        return "ListStatusOnline{" +
                "name='" + name + '\'' +
                ", folder='" + folder + '\'' +
                ", totalBg=" + totalBg +
                ", contentOnline=" + contentOnline +
                '}';
    }
}
