/*
 * Text alignment choices for a sticker; TextData starts at CENTER.
 */
package app.sticker.model;

public enum Alignment {
    LEFT,
    RIGHT,
    CENTER,
    NONE,
}
