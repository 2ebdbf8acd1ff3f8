package app.util;

/**
 * Dimension ids of the frame chooser.
 */
public final class ResourceDimens {
    public static final int no_space = R.dimen.no_space;
}
