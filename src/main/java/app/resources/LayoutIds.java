/*
 * Re-exports layout resource ids for the picker screens, the album rows, the category and detail
 * items and the advanced ad layout. Code in other packages can then inflate them without importing
 * the generated R class.
 */
package app.resources;

import com.jalberia.photoeditor.dorreto.R;

/**
 * Layout resource ids of the photo picker.
 */
public final class LayoutIds {
    public static final int fragment_pick_my_image = R.layout.fragment_pick_my_image;
    public static final int fragment_pick_store_image = R.layout.fragment_pick_store_image;
    public static final int piclist_row_album_extends = R.layout.piclist_row_album_extends;
    public static final int piclist_row_list_album = R.layout.piclist_row_list_album;
    public static final int layout_ad_advanced = R.layout.layout_ad_advanced;
    public static final int item_category_store_image = R.layout.item_category_store_image;
    public static final int item_detail_store_image = R.layout.item_detail_store_image;
}
