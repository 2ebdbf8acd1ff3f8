/*
 * A serializable record of one advertised app: the link it opens, its package name and its image
 * address.
 */
package com.privoza.networklibs.core.model;

import java.io.Serializable;

/**
 * Another app advertised in the exit dialog.
 */
public class AdsInfo implements Serializable {
    public String urlTarget;
    public String packageName;
    public String urlImage;

    public String getUrlTarget() {
        return urlTarget;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getUrlImage() {
        return urlImage;
    }
}
