/*
 * A serializable holder for one text string with a getter.
 */
package model.text;

import java.io.Serializable;

public class TextModel implements Serializable {
    public String text;

    public String getText() {
        return text;
    }
}
