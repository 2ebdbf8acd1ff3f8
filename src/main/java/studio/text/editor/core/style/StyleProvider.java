/*
 * Builds a fixed list of eight StyleItem presets at construction and hands out that same list
 * through getStyles. createText wraps a string in a fresh SpannableString for a preset to be
 * applied to.
 */
package studio.text.editor.core.style;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableString;

import app.text.style.StyleItem;

import java.util.ArrayList;

/**
 * The preset styles offered in the style tab.
 */
public class StyleProvider {
    public ArrayList<StyleItem> styles = new ArrayList<>();

    public StyleProvider(Activity activity) {
        // Alpha 178 of 255 is about 70% opaque black, shared by every preset.
        int shadow = Color.argb(178, 0, 0, 0);
        // The order added here is the order getStyles returns.
        styles.add(new StyleItem(Color.WHITE, 3, Color.BLACK, shadow, 0));
        styles.add(new StyleItem(Color.YELLOW, 3, Color.RED, shadow, 2));
        styles.add(new StyleItem(Color.BLACK, 2, Color.WHITE, shadow, 0));
        styles.add(new StyleItem(Color.WHITE, 0, Color.BLACK, shadow, 3));
        styles.add(new StyleItem(Color.RED, 2, Color.WHITE, shadow, 2));
        styles.add(new StyleItem(Color.CYAN, 3, Color.BLUE, shadow, 0));
        styles.add(new StyleItem(Color.GREEN, 2, Color.BLACK, shadow, 3));
        styles.add(new StyleItem(Color.MAGENTA, 3, Color.WHITE, shadow, 2));
    }

    public ArrayList<StyleItem> getStyles() {
        // Returns the live list, not a copy, so a caller's changes show in later calls.
        return styles;
    }

    /**
     * The text the preset is applied to, without any earlier spans.
     */
    public static CharSequence createText(String text) {
        return new SpannableString(text);
    }
}
