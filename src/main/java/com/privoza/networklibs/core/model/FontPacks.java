package com.privoza.networklibs.core.model;

/**
 * A downloadable font pack: its zip's name and MD5, how many fonts it unpacks to, and its cover
 * image names (Vietnamese and default).
 */
public class FontPacks {
    public String nameZip;
    public String md5Code;
    public int totalFonts;
    public String coverVi;
    public String coverDefault;

    public String getNameZip() {
        return nameZip;
    }

    public String getMd5Code() {
        return md5Code;
    }

    public int getTotalFonts() {
        return totalFonts;
    }

    public String getCoverVi() {
        return coverVi;
    }

    public String getCoverDefault() {
        return coverDefault;
    }
}
