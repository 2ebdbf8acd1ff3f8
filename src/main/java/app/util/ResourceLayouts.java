package app.util;

/**
 * Layout ids of the frame chooser.
 */
public final class ResourceLayouts {
    public static final int lib_fragment_frame = R.layout.lib_fragment_frame;
    public static final int lib_item_choose_frame = R.layout.lib_item_choose_frame;
}
