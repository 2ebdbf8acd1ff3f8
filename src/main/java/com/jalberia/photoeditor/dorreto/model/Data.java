/*
 * Groups one CateOther with a list of ListStatusText entries and a list of ListSticker entries,
 * each reached through a getter and setter pair.
 */
package com.jalberia.photoeditor.dorreto.model;

import java.util.List;

public class Data {
    public CateOther cateOther;
    public List<ListStatusText> listStatusText;
    public List<ListSticker> listStickers;

    public CateOther getCateOther() {
        return cateOther;
    }

    public void setCateOther(CateOther cateOther) {
        this.cateOther = cateOther;
    }

    public List<ListStatusText> getListStatusText() {
        return listStatusText;
    }

    public void setListStatusText(List<ListStatusText> listStatusText) {
        this.listStatusText = listStatusText;
    }

    /**
     * Named getListCateSticker, yet it reads the listStickers field; setListCateSticker below
     * writes that same field.
     */
    public List<ListSticker> getListCateSticker() {
        return listStickers;
    }

    public void setListCateSticker(List<ListSticker> listStickers) {
        this.listStickers = listStickers;
    }
}
