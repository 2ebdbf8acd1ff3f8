package app.util;

/**
 * Style ids used by the shared dialogs.
 */
public final class Styles {
    public static final int AppThemeDialog = R.style.AppThemeDialog;
}
