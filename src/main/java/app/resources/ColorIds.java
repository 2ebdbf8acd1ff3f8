package app.resources;

import com.jalberia.photoeditor.dorreto.R;

/**
 * Colour resource ids of the photo picker.
 */
public final class ColorIds {
    public static final int color_text_apply = R.color.color_text_apply;
    public static final int color_txt_tab = R.color.color_txt_tab;
}
