package app.util;

/**
 * Layout ids used by the shared dialogs.
 */
public final class Layouts {
    public static final int lib_show_ad_dialog = R.layout.lib_show_ad_dialog;
}
