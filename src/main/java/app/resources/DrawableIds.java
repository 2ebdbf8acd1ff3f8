/*
 * Re-exports drawable resource ids as constants, so picker code in other packages can use them
 * without importing the generated R class.
 */
package app.resources;

import com.jalberia.photoeditor.dorreto.R;

/**
 * Drawable resource ids of the photo picker.
 */
public final class DrawableIds {
    public static final int icon_no_image_store_image = R.drawable.icon_no_image_store_image;
    public static final int bg_item_category = R.drawable.bg_item_category;
    public static final int bg_item_category_selected = R.drawable.bg_item_category_selected;
}
