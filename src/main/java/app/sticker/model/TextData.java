/*
 * Holds every setting of one text sticker: text and typeface, size and colour, stroke, shadow,
 * style flags, alignment, selection and lock state, and a background box with its colours, border,
 * corner radius, alpha, padding and size. The constructor fills in defaults and reads the box
 * values from the given Activity's colour and integer resources. All fields are public, so callers
 * may write them directly or through setters; only setStyleNormal does more than assign. reset
 * puts text colour, stroke and shadow back to their constructor values and leaves everything else
 * alone.
 */
package app.sticker.model;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.Typeface;

import com.jalberia.photoeditor.dorreto.R;

import app.shape.BackgroundShape;
import app.text.style.StyleItem;
import app.util.AndroidUtils;

public class TextData {
    /**
     * Only read by toString, where it is printed under the label TAG.
     */
    public String tag = "TextData";
    /**
     * Kept after construction; the constructor reads resources through it, and toString prints it.
     */
    public Activity activity;
    /**
     * Starts as an empty string, so getText returns non-null unless setText is later given null.
     */
    public CharSequence text = "";
    /**
     * Null by default; nothing in this class substitutes a fallback typeface.
     */
    public Typeface typeface;
    public int size;
    public int textColor;
    public boolean randomStyle;
    /**
     * Null unless set; getShader hands it back as is.
     */
    public Shader shader;
    public StyleItem textStyles;

    /**
     * Width starts at 0, so the YELLOW stroke colour set in the constructor is present while the
     * width is still zero.
     */
    public int strokeWidth;
    public int strokeColor;

    /**
     * A single int holds the shadow offset; no separate x and y offsets are kept.
     */
    public int shadowDxDy;
    public int shadowColor;
    public int shadowRadius;

    /**
     * Only setStyleNormal(true) links these flags; turning bold or another flag on leaves
     * styleNormal as it was, so both can read true at once.
     */
    public boolean styleNormal;
    public boolean styleBold;
    public boolean styleItalic;
    public boolean styleUnderline;
    public boolean styleStriker;

    //TextStatusView
    public int colorBackground;
    /**
     * These box fields get resource defaults in the constructor; sizeBorder has neither getter nor
     * setter, and colorBorder and paddingBorder have only getters, so changing them means writing
     * the public fields.
     */
    public int colorBorder;
    public int sizeBorder;
    public int backgroundRadiusCorner;
    public int backgroundAlpha;
    public int paddingBorder;
    public int backgroundWidth = 0;
    public int backgroundHeight = 0;
    public boolean openTabBorder = false;

    /**
     * Reads textEffect, which is declared below these accessors and starts null.
     */
    public BackgroundShape getTextEffect() {
        return textEffect;
    }

    public void setTextEffect(BackgroundShape textEffect) {
        this.textEffect = textEffect;
    }

    public BackgroundShape textEffect;

    /**
     * Not assigned by the constructor, so it starts false by Java's default, while locked is set
     * false explicitly.
     */
    public boolean selected;
    public boolean locked;
    public Alignment alignment;
    /**
     * Starts at 1; setLineCount stores any int without checking it.
     */
    public int lineCount = 1;

    public boolean isStyleItalic() {
        return styleItalic;
    }

    public boolean isStyleStriker() {
        return styleStriker;
    }

    public boolean isStyleUnderline() {
        return styleUnderline;
    }

    public void setText(CharSequence text) {
        this.text = text;
    }

    public void setBackgroundHeight(int backgroundHeight) {
        this.backgroundHeight = backgroundHeight;
    }

    public void setBackgroundRadiusCorner(int backgroundRadiusCorner) {
        this.backgroundRadiusCorner = backgroundRadiusCorner;
    }

    public void setRandomStyle(boolean randomStyle) {
        this.randomStyle = randomStyle;
    }

    public void setStyleBold(boolean styleBold) {
        this.styleBold = styleBold;
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
    }

    public void setShadowDxDy(int shadowDxDy) {
        this.shadowDxDy = shadowDxDy;
    }

    public void setShadowRadius(int shadowRadius) {
        this.shadowRadius = shadowRadius;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public Shader getShader() {
        return shader;
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getShadowRadius() {
        return shadowRadius;
    }

    public int getSize() {
        return size;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public CharSequence getText() {
        return text;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getLineCount() {
        return lineCount;
    }

    /**
     * activity must be non-null, because the resource reads below call methods on it; getInteger
     * throws Resources.NotFoundException if an id is missing.
     */
    public TextData(Activity activity) {
        this.activity = activity;
        locked = false;
        alignment = Alignment.CENTER;
        lineCount = 1;
        text = "";
        typeface = null;
        // White text matches the colour reset returns to, but size 35 is only set here; reset does
        // not touch size.
        size = 35;
        textColor = Color.WHITE;
        randomStyle = false;
        shader = null;
        textStyles = null;

        strokeWidth = 0;
        strokeColor = Color.YELLOW;

        shadowDxDy = 0;
        shadowColor = Color.BLACK;
        shadowRadius = 0;

        styleNormal = true;
        styleBold = false;
        styleItalic = false;
        styleUnderline = false;
        styleStriker = false;

        colorBackground = AndroidUtils.getColorCompat(activity, R.color.color_background_default_textStatus);
        colorBorder = AndroidUtils.getColorCompat(activity, R.color.color_border_default_textStatus);

        sizeBorder = activity.getResources().getInteger(R.integer.size_border_default_textStatus);
        backgroundRadiusCorner = activity.getResources().getInteger(R.integer.radius_default_textStatus);
        backgroundAlpha = activity.getResources().getInteger(R.integer.alpha_default_textStatus);

        paddingBorder = activity.getResources().getInteger(R.integer.padding_default_textStatus);

        backgroundWidth = 0;
        backgroundHeight = 0;
        openTabBorder = false;
        textEffect = null;
    }

    /**
     * Prints every field except selected, locked, alignment, lineCount and textEffect; several
     * labels differ from the field names, e.g. randomStyle appears as isRandomStyle and textStyles
     * as styles, and text is flattened to its string form.
     */
    public String toString() {
        return "TextData{" +
                "activity=" + activity +
                ", TAG='" + tag + '\'' +
                ", text='" + text + '\'' +
                ", typeface=" + typeface +
                ", size=" + size +
                ", textColor=" + textColor +
                ", isRandomStyle=" + randomStyle +
                ", shader=" + shader +
                ", styles=" + textStyles +
                ", strokeWidth=" + strokeWidth +
                ", strokeColor=" + strokeColor +
                ", shadowDxDy=" + shadowDxDy +
                ", shadowColor=" + shadowColor +
                ", shadowRadius=" + shadowRadius +
                ", styleTypeFaceNormal=" + styleNormal +
                ", styleTypeFaceBold=" + styleBold +
                ", styleTypeFaceItalic=" + styleItalic +
                ", styleTypeFaceUnderline=" + styleUnderline +
                ", styleTypeFaceStriker=" + styleStriker +

                ", colorBackground=" + colorBackground +
                ", colorBorder=" + colorBorder +
                ", sizeBorder=" + sizeBorder +
                ", backgroundRadiusCorner=" + backgroundRadiusCorner +
                ", backgroundAlpha=" + backgroundAlpha +
                ", paddingBorder=" + paddingBorder +
                ", backgroundWidth=" + backgroundWidth +
                ", backgroundHeight=" + backgroundHeight +
                ", isOpenTabBorder=" + openTabBorder +
                '}';
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isOpenTabBorder() {
        return openTabBorder;
    }

    public boolean isRandomStyle() {
        return randomStyle;
    }

    public boolean isStyleBold() {
        return styleBold;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }


    public Alignment getAlignment() {
        return alignment;
    }

    public int getBackgroundAlpha() {
        return backgroundAlpha;
    }

    public void setBackgroundWidth(int backgroundWidth) {
        this.backgroundWidth = backgroundWidth;
    }

    public void setColorBackground(int colorBackground) {
        this.colorBackground = colorBackground;
    }

    public void setStyleItalic(boolean styleItalic) {
        this.styleItalic = styleItalic;
    }

    /**
     * Turning normal on clears bold, italic, underline and striker through their setters; e.g.
     * with bold and italic on, setStyleNormal(true) leaves only styleNormal true. Passing false
     * only clears styleNormal and keeps the other flags as they were.
     */
    public void setStyleNormal(boolean styleNormal) {
        this.styleNormal = styleNormal;
        if (styleNormal) {
            setStyleBold(false);
            setStyleItalic(false);
            setStyleUnderline(false);
            setStyleStriker(false);
        }
    }

    public void setStyleStriker(boolean styleStriker) {
        this.styleStriker = styleStriker;
    }

    public void setStyleUnderline(boolean styleUnderline) {
        this.styleUnderline = styleUnderline;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public int getShadowDxDy() {
        return shadowDxDy;
    }

    public void setLineCount(int lineCount) {
        this.lineCount = lineCount;
    }

    public void setShader(Shader shader) {
        this.shader = shader;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setOpenTabBorder(boolean openTabBorder) {
        this.openTabBorder = openTabBorder;
    }

    public int getBackgroundHeight() {
        return backgroundHeight;
    }

    public int getBackgroundRadiusCorner() {
        return backgroundRadiusCorner;
    }

    public int getBackgroundWidth() {
        return backgroundWidth;
    }

    public int getColorBorder() {
        return colorBorder;
    }

    public int getPaddingBorder() {
        return paddingBorder;
    }

    public void setTextStyles(StyleItem textStyles) {
        this.textStyles = textStyles;
    }

    public void setBackgroundAlpha(int backgroundAlpha) {
        this.backgroundAlpha = backgroundAlpha;
    }

    public void setAlignment(Alignment alignment) {
        this.alignment = alignment;
    }

    public int getColorBackground() {
        return colorBackground;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Sets textColor, stroke width and colour and the three shadow fields back to the
     * constructor's values (WHITE, 0, YELLOW, 0, BLACK, 0); text, size, typeface, style flags,
     * alignment and the background box stay unchanged.
     */
    public void reset() {
        textColor = Color.WHITE;
        strokeWidth = 0;
        strokeColor = Color.YELLOW;
        shadowDxDy = 0;
        shadowColor = Color.BLACK;
        shadowRadius = 0;
    }


}
