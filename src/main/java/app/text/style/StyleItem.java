/*
 * Plain value holder for a text style preset. The constructor stores five ints and the getters
 * return them unchanged, with no validation or derived values.
 */
package app.text.style;

/**
 * One preset text style: text colour, stroke width and colour, shadow colour and offset.
 */
public class StyleItem {
    public int textColor;
    public int strokeWidth;
    public int strokeColor;
    public int shadowColor;
    public int shadowDxDy;

    /**
     * All arguments are positional ints, so swapping two of them still compiles. Keep the order
     * textColor, strokeWidth, strokeColor, shadowColor, shadowDxDy.
     */
    public StyleItem(int textColor, int strokeWidth, int strokeColor, int shadowColor, int shadowDxDy) {
        this.textColor = textColor;
        this.strokeWidth = strokeWidth;
        this.strokeColor = strokeColor;
        this.shadowColor = shadowColor;
        this.shadowDxDy = shadowDxDy;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public int getShadowDxDy() {
        return shadowDxDy;
    }
}
