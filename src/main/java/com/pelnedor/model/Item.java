package com.pelnedor.model;

/**
 * One entry of the picker: an album (folder name, first image, folder path) or an image (file
 * name, path, path).
 */
public class Item {
    public String name;
    public String pathFile;
    public String pathFolder;

    public Item(String name, String pathFile, String pathFolder) {
        this.name = name;
        this.pathFile = pathFile;
        this.pathFolder = pathFolder;
    }

    public String getName() {
        return name;
    }

    public String getPathFile() {
        return pathFile;
    }

    public String getPathFolder() {
        return pathFolder;
    }
}
