/*
 * Serializable holder for one text value, textStatus, with a getter and setter; SearchContent
 * extends it.
 */
package com.jalberia.photoeditor.dorreto.model;

import java.io.Serializable;

public class ContentOnline implements Serializable {
    public String textStatus;

    public String getTextStatus() {
        return textStatus;
    }

    public void setTextStatus(String textStatus) {
        this.textStatus = textStatus;
    }
}
